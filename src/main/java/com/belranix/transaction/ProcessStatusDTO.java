/*
 * Enumerates process statuses as one-letter constants, each carrying a longer label; the
 * upper-case aliases refer to the same instances. getName returns the label, for example "VOID"
 * for V, while name() returns "V".
 */
package com.belranix.transaction;

public enum ProcessStatusDTO {

	A("AUTHORIZE"),
	V("VOID"),
	C("CAPTURE"),
	R("REFUND"),
	S("SALES"),
	F("FUND"),
	X("CANCEL")

	;
	
	public static final ProcessStatusDTO VOID = V;

	public static final ProcessStatusDTO REFUND = R;

	public static final ProcessStatusDTO SALES = S;
	
	public static final ProcessStatusDTO AUTHORIZE = A;
	
	public static final ProcessStatusDTO CAPTURE = C;
	
	
	/**
	 * Looks up the constant by its toString, which yields the same constant; a null argument
	 * throws NullPointerException.
	 */
	public static ProcessStatusDTO valueOf(ProcessStatusDTO type) {
		return Enum.valueOf(ProcessStatusDTO.class, type.toString());
	}
	
	private String name;

	private ProcessStatusDTO(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
}
