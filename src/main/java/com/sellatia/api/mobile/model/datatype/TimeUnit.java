/*
 * Two time units, each also reachable through an alias field.
 */
package com.sellatia.api.mobile.model.datatype;

import java.io.Serializable;

public enum TimeUnit implements Serializable {

	D,
	H;
	
	public static final TimeUnit HOUR = H;
	public static final TimeUnit DAY = D;
}
