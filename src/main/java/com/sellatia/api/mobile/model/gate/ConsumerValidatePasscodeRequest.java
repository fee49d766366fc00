/*
 * Mobile request carrying a payment hash and a string gate token. It has the same two fields as
 * ConsumerResetPasscodeRequest but extends MobileRequest directly, so the two types cannot stand
 * in for each other.
 */
package com.sellatia.api.mobile.model.gate;

import com.sellatia.api.mobile.model.MobileRequest;

public class ConsumerValidatePasscodeRequest extends MobileRequest {

	private static final long serialVersionUID = -5713790996436195207L;
	
	private String paymentHash;
	
	private String gateToken;

	public String getPaymentHash() {
		return paymentHash;
	}

	public void setPaymentHash(String paymentHash) {
		this.paymentHash = paymentHash;
	}

	public String getGateToken() {
		return gateToken;
	}

	public void setGateToken(String gateToken) {
		this.gateToken = gateToken;
	}
	
	

}
