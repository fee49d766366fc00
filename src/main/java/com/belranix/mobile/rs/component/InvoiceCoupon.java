package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Detail information about an invoice.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvoiceCoupon implements Serializable
{

	private static final long serialVersionUID = -2746428950788743381L;

	/** Coupon as a list. */
	@JsonProperty("c")
	private List<Coupon> coupons;
	/** Map of the account UID and list of coupon id as associated with that account. */
	@JsonProperty("m")
	private Map<String, List<Long>> accountMap;

	/**
	 * Gets the coupon list.
	 * 
	 * @return the coupon list
	 */
	public List<Coupon> getCoupons()
	{
		// Returns the held list itself, not a copy. Changes made by the caller show up in this
		// object and in its next serialization.
		return coupons;
	}

	/**
	 * Sets the coupon list.
	 * 
	 * @param coupons the coupon list
	 */
	public void setCoupons(List<Coupon> coupons)
	{
		this.coupons = coupons;
	}

	/**
	 * Gets the account map to associate account to coupon.
	 * 
	 * @return the account map
	 */
	public Map<String, List<Long>> getAccountMap()
	{
		// Keys are account UIDs and values are lists of coupon ids. The live-reference rule above
		// applies here as well.
		return accountMap;
	}

	/**
	 * Sets the account map to associate account to coupon.
	 * 
	 * @param accountMap account map
	 */
	public void setAccountMap(Map<String, List<Long>> accountMap)
	{
		this.accountMap = accountMap;
	}

}
