/*
 * Serializable bundle of user-facing message texts and one timing setting, an instant confirmation
 * time split into a BigDecimal amount and a TimeUnitDTO unit. Only allowDeliveryAdjustment is a
 * primitive, so it defaults to false while every other field defaults to null.
 */
package com.belranix.service;

import java.io.Serializable;
import java.math.BigDecimal;

public class FeedbackDTO implements Serializable {

	private static final long serialVersionUID = -3193607135135448799L;
	
	/**
	 * The message fields are plain strings passed through unchanged; no formatting or placeholder
	 * filling is applied here.
	 */
	private String sessionTimeoutMessage;

	private String puiIncompleteMessage;

	/**
	 * This amount has meaning only together with instantConfirmationTimeUnit; the two setters are
	 * independent, so one can be set while the other stays null.
	 */
	private BigDecimal instantConfirmationTimeValue;
	
	private TimeUnitDTO instantConfirmationTimeUnit;
	
	/**
	 * Primitive boolean, hence isAllowDeliveryAdjustment rather than a get-prefixed getter.
	 */
	private boolean allowDeliveryAdjustment;
	
	private String reminderAfterZnap;
	
	private String disclaimerBeforePay;
	
	private String paymentCompleteMessage;
	
	private String noteMessage;
	

	public String getSessionTimeoutMessage() {
		return sessionTimeoutMessage;
	}

	public void setSessionTimeoutMessage(String sessionTimeoutMessage) {
		this.sessionTimeoutMessage = sessionTimeoutMessage;
	}

	public String getPuiIncompleteMessage() {
		return puiIncompleteMessage;
	}

	public void setPuiIncompleteMessage(String puiIncompleteMessage) {
		this.puiIncompleteMessage = puiIncompleteMessage;
	}

	public BigDecimal getInstantConfirmationTimeValue() {
		return instantConfirmationTimeValue;
	}

	public void setInstantConfirmationTimeValue(
			BigDecimal instantConfirmationTimeValue) {
		this.instantConfirmationTimeValue = instantConfirmationTimeValue;
	}

	public TimeUnitDTO getInstantConfirmationTimeUnit() {
		return instantConfirmationTimeUnit;
	}

	public void setInstantConfirmationTimeUnit(
			TimeUnitDTO instantConfirmationTimeUnit) {
		this.instantConfirmationTimeUnit = instantConfirmationTimeUnit;
	}

	public boolean isAllowDeliveryAdjustment() {
		return allowDeliveryAdjustment;
	}

	public void setAllowDeliveryAdjustment(boolean allowDeliveryAdjustment) {
		this.allowDeliveryAdjustment = allowDeliveryAdjustment;
	}

	public String getReminderAfterZnap() {
		return reminderAfterZnap;
	}

	public void setReminderAfterZnap(String reminderAfterZnap) {
		this.reminderAfterZnap = reminderAfterZnap;
	}

	public String getDisclaimerBeforePay() {
		return disclaimerBeforePay;
	}

	public void setDisclaimerBeforePay(String disclaimerBeforePay) {
		this.disclaimerBeforePay = disclaimerBeforePay;
	}

	public String getPaymentCompleteMessage() {
		return paymentCompleteMessage;
	}

	public void setPaymentCompleteMessage(String paymentCompleteMessage) {
		this.paymentCompleteMessage = paymentCompleteMessage;
	}

	public String getNoteMessage() {
		return noteMessage;
	}

	public void setNoteMessage(String noteMessage) {
		this.noteMessage = noteMessage;
	}
}
