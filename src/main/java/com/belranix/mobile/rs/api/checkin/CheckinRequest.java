/*
 * Defines the JSON body of a check-in request as three optional fields under short wire keys,
 * added to whatever ZnapRequest supplies. Jackson fills it through the setters and writes it out
 * through the getters.
 */
package com.belranix.mobile.rs.api.checkin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.ZnapRequest;

import java.util.List;

/**
 * Unknown JSON keys are skipped rather than failing deserialization. Null fields are left out when
 * writing, so an unset label, hash or list never appears on the wire.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class CheckinRequest extends ZnapRequest{
	
	private static final long serialVersionUID = 9172987784138577332L;
	@JsonProperty("l")
	private String label;
	@JsonProperty("payh")
	private String paymentHash;
	// The setter stores the caller's list reference as is. Later changes to that list show up
	// here.
	@JsonProperty("nvps")
	private List<NameValuePair> nvps;
	
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getPaymentHash() {
		return paymentHash;
	}
	public void setPaymentHash(String paymentHash) {
		this.paymentHash = paymentHash;
	}
	public List<NameValuePair> getNvps() {
		return nvps;
	}
	public void setNvps(List<NameValuePair> nvps) {
		this.nvps = nvps;
	}

}
