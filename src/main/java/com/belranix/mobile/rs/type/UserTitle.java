/*
 * Honorific for a user; M is already MR, so MRS uses R and MS uses S, and mapping must follow the
 * alias, not the initial.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum UserTitle {
	M, // M=MR
	S, // S=MS
	R, // R=MRS
	D; // D=DR

	public static final UserTitle MR = M;
	public static final UserTitle MS = S;
	public static final UserTitle MRS = R;
	public static final UserTitle DR = D;
}
