/*
 * Two response forms, with alias fields naming the same two constants.
 */
package com.sellatia.api.mobile.model.datatype;

import java.io.Serializable;

public enum ResponseForm implements Serializable {

	S, 
	L;
	
	public static final ResponseForm SHORT = S;
	public static final ResponseForm LONG = L;
	
}
