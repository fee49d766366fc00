/*
 * Sends an address together with the pay code it belongs to, adding both fields to those of
 * ZnapRequest.
 */
package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.Address;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddressRequest extends ZnapRequest {

	private static final long serialVersionUID = -1501684511598501551L;

	@JsonProperty("pc")
	private String payCode;

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	/**
	 * The key a is scoped to this class; in AddAccountRequest the same letter carries an
	 * AccountDetail, so keys can't be reused across request types.
	 */
	@JsonProperty("a")
	private Address address;

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}
}
