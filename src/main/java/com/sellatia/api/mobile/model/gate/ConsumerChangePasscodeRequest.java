/*
 * Mobile request carrying a payment hash. ConsumerResetPasscodeRequest extends it and adds a
 * string gate token.
 */
package com.sellatia.api.mobile.model.gate;

import com.sellatia.api.mobile.model.MobileRequest;

public class ConsumerChangePasscodeRequest extends MobileRequest {

	private static final long serialVersionUID = 4572509964054758482L;

	private String paymentHash;

	public String getPaymentHash() {
		return paymentHash;
	}

	public void setPaymentHash(String paymentHash) {
		this.paymentHash = paymentHash;
	}
	
	
}
