package com.belranix.mobile.rs.api.bill;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

import java.math.BigDecimal;

/**
 * 
 * Request object for the schedule list API
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillingScheduleRequest extends ZnapRequest {


	/**
	 * Changing this value breaks Java deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = -946273819989301990L;
	
	/**
	 * Keys are short codes, and clients match on them. Change the annotation value only together
	 * with every peer.
	 */
	@JsonProperty("rc")
    private String receiveCode;
	
	@JsonProperty("cc")
	private String currencyCode;
	
	/**
	 * BigDecimal keeps the amount exact, and a null bound is left out of the JSON entirely.
	 */
	@JsonProperty("min")
	private BigDecimal minAmount;
	
	@JsonProperty("max")
	private BigDecimal maxAmount;
	
	/**
	 * Every field here is a nullable wrapper or reference, so any filter left unset is simply
	 * absent from the request body.
	 */
	@JsonProperty("kw")
	private String merchantKeyword;
	
	/**
	 * Long rather than long, so an unset paging value is omitted instead of being sent as 0.
	 */
	@JsonProperty("ps")
	private Long pageStartIndex;
	
	@JsonProperty("pc")
	private Long pageItemCount;


	/**
	* @return the receiveCode
	*/
	public String getReceiveCode() {
		return receiveCode;
	}

	/**
	* @param receiveCode the receiveCode to set
	*/
	public void setReceiveCode(String receiveCode) {
		this.receiveCode = receiveCode;
	}


	/**
	* @return the currencyCode
	*/
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	* @param currencyCode the currencyCode to set
	*/
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	* @return the minAmount
	*/
	public BigDecimal getMinAmount() {
		return minAmount;
	}

	/**
	* @param minAmount the minAmount to set
	*/
	public void setMinAmount(BigDecimal minAmount) {
		this.minAmount = minAmount;
	}

	/**
	* @return the maxAmount
	*/
	public BigDecimal getMaxAmount() {
		return maxAmount;
	}

	/**
	* @param maxAmount the maxAmount to set
	*/
	public void setMaxAmount(BigDecimal maxAmount) {
		this.maxAmount = maxAmount;
	}

	/**
	* @return the merchantKeyword
	*/
	public String getMerchantKeyword() {
		return merchantKeyword;
	}

	/**
	* @param merchantKeyword the merchantKeyword to set
	*/
	public void setMerchantKeyword(String merchantKeyword) {
		this.merchantKeyword = merchantKeyword;
	}

	/**
	* @return the pageStartIndex
	*/
	public Long getPageStartIndex() {
		return pageStartIndex;
	}

	/**
	* @param pageStartIndex the pageStartIndex to set
	*/
	public void setPageStartIndex(Long pageStartIndex) {
		this.pageStartIndex = pageStartIndex;
	}

	/**
	* @return the pageItemCount
	*/
	public Long getPageItemCount() {
		return pageItemCount;
	}

	/**
	* @param pageItemCount the pageItemCount to set
	*/
	public void setPageItemCount(Long pageItemCount) {
		this.pageItemCount = pageItemCount;
	}

    

}
