/*
 * Mobile response that returns a gate token as a plain string, not as the GateToken map type.
 */
package com.sellatia.api.mobile.model.gate;

import com.sellatia.api.mobile.model.MobileResponse;

public class ConsumerGateTokenResponse extends MobileResponse {

	private static final long serialVersionUID = 675930061924410314L;
	
	private String gateToken;

	public String getGateToken() {
		return gateToken;
	}

	public void setGateToken(String gateToken) {
		this.gateToken = gateToken;
	}

}
