/*
 * Request body that carries a pin string and one PUIMember, bound by Jackson to the short JSON
 * keys pn and pi; unknown incoming keys are skipped, and null fields are left out when it is
 * written.
 */
package com.belranix.mobile.rs.api.pui;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.PUIMember;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PUIRequest extends ZnapRequest {

	private static final long serialVersionUID = 8988765945969379395L;

	public PUIRequest() {
		super();
	}

	/**
	 * Renamed to pn on the wire, so incoming JSON that uses the key pin is treated as unknown and
	 * silently dropped.
	 */
	@JsonProperty("pn")
	private String pin;

	@JsonProperty("pi")
	private PUIMember member;

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public PUIMember getMember() {
		return member;
	}

	public void setMember(PUIMember member) {
		this.member = member;
	}

}
