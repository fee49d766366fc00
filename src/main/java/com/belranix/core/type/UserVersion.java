package com.belranix.core.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * User version
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum UserVersion 
{
	/**
	 * Sellatia version 1.0
	 */
	PT1_0;
	
	/**
	 * The only version; SELLATIA_1_0 is the same constant as PT1_0.
	 */
	public final static UserVersion SELLATIA_1_0 = PT1_0;
}
