/*
 * Serializable carrier for an account segment: an ID plus lists of card prefixes and account
 * types, exposed through plain getters and setters with no validation.
 */
package com.belranix.segmentation;

import com.belranix.core.type.AccountType;

import java.io.Serializable;
import java.util.List;

public class AccountSegmentDTO implements Serializable {

	private static final long serialVersionUID = 10499894780063L;
	
	private Long accountSegmentID;
	
	/**
	 * The list is stored and returned by reference, so a caller that changes it afterwards also
	 * changes the DTO's state.
	 */
	private List<String> cardPrefixs;
	
	private List<AccountType> accountTypes;

	public Long getAccountSegmentID() {
		return accountSegmentID;
	}

	public void setAccountSegmentID(Long accountSegmentID) {
		this.accountSegmentID = accountSegmentID;
	}

	public List<String> getCardPrefixs() {
		return cardPrefixs;
	}

	public void setCardPrefixs(List<String> cardPrefixs) {
		this.cardPrefixs = cardPrefixs;
	}

	public List<AccountType> getAccountTypes() {
		return accountTypes;
	}

	public void setAccountTypes(List<AccountType> accountTypes) {
		this.accountTypes = accountTypes;
	}
}
