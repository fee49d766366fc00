package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.mobile.rs.type.MerchantCheckoutType;

import java.io.Serializable;
import java.util.List;

/**
 * The Merchant details.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Merchant implements Serializable
{

	/**
	 * Keep fixed so serialized instances written earlier can still be read. The wire names are the
	 * short keys, not the field names. Renaming a field leaves existing clients working, but
	 * changing a key breaks them.
	 */
	private static final long serialVersionUID = -3058558212206187794L;

	/** The Merchant ID (Identifier). */
	@JsonProperty("mid")
	private String id;
	/** The Merchant name (Identifier). */
	@JsonProperty("mn")
	private String merchantName;
	/** The country footprint. */
	@JsonProperty("mcc")
	private String merchantCountryCode;
	/** The merchant weight unit. */
	@JsonProperty("mwu")
	private MeasurementUnitType merchantWeightUnit;
	/** The Merchant logo URL. Optional. */
	@JsonProperty("lu")
	private String logoUrl;
	/** The Merchant logo URL in black colour. Optional. Only Portal Request. */
	@JsonProperty("lub")
	private String logoUrlBlack;
	/** The Merchant background colour in hexadecimal format. Optional. Only Portal Request. */
	@JsonProperty("bg")
	private String bgColour;
	/** The Merchant foreground colour in hexadecimal format. Optional. Only Portal Request. */
	@JsonProperty("fg")
	private String fgColour;
	/** The terms and condition URL. */
	@JsonProperty("tcu")
	private String termsAndCondUrl;
	/** The charity names. */
	@JsonProperty("cn")
	private List<String> charityNames;
	/** Indicates if receipt specification is needed. Optional. */
	@JsonProperty("irsn")
	private Boolean isReceiptSpecNeeded;
	/** The type of checkout. */
	@JsonProperty("ct")
	private MerchantCheckoutType checkoutType;
	/** Indicates if custom field is to display. */
	@JsonProperty("cfd")
	private boolean customFieldDisplayed;
	/** Indicates if stock check is to display. */
	@JsonProperty("sc")
	private boolean stockCheckEnabled;
    /**
     * The collect by TWM indicator. If this is not specified or null, it is assumed to be disabled.
     */
	@JsonProperty("cbtwm")
	private Boolean collectByTWM;
	/** Merchant contact URL. */
	@JsonProperty("mcw")
	private String merchantContactWebsite;
	/** Merchant contact Email. */
	@JsonProperty("mcem")
	private String merchantContactEmail;
	/** Merchant contact Hotline. */
	@JsonProperty("mch")
	private String merchantContactHotline;
	/** Merchant contact operating hours. */
	@JsonProperty("mcoh")
	private String merchantContactOperatingHours;
	/** The donation recurring payment support. */
	@JsonProperty("dr")
	private Boolean donationRecurringEnabled;
	/** The basket support. */
	@JsonProperty("bs")
	private Boolean basketSupported;

	/**
	 * Default Constructor.
	 */
	public Merchant()
	{
		// Jackson creates instances through a no-argument constructor and then fills the fields.
		// Keep this constructor if other constructors are added, since declaring one removes the
		// implicit default.
		super();
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public String getId()
	{
		// The merchant id travels under "mid". LoyaltyProgram and MerchantConfig use the same key
		// for their merchant id.
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id the id
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * Gets the merchant name.
	 * 
	 * @return the merchant name
	 */
	public String getMerchantName()
	{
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
	 * Gets the bg colour.
	 * 
	 * @return the bg colour
	 */
	public String getBgColour()
	{
		// The string is held exactly as received. The hexadecimal form comes from the field note
		// and is not enforced by this class.
		return bgColour;
	}

	/**
	 * Sets the bg colour.
	 * 
	 * @param bgColour the bg colour
	 */
	public void setBgColour(String bgColour)
	{
		this.bgColour = bgColour;
	}

	/**
	 * Gets the fg colour.
	 * 
	 * @return the fg colour
	 */
	public String getFgColour()
	{
		return fgColour;
	}

	/**
	 * Sets the fg colour.
	 * 
	 * @param fgColour the fg colour
	 */
	public void setFgColour(String fgColour)
	{
		this.fgColour = fgColour;
	}

	/**
	 * Gets the merchant country code.
	 * 
	 * @return the merchant country code
	 */
	public String getMerchantCountryCode()
	{
		// Under "mcc" this is the country footprint. General carries a deprecated field under the
		// same key.
		return merchantCountryCode;
	}

	/**
	 * Sets the merchant country code.
	 * 
	 * @param merchantCountryCode the merchant country code
	 */
	public void setMerchantCountryCode(String merchantCountryCode)
	{
		this.merchantCountryCode = merchantCountryCode;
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
	 * Gets the terms and cond url.
	 * 
	 * @return the terms and cond url
	 */
	public String getTermsAndCondUrl()
	{
		return termsAndCondUrl;
	}

	/**
	 * Sets the terms and cond url.
	 * 
	 * @param termsAndCondUrl the terms and cond url
	 */
	public void setTermsAndCondUrl(String termsAndCondUrl)
	{
		this.termsAndCondUrl = termsAndCondUrl;
	}

	/**
	 * Gets the charity names.
	 * 
	 * @return the charity names
	 */
	public List<String> getCharityNames()
	{
		// Returns the held list, not a copy. NON_NULL drops only null, so an empty list is still
		// written as [], while a null list leaves "cn" out.
		return charityNames;
	}

	/**
	 * Sets the charity names.
	 * 
	 * @param charityNames the charity names
	 */
	public void setCharityNames(List<String> charityNames)
	{
		this.charityNames = charityNames;
	}

	/**
	 * Gets the checks if is receipt spec needed.
	 * 
	 * @return the checks if is receipt spec needed
	 */
	public Boolean getIsReceiptSpecNeeded()
	{
		// Null when "irsn" was absent, which is distinct from false. Unboxing a null throws
		// NullPointerException.
		return isReceiptSpecNeeded;
	}

	/**
	 * Sets the checks if is receipt spec needed.
	 * 
	 * @param isReceiptSpecNeeded the checks if is receipt spec needed
	 */
	public void setIsReceiptSpecNeeded(Boolean isReceiptSpecNeeded)
	{
		this.isReceiptSpecNeeded = isReceiptSpecNeeded;
	}

	/**
	 * Gets the type of checkout.
	 * 
	 * @return the type of checkout
	 */
	public MerchantCheckoutType getCheckoutType()
	{
		// Under Jackson defaults, a "ct" value naming no MerchantCheckoutType constant fails
		// deserialization. ignoreUnknown covers keys only, not enum values.
		return checkoutType;
	}

	/**
	 * Sets the type of checkout.
	 * 
	 * @param checkoutType the type of checkout
	 */
	public void setCheckoutType(MerchantCheckoutType checkoutType)
	{
		this.checkoutType = checkoutType;
	}

	/**
	 * Gets the custom field displayed status.
	 * 
	 * @return Returns the customFieldDisplayed.
	 */
	public boolean isCustomFieldDisplayed()
	{
		// This is a primitive, so it is never null. NON_NULL never drops it and "cfd" is always
		// written, false included. A missing key on read leaves the default false.
		return customFieldDisplayed;
	}

	/**
	 * Sets the custom field displayed status.
	 * 
	 * @param customFieldDisplayed The customFieldDisplayed to set.
	 */
	public void setCustomFieldDisplayed(boolean customFieldDisplayed)
	{
		this.customFieldDisplayed = customFieldDisplayed;
	}

	/**
	 * Gets the stock check enabled status.
	 * 
	 * @return Returns the stockCheckEnabled.
	 */
	public boolean isStockCheckEnabled()
	{
		// Primitive like "cfd": "sc" is always written, and a missing key on read gives false.
		return stockCheckEnabled;
	}

	/**
	 * Sets the stock check enabled status.
	 * 
	 * @param stockCheckEnabled The stockCheckEnabled to set.
	 */
	public void setStockCheckEnabled(boolean stockCheckEnabled)
	{
		this.stockCheckEnabled = stockCheckEnabled;
	}

	/**
	 * Gets the collect by TWM. If this indicator is not specified or null, consider it assumed to be disabled.
	 *
	 * @return Returns the collectByTWM.
	 */
	public Boolean getCollectByTWM()
	{
		// Test with Boolean.TRUE.equals(...) so that both null and false read as disabled, as the
		// field note requires. Unboxing a null directly throws NullPointerException.
		return collectByTWM;
	}

	/**
	 * Sets the collect by TWM indicator. If this indicator is not specified or null, consider it assumed to be disabled.
	 *
	 * @param collectByTWM The collectByTWM to set.
	 */
	public void setCollectByTWM(Boolean collectByTWM)
	{
		this.collectByTWM = collectByTWM;
	}

    /**
     * Gets the merchant contact website.
     * 
     * @return the merchantContactWebsite
     */
	public String getMerchantContactWebsite()
	{
		return merchantContactWebsite;
	}

    /**
     * Sets the merchant contact website.
     * 
     * @param merchantContactWebsite the merchantContact url to set
     */
	public void setMerchantContactWebsite(String merchantContactWebsite)
	{
		this.merchantContactWebsite = merchantContactWebsite;
	}

    /**
     * Gets the merchant contact email.
     * 
     * @return the merchantContactEmail
     */
	public String getMerchantContactEmail()
	{
		return merchantContactEmail;
	}

    /**
     * Sets the merchant contact email.
     * 
     * @param merchantContactEmail the merchantContactEmail to set
     */
	public void setMerchantContactEmail(String merchantContactEmail)
	{
		this.merchantContactEmail = merchantContactEmail;
	}

    /**
     * Gets the merchantContactHotline.
     * 
     * @return the merchantContactHotline
     */
	public String getMerchantContactHotline()
	{
		return merchantContactHotline;
	}

    /**
     * Sets the merchantContactHotline.
     * 
     * @param merchantContactHotline the merchantContactHotline to set
     */
	public void setMerchantContactHotline(String merchantContactHotline)
	{
		this.merchantContactHotline = merchantContactHotline;
	}

    /**
     * Gets the merchantContactOperatingHours.
     * 
     * @return the merchantContactOperatingHours
     */
	public String getMerchantContactOperatingHours()
	{
		return merchantContactOperatingHours;
	}

    /**
     * Sets the merchantContactOperatingHours.
     * 
     * @param merchantContactOperatingHours the merchantContactOperatingHours to set
     */
	public void setMerchantContactOperatingHours(String merchantContactOperatingHours)
	{
		this.merchantContactOperatingHours = merchantContactOperatingHours;
	}

    /**
     * Gets the donation recurring enabled indicator.
     * 
     * @return donationRecurringEnabled indicator
     */
	public Boolean getDonationRecurringEnabled() {
		// Null when "dr" was absent, and then left out of the output. Unboxing it throws
		// NullPointerException.
		return donationRecurringEnabled;
	}

    /**
     * Sets the donation recurring enabled indicator.
     * 
     * @param donationRecurringEnabled indicator to set
     */
	public void setDonationRecurringEnabled(Boolean donationRecurringEnabled) {
		this.donationRecurringEnabled = donationRecurringEnabled;
	}

    /**
     * Gets the basket support indicator.
     *
     * @return the basketSupported
     */
	public Boolean getBasketSupported()
	{
		// Null when "bs" was absent, which is distinct from false. Check for null before unboxing.
		return basketSupported;
	}

    /**
     * Sets the basket support indicator.
     *
     * @param basketSupported the basketSupported to set
     */
	public void setBasketSupported(Boolean basketSupported)
	{
		this.basketSupported = basketSupported;
	}

}
