/*
 * Classifies payment accounts by one-letter constants, each holding a display name from getName,
 * plus long-named aliases and static helpers. isBankAccount and isCreditCardAccount group the
 * constants by identity comparison, and getAlias maps each constant to the name of its alias
 * field.
 */
package com.belranix.core.type;

public enum AccountType {
    // Credit Card
    A("AMEX"),  // AMEX
    V("VISA"),  // VISA
    M("MASTER"),  // MASTER CARD
    D("DISCOVER"),  // DISCOVER
    N("DINERCLUB"),  // DINERCLUB
    J("JCB"),  // JCB
    U("UNIONPAY"),  // UNIONPAY

    // Debit Card,
    T("DEBIT"),  // DEBIT

    // Bank Account
    C("CURRENT"),  // CURRENT

    //MCX Store Value
    X("MCX"), //MCX_STORED_VALUE

    //Znap Store Value
    Z("ZNAP"), //STORED_VALUE
    
    //External wallet
    W("EXTERNALWALLET");
    
    public static final AccountType AMEX = AccountType.A;
    public static final AccountType VISA = AccountType.V;
    public static final AccountType MASTER = AccountType.M;
    public static final AccountType DISCOVER = AccountType.D;
    public static final AccountType DINERCLUB = AccountType.N;
    public static final AccountType JCB = AccountType.J;
    public static final AccountType UNIONPAY = AccountType.U;
    
    public static final AccountType DEBIT_CARD = AccountType.T;
    
    public static final AccountType ACH_CURRENT = AccountType.C;
    
    public static final AccountType MCX_STORED_VALUE = AccountType.X;

    public static final AccountType STORED_VALUE = AccountType.Z;
    
    public static final AccountType EXTERNALWALLET = AccountType.W;
	
	/**
	 * Display text returned by getName. It can differ from getAlias: C gives "CURRENT" here but
	 * "ACH_CURRENT" from getAlias.
	 */
	private String name;

	private AccountType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	
	/**
	 * Only C counts as a bank account. Null or any other constant returns false.
	 */
	public static boolean isBankAccount(AccountType accountType) {
        return accountType == AccountType.ACH_CURRENT;
    }

    /**
     * True for exactly seven constants: A, V, M, D, N, J and U. T, C, X, Z, W and null all return
     * false, so T is not grouped with these.
     */
    public static boolean isCreditCardAccount(AccountType accountType) {
        return accountType == AccountType.AMEX || accountType == AccountType.VISA
                        || accountType == AccountType.MASTER || accountType == AccountType.DISCOVER
                        || accountType == AccountType.DINERCLUB || accountType == AccountType.JCB
                        || accountType == AccountType.UNIONPAY;
        
      
    }
    
    /**
     * Returns the alias constant's name, e.g. T gives "DEBIT_CARD" and Z gives "STORED_VALUE".
     * Every constant has a case, so any non-null argument gets a non-null result. A null argument
     * makes the switch throw NullPointerException.
     */
    public static String getAlias(AccountType accountType) {
		String alias = null;
		switch(accountType) {
    		case A : alias = "AMEX"; break;
    		case V : alias = "VISA"; break;
    		case M : alias = "MASTER"; break;
    		case D : alias = "DISCOVER"; break;
    		case N : alias = "DINERCLUB"; break;
    		case J : alias = "JCB"; break;
    		case U : alias = "UNIONPAY"; break;
    		case T : alias = "DEBIT_CARD"; break;
    		case C : alias = "ACH_CURRENT"; break;
    		case X : alias = "MCX_STORED_VALUE"; break;
    		case Z : alias = "STORED_VALUE"; break;
    		
    		case W : alias = "EXTERNALWALLET"; break;
		}
		
		return alias;
	}
}
