package com.belranix.mobile.rs.component;

import com.belranix.mobile.rs.type.OtpType;

import java.util.Map;

/**
 * The values to be verified for certain payment capabilities.
 * 
 */
public interface OneTimePasswordRequiredData
{

	/**
	 * Gets the values map.
	 *
	 * @return the values map
	 */
	Map<String, String> getValues();

	/**
	 * Gets the activation code.
	 * 
	 * @return the activation code
	 */
	String getActivationCode();
	
	/**
	 * Gets the otp type.
	 * 
	 * @return the otp type
	 */
	OtpType getOtpType();
	
}
