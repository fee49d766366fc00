/*
 * Lists ACH settlement outcomes as one-letter constants. Each constant carries a readable status
 * word returned by getName, and long-named alias constants point at the same values.
 */
package com.belranix.core.type;

import java.io.Serializable;

public enum ACHStatus implements Serializable {
	S("SETTLED"),
	F("FAILED"),
	P("PENDING"),
	E("ERROR"),
	I("INSUFFICIENT_FUNDS"),
	V("VOIDED");

    public static final ACHStatus SETTLED = ACHStatus.S;
	public static final ACHStatus FAILED = ACHStatus.F;
	public static final ACHStatus PENDING = ACHStatus.P;
	public static final ACHStatus ERROR = ACHStatus.E;
	public static final ACHStatus INSUFFICIENT_FUNDS = ACHStatus.I;
	public static final ACHStatus VOIDED = ACHStatus.V;
    
	public static ACHStatus valueOf(ACHStatus type) {
        return Enum.valueOf(ACHStatus.class, type.toString());
	}
	

	private String name;

	private ACHStatus(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
