package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Merchant configuration as display to user.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MerchantConfig implements Serializable
{

	/**
	 * Keep fixed so serialized instances written earlier can still be read. The two boolean fields
	 * are primitives, so unlike the String fields they are always written, false included.
	 */
	private static final long serialVersionUID = 7306056804791375509L;

	/** The Merchant ID (Identifier). */
	@JsonProperty("mid")
	private String merchantId;
	/** The custom field last reply. */
	@JsonProperty("cflr")
	private String customFieldLastReply;
	/** The custom field message. */
	@JsonProperty("cfm")
	private String customFieldMessage;
	/** The custom field error message. */
	@JsonProperty("cfem")
	private String customFieldErrorMessage;
	/** Indicates if custom field reply required. */
	@JsonProperty("cfrr")
	private boolean customFieldReplyRequired;
	/** Indicates if stock check is to display. */
	@JsonProperty("sc")
	private boolean stockCheckEnabled;

	/**
	 * Gets the merchant id.
	 * 
	 * @return the merchant id
	 */
	public String getMerchantId()
	{
		// Travels under "mid", the same key Merchant uses for its id.
		return merchantId;
	}

	/**
	 * Sets the merchant id.
	 * 
	 * @param merchantId the merchant id
	 */
	public void setMerchantId(String merchantId)
	{
		this.merchantId = merchantId;
	}

	/**
	 * Gets the custom field error message.
	 * 
	 * @return the custom field error message
	 */
	public String getCustomFieldErrorMessage()
	{
		// Null when "cfem" was absent, and then omitted from the output.
		return customFieldErrorMessage;
	}

	/**
	 * Sets the custom field error message.
	 * 
	 * @param customFieldErrorMessage the custom field error message
	 */
	public void setCustomFieldErrorMessage(String customFieldErrorMessage)
	{
		this.customFieldErrorMessage = customFieldErrorMessage;
	}

	/**
	 * Gets the custom field last reply.
	 * 
	 * @return the custom field last reply
	 */
	public String getCustomFieldLastReply()
	{
		return customFieldLastReply;
	}

	/**
	 * Sets the custom field last reply.
	 * 
	 * @param customFieldLastReply the custom field last reply
	 */
	public void setCustomFieldLastReply(String customFieldLastReply)
	{
		this.customFieldLastReply = customFieldLastReply;
	}

	/**
	 * Gets the custom field message.
	 * 
	 * @return the custom field message
	 */
	public String getCustomFieldMessage()
	{
		return customFieldMessage;
	}

	/**
	 * Sets the custom field message.
	 * 
	 * @param customFieldMessage the custom field message
	 */
	public void setCustomFieldMessage(String customFieldMessage)
	{
		this.customFieldMessage = customFieldMessage;
	}

	/**
	 * Checks if is custom field reply required.
	 * 
	 * @return the customFieldReplyRequired
	 */
	public boolean isCustomFieldReplyRequired()
	{
		// Defaults to false when "cfrr" is missing from the input, since a primitive cannot be
		// null.
		return customFieldReplyRequired;
	}

	/**
	 * Sets the custom field reply required.
	 * 
	 * @param customFieldReplyRequired the customFieldReplyRequired to set
	 */
	public void setCustomFieldReplyRequired(boolean customFieldReplyRequired)
	{
		this.customFieldReplyRequired = customFieldReplyRequired;
	}

	/**
	 * Checks if is stock check enabled.
	 * 
	 * @return the stockCheckEnabled
	 */
	public boolean isStockCheckEnabled()
	{
		// Uses the same "sc" key as Merchant's stock check flag. Both are primitives and default
		// to false when absent.
		return stockCheckEnabled;
	}

	/**
	 * Sets the stock check enabled.
	 * 
	 * @param stockCheckEnabled the stockCheckEnabled to set
	 */
	public void setStockCheckEnabled(boolean stockCheckEnabled)
	{
		this.stockCheckEnabled = stockCheckEnabled;
	}

}
