/*
 * Merchant transaction states, some with two-letter codes, each carrying display text from getName
 * and a long-named alias. getAlias gives the alias name while getName gives readable text, e.g. PV
 * yields "PENDING_VOID" and "Pending Void" respectively.
 */
package com.belranix.core.type;

public enum MerchantTxStatus {
    A("Authorized"), V("Voided"), PV("Pending Void"), VF("Void Failed"), PC("Pending Capture"), 
    CF("Capture Failed"), F("Failed"), C("Completed"), R("Refunded"), P("In Progress");

    public static final MerchantTxStatus AUTHORIZED = MerchantTxStatus.A;
    public static final MerchantTxStatus VOIDED = MerchantTxStatus.V;
    public static final MerchantTxStatus PENDING_VOID = MerchantTxStatus.PV;
    public static final MerchantTxStatus PENDING_CAPTURE = MerchantTxStatus.PC;
    public static final MerchantTxStatus VOID_FAILED = MerchantTxStatus.VF;
    public static final MerchantTxStatus CAPTURE_FAILED = MerchantTxStatus.CF;
    public static final MerchantTxStatus COMPLETED = MerchantTxStatus.C;
    public static final MerchantTxStatus FAILED = MerchantTxStatus.F;
    public static final MerchantTxStatus REFUNDED = MerchantTxStatus.R;
    public static final MerchantTxStatus IN_PROGRESS = MerchantTxStatus.P;
    
    /**
     * Looks the constant up again by its own name and returns that same constant. A null argument
     * throws NullPointerException.
     */
    public static MerchantTxStatus valueOf(MerchantTxStatus type) {
        return Enum.valueOf(MerchantTxStatus.class, type.toString());
	}
    
    /**
     * All ten constants have a case, so any non-null status gets a name. Note that P maps to
     * "IN_PROGRESS", not to a pending state.
     */
    public static String getAlias(MerchantTxStatus status) {
		String alias = null;
		switch(status) {
    		case A : alias = "AUTHORIZED"; break;
    		case V : alias = "VOIDED"; break;
    		case PV : alias = "PENDING_VOID"; break;
    		case PC : alias = "PENDING_CAPTURE"; break;
    		case VF : alias = "VOID_FAILED"; break;
    		case CF : alias = "CAPTURE_FAILED"; break;
    		case C : alias = "COMPLETED"; break;
    		case F : alias = "FAILED"; break;
    		case R : alias = "REFUNDED"; break;
    		case P : alias = "IN_PROGRESS"; break;
		}
		
		return alias;
	}
    
	/**
	 * Display text set by the constructor, e.g. "In Progress" for P.
	 */
	private String name;

	private MerchantTxStatus(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
}
