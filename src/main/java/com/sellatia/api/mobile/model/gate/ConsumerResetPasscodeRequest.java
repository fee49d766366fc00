/*
 * Change-passcode request plus a string gate token. It inherits the payment hash field and its
 * accessors from its parent.
 */
package com.sellatia.api.mobile.model.gate;

public class ConsumerResetPasscodeRequest extends ConsumerChangePasscodeRequest {
	
	private static final long serialVersionUID = 7034336451488329525L;
	
	private String gateToken;
	
	public String getGateToken() {
		return gateToken;
	}

	public void setGateToken(String gateToken) {
		this.gateToken = gateToken;
	}

}
