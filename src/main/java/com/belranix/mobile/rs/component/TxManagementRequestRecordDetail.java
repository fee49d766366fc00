/*
 * Extends the manage request summary with the fields a detail view needs: original transaction
 * reference, currency and amount, note, review time, refund transaction reference and merchant
 * contact details. Serialization writes the inherited keys id, mn, mrt, mrs and st together with
 * its own, so a new key here must not repeat any of those. The contact keys mcw, mcem, mch and
 * mcoh and the otr and ccy keys match those of TransactionDetail.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class TxManagementRequestRecordDetail extends TxManagementRequestRecord {

	/**
	 * Separate from the parent's value; Java serialization checks each class in the hierarchy, so
	 * changing either one breaks reading streams written before the change.
	 */
	private static final long serialVersionUID = -5166385978531290783L;
	
	@JsonProperty("otr")
	private String originalTxRef;
	
	@JsonProperty("ccy")
	private String currencyCode;
	
	/**
	 * An exact decimal amount with no currency of its own, read together with ccy; nothing checks
	 * its sign or scale.
	 */
	@JsonProperty("a")
	private BigDecimal amount;
	
	@JsonProperty("rn")
	private String requestNote;
	
	/**
	 * A nullable Long, so an unset review time leaves out rvt.
	 */
	@JsonProperty("rvt")
	private Long reviewTime;
	
	@JsonProperty("rtr")
	private String refundTransactionReference;
	
	@JsonProperty("mcw")
    private String merchantContactWebsite;
    
    @JsonProperty("mcem")
    private String merchantContactEmail;
    
    @JsonProperty("mch")
    private String merchantContactHotline;
    
    @JsonProperty("mcoh")
    private String merchantContactOperatingHours;

	/**
	 * These accessors only store and return; nothing ties these fields to the inherited request
	 * status.
	 */
	public String getOriginalTxRef() {
		return originalTxRef;
	}

	public void setOriginalTxRef(String originalTxRef) {
		this.originalTxRef = originalTxRef;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getRequestNote() {
		return requestNote;
	}

	public void setRequestNote(String requestNote) {
		this.requestNote = requestNote;
	}

	public Long getReviewTime() {
		return reviewTime;
	}

	public void setReviewTime(Long reviewTime) {
		this.reviewTime = reviewTime;
	}

	public String getRefundTransactionReference() {
		return refundTransactionReference;
	}

	public void setRefundTransactionReference(String refundTransactionReference) {
		this.refundTransactionReference = refundTransactionReference;
	}

	public String getMerchantContactWebsite() {
		return merchantContactWebsite;
	}

	public void setMerchantContactWebsite(String merchantContactWebsite) {
		this.merchantContactWebsite = merchantContactWebsite;
	}

	public String getMerchantContactEmail() {
		return merchantContactEmail;
	}

	public void setMerchantContactEmail(String merchantContactEmail) {
		this.merchantContactEmail = merchantContactEmail;
	}

	public String getMerchantContactHotline() {
		return merchantContactHotline;
	}

	public void setMerchantContactHotline(String merchantContactHotline) {
		this.merchantContactHotline = merchantContactHotline;
	}

	public String getMerchantContactOperatingHours() {
		return merchantContactOperatingHours;
	}

	public void setMerchantContactOperatingHours(String merchantContactOperatingHours) {
		this.merchantContactOperatingHours = merchantContactOperatingHours;
	}
}
