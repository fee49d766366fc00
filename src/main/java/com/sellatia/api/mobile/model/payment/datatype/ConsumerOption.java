package com.sellatia.api.mobile.model.payment.datatype;

import java.io.Serializable;

/**
 *
 * ConsumerOption
 * Holds information on Pay code, Secure Code Data
 *
 */
public class ConsumerOption implements Serializable {

	/** Serial Version Id. */
	private static final long serialVersionUID = -5815304119433639459L;
	
	/**
	 * Task uses the same serialVersionUID value; ids are checked per class, so the two never
	 * clash.
	 */
	private String payCode;

	/**
	 * No length or format check is applied to either code in this class.
	 */
	private String secureCode;

	
	/** The merchant custom field external reference id. */
	private String merchantCustomFieldExternalReferenceId;
	
	/** The reply provided by the consumer at the time of checkout. */
	private String merchantCustomFieldReply;

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getSecureCode() {
		return secureCode;
	}

	public void setSecureCode(String secureCode) {
		this.secureCode = secureCode;
	}

	/**
	 * @return the merchantCustomFieldExternalReferenceId
	 */
	public String getMerchantCustomFieldExternalReferenceId() {
		// Nothing here ties this id to the reply below, so either one can be set without the
		// other.
		return merchantCustomFieldExternalReferenceId;
	}

	/**
	 * @param merchantCustomFieldExternalReferenceId the merchantCustomFieldExternalReferenceId to set
	 */
	public void setMerchantCustomFieldExternalReferenceId(String merchantCustomFieldExternalReferenceId) {
		this.merchantCustomFieldExternalReferenceId = merchantCustomFieldExternalReferenceId;
	}

	/**
	 * @return the merchantCustomFieldReply
	 */
	public String getMerchantCustomFieldReply() {
		return merchantCustomFieldReply;
	}

	/**
	 * @param merchantCustomFieldReply the merchantCustomFieldReply to set
	 */
	public void setMerchantCustomFieldReply(String merchantCustomFieldReply) {
		this.merchantCustomFieldReply = merchantCustomFieldReply;
	}
	
}
