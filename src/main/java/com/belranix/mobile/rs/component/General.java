package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.MeasurementUnitType;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * General information to identity content of a payment type.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class General implements Serializable
{

	/**
	 * Keep this value fixed. Java serialization rejects a stream written with a different
	 * serialVersionUID, so changing it breaks reading instances stored or sent earlier. The short
	 * JSON keys on the fields are the wire names. Renaming a Java field changes nothing on the
	 * wire, but changing a key string does.
	 */
	private static final long serialVersionUID = -1228504061475998600L;

	/** The type (Identifier). Mandatory. */
	@JsonProperty("t")
	private String type;
    /** The merchant name (Identifier). Deprecated. */
    @Deprecated
	@JsonProperty("mn")
	private String merchantName;
    /** The name. */
	@JsonProperty("n")
	private String name;
    /** The description. Optional. */
	@JsonProperty("d")
	private String description;
	/** The currency (ISO 4217). */
	@JsonProperty("ccy")
	private String currencyCode;
	/** The amount. */
	@JsonProperty("a")
	private BigDecimal amount;
	/** Indicates if the payment is donation or not. Optional. Only on Public Request. */
	@JsonProperty("do")
	private Boolean donation;
	/** Indicates if the users have the permission to edit the amount. Optional. Only on Public Request. */
	@JsonProperty("aui")
	private Boolean allowUserInput;
	/** Indicates if the service is expired. Only on Public Request. */
	@JsonProperty("e")
	private Boolean expired;
	/** The merchant weight unit. Deprecated. */
    @Deprecated
	@JsonProperty("mwu")
	private MeasurementUnitType merchantWeightUnit;
	/** The merchant logo URL. Optional. Only Portal Request. Deprecated. */
	@Deprecated
	@JsonProperty("lu")
	private String logoUrl;
	/** The merchant logo URL in black colour. Optional. Only Public Request. Deprecated. */
    @Deprecated
	@JsonProperty("lub")
	private String logoUrlBlack;
	/** The merchant country code. */
    @Deprecated
	@JsonProperty("mcc")
	private String merchantCountryCode;
    /** The info URL. Optional */
	@JsonProperty("iu")
	private String infoUrl;
    /** Is passcode required. */
	@JsonProperty("pr")
	private Boolean isPasscodeRequired;

    /**
     * Gets the type.
     * 
     * @return the type
     */
	public String getType()
    {
	    // Null when "t" was missing from the JSON read. Because of NON_NULL, an unset type is left
	    // out of the output instead of being sent as null.
	    return type;
    }

    /**
     * Sets the type.
     * 
     * @param type the type
     */
	public void setType(String type)
    {
	    this.type = type;
    }

    /**
     * Gets the merchant name.
     * 
     * @return the merchant name
     */
	public String getMerchantName()
    {
	    // Still read and written under "mn" whenever it is set. The deprecation only produces
	    // compile-time warnings.
	    return merchantName;
    }

    /**
     * Sets the merchant name.
     * 
     * @param merchantName the merchant name
     */
	public void setMerchantName(String merchantName)
    {
	    this.merchantName = merchantName;
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
	public String getName()
    {
	    return name;
    }

    /**
     * Sets the name.
     * 
     * @param name the name
     */
	public void setName(String name)
    {
	    this.name = name;
    }

    /**
     * Gets the description.
     * 
     * @return the description
     */
	public String getDescription()
    {
	    return description;
    }

    /**
     * Sets the description.
     * 
     * @param description the description
     */
	public void setDescription(String description)
    {
	    this.description = description;
    }

    /**
     * Gets the currency code.
     * 
     * @return the currency code
     */
	public String getCurrencyCode()
    {
	    return currencyCode;
    }

    /**
     * Sets the currency code.
     * 
     * @param currencyCode the currency code
     */
	public void setCurrencyCode(String currencyCode)
    {
	    this.currencyCode = currencyCode;
    }

    /**
     * Gets the amount.
     * 
     * @return the amount
     */
	public BigDecimal getAmount()
    {
	    // BigDecimal keeps the decimal amount exactly. Compare amounts with compareTo, not equals,
	    // because equals also checks scale: 1.0 and 1.00 are unequal.
	    return amount;
    }

    /**
     * Sets the amount.
     * 
     * @param amount the amount
     */
	public void setAmount(BigDecimal amount)
    {
	    this.amount = amount;
    }

    /**
     * Gets the donation.
     * 
     * @return the donation
     */
	public Boolean getDonation()
    {
	    // Three states: true, false, or null when "do" was not sent. Unboxing a null to boolean
	    // throws NullPointerException. The same holds for the "aui" and "e" flags below.
	    return donation;
    }

    /**
     * Sets the donation.
     * 
     * @param donation the donation
     */
	public void setDonation(Boolean donation)
    {
	    this.donation = donation;
    }

    /**
     * Gets the allow user input.
     * 
     * @return the allow user input
     */
	public Boolean getAllowUserInput()
    {
	    return allowUserInput;
    }

    /**
     * Sets the allow user input.
     * 
     * @param allowUserInput the allow user input
     */
	public void setAllowUserInput(Boolean allowUserInput)
    {
	    this.allowUserInput = allowUserInput;
    }

    /**
     * Gets the expired.
     * 
     * @return the expired
     */
	public Boolean getExpired()
    {
	    return expired;
    }

    /**
     * Sets the expired.
     * 
     * @param expired the expired
     */
	public void setExpired(Boolean expired)
    {
	    this.expired = expired;
    }

    /**
     * Gets the merchant weight unit.
     * 
     * @return the merchant weight unit
     */
	public MeasurementUnitType getMerchantWeightUnit()
    {
	    return merchantWeightUnit;
    }

    /**
     * Sets the merchant weight unit.
     * 
     * @param merchantWeightUnit the merchant weight unit
     */
	public void setMerchantWeightUnit(MeasurementUnitType merchantWeightUnit)
    {
	    this.merchantWeightUnit = merchantWeightUnit;
    }

    /**
     * Gets the logo url.
     * 
     * @return the logo url
     */
	public String getLogoUrl()
    {
	    // Deprecated like "lub" and "mcc", but still serialized whenever it is non-null. Unknown
	    // keys are ignored on read, so a sender that drops it does not cause a failure here.
	    return logoUrl;
    }

    /**
     * Sets the logo url.
     * 
     * @param logoUrl the logo url
     */
	public void setLogoUrl(String logoUrl)
    {
	    this.logoUrl = logoUrl;
    }

    /**
     * Gets the logo url black.
     * 
     * @return the logo url black
     */
	public String getLogoUrlBlack()
    {
	    return logoUrlBlack;
    }

    /**
     * Sets the logo url black.
     * 
     * @param logoUrlBlack the logo url black
     */
	public void setLogoUrlBlack(String logoUrlBlack)
    {
	    this.logoUrlBlack = logoUrlBlack;
    }

    /**
     * Gets the merchant country code.
     * 
     * @return the merchant country code
     */
	public String getMerchantCountryCode()
    {
	    return merchantCountryCode;
    }

    /**
     * Sets the merchant country code.
     * 
     * @param merchantCountryCode the merchant country code
     */
	public void setMerchantCountryCode(String merchantCountryCode)
    {
	    // "mcc" is also the key Merchant uses for its country code. Keys only need to be unique
	    // within one class.
	    this.merchantCountryCode = merchantCountryCode;
    }

    /**
     * Gets the infoUrl.
     *
     * @return Returns the infoUrl.
     */
	public String getInfoUrl()
    {
	    return infoUrl;
    }

    /**
     * Sets the infoUrl.
     *
     * @param infoUrl The infoUrl to set.
     */
	public void setInfoUrl(String infoUrl)
    {
	    this.infoUrl = infoUrl;
    }

    /**
     * Checks if is passcode required.
     * 
     * @return the boolean
     */
	public Boolean isPasscodeRequired()
	{
		// Returns a Boolean, not a boolean. It is null when "pr" was absent, and unboxing it in a
		// condition throws NullPointerException.
		return isPasscodeRequired;
	}

    /**
     * Sets the passcode required.
     * 
     * @param isPasscodeRequired the new passcode required
     */
	public void setPasscodeRequired(Boolean isPasscodeRequired)
	{
		this.isPasscodeRequired = isPasscodeRequired;
	}

}
