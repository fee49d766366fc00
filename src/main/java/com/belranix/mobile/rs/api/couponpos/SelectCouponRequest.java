/*
 * Defines the JSON body of a coupon selection: the same label, hash and pair list as the check-in
 * request, plus a count per coupon id. Every field is optional and is set and read only through
 * its accessor pair.
 */
package com.belranix.mobile.rs.api.couponpos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.NameValuePair;
import com.belranix.mobile.rs.ZnapRequest;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class SelectCouponRequest extends ZnapRequest {

	private static final long serialVersionUID = 3177724581608529L;
	@JsonProperty("l")
	private String label;
	@JsonProperty("payh")
	private String paymentHash;
	@JsonProperty("nvps")
	private List<NameValuePair> nvps;
	// JSON object keys are strings, so Jackson turns a key such as "42" into 42L on reading and
	// writes it back as "42". A key that is not a whole number makes deserialization fail. A null
	// map is omitted entirely.
	@JsonProperty("coup-qc")
	private Map<Long, Integer> couponQuantityCounts;
	
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Map<Long, Integer> getCouponQuantityCounts() {
		return couponQuantityCounts;
	}
	public void setCouponQuantityCounts(Map<Long, Integer> couponQuantityCounts) {
		this.couponQuantityCounts = couponQuantityCounts;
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
