package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Payment option by merchant.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MerchantPaymentOption implements Serializable
{

	/**
	 * Keep fixed so serialized instances written earlier can still be read.
	 */
	private static final long serialVersionUID = 1303013694745607516L;

	/** Indicate if the payment option is accepted by the Merchant. Optional. */
	@JsonProperty("a")
	private Boolean accept;
	/** Indicate if the payment option is preferred by the Merchant. Optional. */
	@JsonProperty("p")
	private Boolean preferred;
	/** Indicate the exchange rate to use for that payment option. Optional. */
	@JsonProperty("r")
	private BigDecimal rate;

	/**
	 * Gets the accept.
	 * 
	 * @return the accept
	 */
	public Boolean getAccept()
	{
		// Null when "a" was absent, which is distinct from false. The same holds for "p".
		return accept;
	}

	/**
	 * Sets the accept.
	 * 
	 * @param accept the accept
	 */
	public void setAccept(Boolean accept)
	{
		this.accept = accept;
	}

	/**
	 * Gets the preferred.
	 * 
	 * @return the preferred
	 */
	public Boolean getPreferred()
	{
		return preferred;
	}

	/**
	 * Sets the preferred.
	 * 
	 * @param preferred the preferred
	 */
	public void setPreferred(Boolean preferred)
	{
		this.preferred = preferred;
	}

	/**
	 * Gets the rate.
	 * 
	 * @return the rate
	 */
	public BigDecimal getRate()
	{
		// Null when no rate is sent. Compare rates with compareTo, not equals, because equals also
		// checks scale: 1.5 and 1.50 are unequal.
		return rate;
	}

	/**
	 * Sets the rate.
	 * 
	 * @param rate the rate
	 */
	public void setRate(BigDecimal rate)
	{
		this.rate = rate;
	}

}
