/*
 * Serializable bean holding a transaction note record: its id, the transaction reference it
 * belongs to, the initiating user, the time recorded, and separate customer and merchant note
 * texts. Each method reads or assigns one field directly, with no checks.
 */
package com.belranix.transaction;

import java.io.Serializable;
import java.sql.Timestamp;

public class TransactionNoteDTO implements Serializable {

	private static final long serialVersionUID = 6817242667002432873L;

	private Long txNoteId;
	private String txRef;
	/**
	 * A Long here, whereas PaymentTransactionDTO keeps its initial user id as a String, so copying
	 * between them needs a conversion.
	 */
	private Long initUserId;
	private Timestamp recordTs;
	private String txNoteCustomer;
	private String txNoteMerchant;
	
	public Long getTxNoteId() {
		return txNoteId;
	}
	public void setTxNoteId(Long txNoteId) {
		this.txNoteId = txNoteId;
	}
	public String getTxRef() {
		return txRef;
	}
	public void setTxRef(String txRef) {
		this.txRef = txRef;
	}
	public Long getInitUserId() {
		return initUserId;
	}
	public void setInitUserId(Long initUserId) {
		this.initUserId = initUserId;
	}
	public Timestamp getRecordTs() {
		return recordTs;
	}
	public void setRecordTs(Timestamp recordTs) {
		this.recordTs = recordTs;
	}
	public String getTxNoteCustomer() {
		return txNoteCustomer;
	}
	public void setTxNoteCustomer(String txNoteCustomer) {
		this.txNoteCustomer = txNoteCustomer;
	}
	public String getTxNoteMerchant() {
		return txNoteMerchant;
	}
	public void setTxNoteMerchant(String txNoteMerchant) {
		this.txNoteMerchant = txNoteMerchant;
	}

	
}
