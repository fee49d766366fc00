/*
 * Serializable holder for a payment option: a list of account type strings, a checkout type and
 * two flags. All are set and read through plain getters and setters with no checks.
 */
package com.sellatia.api.mobile.model.checkout.datatype;

import java.io.Serializable;
import java.util.List;

public class PaymentOption implements Serializable {

	private static final long serialVersionUID = 8902883926286832250L;
	private List<String> accountTypes;
	private String checkoutType;
	/**
	 * Boxed Boolean, so null is possible and differs from false; code that unboxes this or the
	 * next flag must handle null first.
	 */
	private Boolean requiredPasscode;
	private Boolean merchantCustomFieldDisplay;
	
	public List<String> getAccountTypes() {
		return accountTypes;
	}
	public void setAccountTypes(List<String> accountTypes) {
		this.accountTypes = accountTypes;
	}
	public String getCheckoutType() {
		return checkoutType;
	}
	public void setCheckoutType(String checkoutType) {
		this.checkoutType = checkoutType;
	}
	public Boolean getRequiredPasscode() {
		return requiredPasscode;
	}
	public void setRequiredPasscode(Boolean requiredPasscode) {
		this.requiredPasscode = requiredPasscode;
	}
	public Boolean getMerchantCustomFieldDisplay() {
		return merchantCustomFieldDisplay;
	}
	public void setMerchantCustomFieldDisplay(Boolean merchantCustomFieldDisplay) {
		this.merchantCustomFieldDisplay = merchantCustomFieldDisplay;
	}
	
	
	
}
