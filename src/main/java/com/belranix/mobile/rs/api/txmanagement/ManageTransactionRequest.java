/*
 * Request naming a transaction by its reference string under key r, the kind of management action
 * as a TransactionManageRequestType under key mrt, and a free-text note under key rn.
 */
package com.belranix.mobile.rs.api.txmanagement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.TransactionManageRequestType;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ManageTransactionRequest extends ZnapRequest {
	private static final long serialVersionUID = 1L;

	public ManageTransactionRequest() {
	}

	/**
	 * The key is the single letter r, so the JSON carries no field named txReference.
	 */
	@JsonProperty("r")
	private String txReference;

	@JsonProperty("mrt")
	private TransactionManageRequestType manageRequestType;

	/**
	 * The note is optional on the wire: when left null it is omitted from the JSON entirely.
	 */
	@JsonProperty("rn")
	private String requestNote;

	public String getTxReference() {
		return txReference;
	}

	public void setTxReference(String txReference) {
		this.txReference = txReference;
	}

	public TransactionManageRequestType getManageRequestType() {
		return manageRequestType;
	}

	public void setManageRequestType(
			TransactionManageRequestType manageRequestType) {
		this.manageRequestType = manageRequestType;
	}

	public String getRequestNote() {
		return requestNote;
	}

	public void setRequestNote(String requestNote) {
		this.requestNote = requestNote;
	}

}
