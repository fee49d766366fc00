/*
 * Card settlement states S, P and F, each carrying a status word from getName, with long-named
 * aliases.
 */
package com.belranix.core.type;

import java.io.Serializable;

public enum CCStatus implements Serializable {
	S("SETTLED"),
	P("PENDING"),
	F("FAILED");
	
    public static final CCStatus SETTLED = CCStatus.S;
	public static final CCStatus PENDING = CCStatus.P;
	public static final CCStatus FAILED = CCStatus.F;
    
	/**
	 * Returns the same constant passed in. A null argument throws NullPointerException.
	 */
	public static CCStatus valueOf(CCStatus type) {
        return Enum.valueOf(CCStatus.class, type.toString());
	}
	

	private String name;

	private CCStatus(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
