/*
 * Two gate types, each also reachable through a longer alias field.
 */
package com.sellatia.api.mobile.model.datatype;

import java.io.Serializable;

public enum GateType implements Serializable {

	PW,
	PC;
	
	public static final GateType PASSWORD = PW;
	public static final GateType PASSCODE = PC;
}
