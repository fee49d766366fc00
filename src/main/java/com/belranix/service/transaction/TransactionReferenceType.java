/*
 * Transaction kinds, each holding a fixed text prefix for references.
 */
package com.belranix.service.transaction;

/**
 * TransactionReferenceType
 * 
 * 
 */
public enum TransactionReferenceType {

	SALE("SALE-"), AUTHORIZE("AUTH-"), CAPTURE("CAPT-"), REFUND("REFD-"), VOID("VOID-"), ORDER("ORDR-");

	private String prefix;

	private TransactionReferenceType(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * @return the prefix
	 */
	public String getPrefix() {
		// Prefix includes its trailing hyphen, so REFUND gives REFD-.
		return prefix;
	}

	
	
}
