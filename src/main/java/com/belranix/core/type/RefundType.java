/*
 * Refund kinds with aliases, plus fromString, which resolves either the letter or the full name.
 */
package com.belranix.core.type;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum RefundType implements Serializable {
	N("NORMAL"), M("MANUAL"), P("PARTIAL");

	public static final RefundType NORMAL = RefundType.N;
	public static final RefundType MANUAL = RefundType.M;
	public static final RefundType PARTIAL = RefundType.P;

	/**
	 * Holds two keys per constant, its name and its letter. It is filled once in the static block
	 * below, after the constants exist.
	 */
	private static final Map<String, RefundType> MAP;

	static {
		MAP = new HashMap<String, RefundType>();
		MAP.put(NORMAL.getName(), NORMAL);
		MAP.put("N", NORMAL);
		MAP.put(MANUAL.getName(), MANUAL);
		MAP.put("M", MANUAL);
		MAP.put(PARTIAL.getName(), PARTIAL);
		MAP.put("P", PARTIAL);
	}

	public static RefundType valueOf(RefundType type) {
		return Enum.valueOf(RefundType.class, type.toString());
	}

	private String name;

	private RefundType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Case-sensitive lookup: "PARTIAL" or "P" gives P, while "partial" or null gives null.
	 */
	public static RefundType fromString(String type) {
        return MAP.get(type);
    }
}
