/*
 * Web or phone contact channel as one-letter codes, with WEB and PHONE as readable aliases for the
 * same instances.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum ContactChannel {
	W, // Web;
	P; // Phone;
	
	public static final ContactChannel WEB = W;
	public static final ContactChannel PHONE = P;
}
