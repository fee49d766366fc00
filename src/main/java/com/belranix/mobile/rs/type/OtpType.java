package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum OtpType {
	P, // P=Phone number update validation
	E, // E=Email update validation
	S, // S=Security question/answer update validation
	L, // L=First login
	O, // O=Second login
	T, // T=Third login
	W, // W=Password change validation
	U, // U=Unpair
	D, // Suspend user
	C, // Customer Verification
	R, // R=Reset PIN
	N; // N=New Password change validation
	
	public static final OtpType UPDATE_PHONE = P;
	public static final OtpType UPDATE_EMAIL = E;
	public static final OtpType UPDATE_SECURITY_QUESTION = S;
	/**
	 * UPDATE_PASSWORD is W and NEW_UPDATE_PASSWORD is N; they are distinct constants, not aliases
	 * of each other.
	 */
	public static final OtpType UPDATE_PASSWORD = W;
	/**
	 * Login aliases count from zero: LOGIN_0 is L (first login), LOGIN_1 is O, LOGIN_2 is T.
	 */
	public static final OtpType LOGIN_0 = L;
	public static final OtpType LOGIN_1 = O;
	public static final OtpType LOGIN_2 = T;
	public static final OtpType UNPAIR = U;
	public static final OtpType SUSPEND_USER = D;
	public static final OtpType CUSTOMER_VERIFICATION = C;
	public static final OtpType RESET_PIN = R;
	public static final OtpType NEW_UPDATE_PASSWORD = N;
}
