/*
 * Summarizes one manage request on a transaction: its id, merchant name, request type and status
 * from this package's enums, and submission time. Jackson writes each field under a short key,
 * omits nulls and ignores unknown keys on read. TxManagementRequestRecordDetail extends it with
 * further fields.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class TxManagementRequestRecord implements Serializable {

	private static final long serialVersionUID = -7522955745169116888L;

	@JsonProperty("id")
    private String id;
	
	@JsonProperty("mn")
    private String merchantName;
    
    /**
     * Written as the constant name, C, E or R, not the getName label.
     */
    @JsonProperty("mrt")
    private TransactionManageRequestType manageRequestType;
    
    @JsonProperty("mrs")
    private TransactionManageRequestStatus manageRequestStatus;
    
    /**
     * Here st is the submission time, while in TransactionDetail the same key carries the
     * subtotal; keys are unique only within one class.
     */
    @JsonProperty("st")
    private Long submissionTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public TransactionManageRequestType getManageRequestType() {
		return manageRequestType;
	}

	public void setManageRequestType(TransactionManageRequestType manageRequestType) {
		this.manageRequestType = manageRequestType;
	}

	public TransactionManageRequestStatus getManageRequestStatus() {
		return manageRequestStatus;
	}

	public void setManageRequestStatus(TransactionManageRequestStatus manageRequestStatus) {
		this.manageRequestStatus = manageRequestStatus;
	}

	public Long getSubmissionTime() {
		return submissionTime;
	}

	public void setSubmissionTime(Long submissionTime) {
		this.submissionTime = submissionTime;
	}
}
