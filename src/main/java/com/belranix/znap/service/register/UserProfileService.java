package com.belranix.znap.service.register;

import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.core.entity.UiInputException;

/**
 * One implementation per country's profile form. validateInput reports a bad field by throwing
 * UiInputException.
 */
public interface UserProfileService {
	
	public void initUi(Country defaultCountry);
	
	/**
	 * Country iso code changed
	 * @param newCountry the new country selected
	 */
	void changeCountryCode(Country newCountry);
	
	void validateInput() throws UiInputException;
}
