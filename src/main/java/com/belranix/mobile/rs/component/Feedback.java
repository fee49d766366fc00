/*
 * Holds texts shown around a payment, such as the inviting, payment complete, disclaimer,
 * reminder, session timeout and incomplete messages. It also holds two delivery flags and a
 * notification setting stored as a value and a TimeUnit. Four fields are marked @Deprecated but
 * keep their @JsonProperty keys, so Jackson still reads and writes them like the rest; the
 * annotation only raises compiler warnings for Java callers.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.ContactChannel;
import com.belranix.mobile.rs.type.TimeUnit;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Feedback implements Serializable {

	private static final long serialVersionUID = 6344316376191915781L;
 
    @JsonProperty("im")
	private String invitingMessage;
    
    @JsonProperty("pcm")
	private String paymentCompleteMessage;
    
    /**
     * Deprecation does not affect Jackson: "cd" is still accepted on input and written on output
     * whenever the field is non-null.
     */
    @JsonProperty("cd")
	@Deprecated
	private String enquiryDetail;

    @JsonProperty("cc")
	@Deprecated
	private ContactChannel enquiryChannel;

    @JsonProperty("n")
	@Deprecated
	private String notes;

    @JsonProperty("cm")
	@Deprecated
	private String completeMessage;

    @JsonProperty("dbp")
	private String disclaimerBeforePay;

    @JsonProperty("raz")
	private String reminderAfterZnap;
	
    /**
     * Null means neither value was sent, and the "ada" key is then left out of the output.
     */
    @JsonProperty("ada")
	private Boolean allowDeliveryAdjust; // true: allow; false: no allow

    @JsonProperty("cnd")
	private Boolean confirmationDelivery;
	
    /**
     * This is paired with notificationUnit under "nu", but the two are separate fields: either may
     * be null on its own, and nothing here checks that both are set together.
     */
    @JsonProperty("nv")
	private Integer notificationValue;
    @JsonProperty("nu")
	private TimeUnit notificationUnit;

    @JsonProperty("stm")
	private String sessionTimeoutMessage;
    
    /**
     * The key "pim" sits next to "im" above; keys must remain distinct within the class.
     */
    @JsonProperty("pim")
	private String puiIncompleteMessage;
    
	public String getInvitingMessage() {
		return invitingMessage;
	}

	public void setInvitingMessage(String invitingMessage) {
		this.invitingMessage = invitingMessage;
	}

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

	public Integer getNotificationValue() {
		return notificationValue;
	}

	public void setNotificationValue(Integer notificationValue) {
		this.notificationValue = notificationValue;
	}

	public TimeUnit getNotificationUnit() {
		return notificationUnit;
	}

	public void setNotificationUnit(TimeUnit notificationUnit) {
		this.notificationUnit = notificationUnit;
	}

	public Boolean getConfirmationDelivery() {
		return confirmationDelivery;
	}

	/**
	 * Jackson binds this setter to the "cnd" key because its method name matches the
	 * confirmationDelivery field.
	 */
	public void setConfirmationDelivery(Boolean conformationDelivery) {
		this.confirmationDelivery = conformationDelivery;
	}
	
	public Boolean getAllowDeliveryAdjust() {
		return allowDeliveryAdjust;
	}

	public void setAllowDeliveryAdjust(Boolean allowDeliveryAdjust) {
		this.allowDeliveryAdjust = allowDeliveryAdjust;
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

	/**
	 * This accessor belongs to a deprecated field and still backs the "cm" key when reading and
	 * writing.
	 */
	public String getCompleteMessage() {
		return completeMessage;
	}

	public void setCompleteMessage(String completeMessage) {
		this.completeMessage = completeMessage;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public ContactChannel getEnquiryChannel() {
		return enquiryChannel;
	}

	public void setEnquiryChannel(ContactChannel enquiryChannel) {
		this.enquiryChannel = enquiryChannel;
	}

	public String getEnquiryDetail() {
		return enquiryDetail;
	}

	public void setEnquiryDetail(String enquiryDetail) {
		this.enquiryDetail = enquiryDetail;
	}

	/**
	 * Returns the current text for "pcm"; null means the key is absent from the serialized form.
	 */
	public String getPaymentCompleteMessage() {
		return paymentCompleteMessage;
	}

	public void setPaymentCompleteMessage(String paymentCompleteMessage) {
		this.paymentCompleteMessage = paymentCompleteMessage;
	}
	
}
