/*
 * Adds no fields of its own; all state comes from BeforePairingMobileResponse.
 */
package com.sellatia.api.mobile.model.registration;

import com.sellatia.api.mobile.model.BeforePairingMobileResponse;

public class ConsumerCreateResponse extends BeforePairingMobileResponse {

	private static final long serialVersionUID = -6386278350104125329L;
	
}
