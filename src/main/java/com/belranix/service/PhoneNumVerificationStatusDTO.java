/*
 * Two-state phone verification flag; VERIFIED and UNVERIFIED are aliases for Y and N, not further
 * constants, so values() yields only Y and N.
 */
package com.belranix.service;

public enum PhoneNumVerificationStatusDTO {
	Y, N;
	public static final PhoneNumVerificationStatusDTO VERIFIED=PhoneNumVerificationStatusDTO.Y;
	public static final PhoneNumVerificationStatusDTO UNVERIFIED=PhoneNumVerificationStatusDTO.N;
}
