/*
 * Mobile request carrying the consumer's current password and a gate token.
 */
package com.sellatia.api.mobile.model.gate;

import com.sellatia.api.mobile.model.MobileRequest;
import com.sellatia.api.mobile.model.datatype.GateToken;

public class ConsumerValidatePasswordRequest extends MobileRequest {

	private static final long serialVersionUID = 4975027938393490427L;

	private String currentPassword;
	
	/**
	 * Typed as the GateToken map from gate type to timestamp, unlike the string gate token on the
	 * passcode requests.
	 */
	private GateToken gateToken;

	public String getCurrentPassword() {
		return currentPassword;
	}

	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}

	public GateToken getGateToken() {
		return gateToken;
	}

	public void setGateToken(GateToken gateToken) {
		this.gateToken = gateToken;
	}
	
	
}
