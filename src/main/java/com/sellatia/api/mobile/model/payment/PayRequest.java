package com.sellatia.api.mobile.model.payment;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.sellatia.api.mobile.model.MobileRequest;
import com.sellatia.api.mobile.model.payment.datatype.ConsumerOption;

/**
 * The Pay Request is a Mobile request
 *
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PayRequest extends MobileRequest {

	/**
	 * serial UID.
	 */
	private static final long serialVersionUID = 4410893077503466859L;

	/**
	 * <p>The Pay token</p>.
	 */
	private String payToken;

	/**
	 * <p>The gate token.</p>
	 */
	private String gateToken;
	
	/**
	 * <p>The type of transaction.</p>.
	 */
	private String trigger;

	/**
	 * <p>Communication text from consumer to merchant about the transaction.</p>
	 */
	private String txNote;
	

	/**
	 * <p>Pay option associated with merchant.</p>
	 */
	private ConsumerOption consumerOption;

	
	/**
	 * <p>The threat matrix token providing session id for fraud detection purposes</p>
	 */
	private String threatMatrixToken;

	/**
	 * @return the trigger
	 */
	public String getTrigger() {
		return trigger;
	}

	/**
	 * @param trigger the trigger to set
	 */
	public void setTrigger(String trigger) {
		this.trigger = trigger;
	}

	/**
	 * The class uses NON_EMPTY, so Jackson omits this field when it is null or "", and the two
	 * cannot be told apart on the wire.
	 */
	public String getPayToken() {
		return payToken;
	}

	public void setPayToken(String payToken) {
		this.payToken = payToken;
	}

	public String getGateToken() {
		return gateToken;
	}

	/**
	 * This is a String here, not the GateToken object that ResetPasscodeRequest uses for the same
	 * idea.
	 */
	public void setGateToken(String gateToken) {
		this.gateToken = gateToken;
	}

    /**
     * @return the txNote
     */
    public String getTxNote() {
        return txNote;
    }

    /**
     * @param txNote the txNote to set
     */
    public void setTxNote(String txNote) {
        this.txNote = txNote;
    }

	/**
	 * @return the consumerOption
	 */
	public ConsumerOption getConsumerOption() {
		// A null consumerOption is left out of the JSON under NON_EMPTY rather than written as
		// null.
		return consumerOption;
	}

	/**
	 * @param consumerOption the consumerOption to set
	 */
	public void setConsumerOption(ConsumerOption consumerOption) {
		this.consumerOption = consumerOption;
	}

	/**
	 * @return the threatMatrixToken
	 */
	public String getThreatMatrixToken() {
		return threatMatrixToken;
	}

	/**
	 * @param threatMatrixToken the threatMatrixToken to set
	 */
	public void setThreatMatrixToken(String threatMatrixToken) {
		this.threatMatrixToken = threatMatrixToken;
	}
}
