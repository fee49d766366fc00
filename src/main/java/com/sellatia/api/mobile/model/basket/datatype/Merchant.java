/*
 * Serializable holder of a merchant's display and behaviour settings: identity and name, colours
 * and logo URLs, links, country code, weight unit, checkout type, feature flags, charity names and
 * contact details. Each property is a private field with a plain getter and setter, so nothing is
 * derived, validated or defaulted beyond Java's field defaults. Flags come in two kinds: primitive
 * booleans, which read false when unset, and boxed Booleans, which read null until set.
 */
package com.sellatia.api.mobile.model.basket.datatype;

import com.belranix.core.type.MeasurementUnitType;
import com.belranix.merchant.type.MerchantCheckoutType;

import java.io.Serializable;
import java.util.List;

/**
 * Support basket data type.
 */
public class Merchant implements Serializable
{

    private static final long serialVersionUID = 8361774389969537859L;

    private String id;

    private String merchantName;

    /**
     * Colours are kept as free-form strings; no format is checked, so callers must parse them
     * themselves.
     */
    private String bgColour;

    private String fgColour;

    private String logoUrl;

    private String logoUrlBlack;

    private String termsAndCondUrl;

    private String merchantCountryCode;

    /**
     * Held as a MeasurementUnitType and, like checkoutType, stays null until its setter is called.
     */
    private MeasurementUnitType merchantWeightUnit;

    private MerchantCheckoutType checkoutType;

    /**
     * Primitive boolean, so it cannot be null, and a Merchant built without calling the setter
     * reports false. Under JavaBeans naming its accessor isCustomFieldDisplayed gives the property
     * name customFieldDisplayed.
     */
    private boolean customFieldDisplayed;

    private boolean stockCheckEnabled;

    /**
     * No initial list is created, so getCharityNames returns null until set; once set, the getter
     * returns the same list object, so a caller's edits change this merchant. For Java
     * serialization to succeed, the list passed in must itself be serializable.
     */
    private List<String> charityNames;

    /**
     * Boxed Boolean with three states (true, false, null); unboxing a null result of
     * getIsReceiptSpecNeeded() into a boolean throws NullPointerException. Its accessors keep "Is"
     * inside the name, so the JavaBeans property is isReceiptSpecNeeded rather than
     * receiptSpecNeeded.
     */
    private Boolean isReceiptSpecNeeded;

    /**
     * Like the other Boolean flags below it, null means not set and must be handled before use in
     * a condition.
     */
    private Boolean collectByTWM;

    /**
     * Contact details are free text; none is checked for URL, email or phone format.
     */
    private String merchantContactWebsite;

    private String merchantContactEmail;

    private String merchantContactHotline;

    private String merchantContactOperatingHours;

    private Boolean donationRecurringEnable;

    /**
     * Null, false and true are distinct values here, so a check such as
     * Boolean.TRUE.equals(getBasketSupported()) treats unset as false without risking unboxing.
     */
    private Boolean basketSupported;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getMerchantName()
    {
        return merchantName;
    }

    public void setMerchantName(String merchantName)
    {
        this.merchantName = merchantName;
    }

    public String getBgColour()
    {
        return bgColour;
    }

    public void setBgColour(String bgColour)
    {
        this.bgColour = bgColour;
    }

    public String getFgColour()
    {
        return fgColour;
    }

    public void setFgColour(String fgColour)
    {
        this.fgColour = fgColour;
    }

    public String getMerchantCountryCode()
    {
        return merchantCountryCode;
    }

    public void setMerchantCountryCode(String merchantCountryCode)
    {
        this.merchantCountryCode = merchantCountryCode;
    }

    public MeasurementUnitType getMerchantWeightUnit()
    {
        return merchantWeightUnit;
    }

    public void setMerchantWeightUnit(MeasurementUnitType merchantWeightUnit)
    {
        this.merchantWeightUnit = merchantWeightUnit;
    }

    public String getLogoUrl()
    {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

    public String getLogoUrlBlack()
    {
        return logoUrlBlack;
    }

    public void setLogoUrlBlack(String logoUrlBlack)
    {
        this.logoUrlBlack = logoUrlBlack;
    }

    public String getTermsAndCondUrl()
    {
        return termsAndCondUrl;
    }

    public void setTermsAndCondUrl(String termsAndCondUrl)
    {
        this.termsAndCondUrl = termsAndCondUrl;
    }

    public List<String> getCharityNames()
    {
        return charityNames;
    }

    public void setCharityNames(List<String> charityNames)
    {
        this.charityNames = charityNames;
    }

    public Boolean getIsReceiptSpecNeeded()
    {
        return isReceiptSpecNeeded;
    }

    public void setIsReceiptSpecNeeded(Boolean isReceiptSpecNeeded)
    {
        this.isReceiptSpecNeeded = isReceiptSpecNeeded;
    }

    public MerchantCheckoutType getCheckoutType()
    {
        return checkoutType;
    }

    public void setCheckoutType(MerchantCheckoutType checkoutType)
    {
        this.checkoutType = checkoutType;
    }

    public boolean isCustomFieldDisplayed()
    {
        return customFieldDisplayed;
    }

    public void setCustomFieldDisplayed(boolean customFieldDisplayed)
    {
        this.customFieldDisplayed = customFieldDisplayed;
    }

    public boolean isStockCheckEnabled()
    {
        return stockCheckEnabled;
    }

    public void setStockCheckEnabled(boolean stockCheckEnabled)
    {
        this.stockCheckEnabled = stockCheckEnabled;
    }

    public Boolean getCollectByTWM() {
        return collectByTWM;
    }

    public void setCollectByTWM(Boolean collectByTWM) {
        this.collectByTWM = collectByTWM;
    }

    public String getMerchantContactWebsite() {
        return merchantContactWebsite;
    }

    public void setMerchantContactWebsite(String merchantContactWebsite) {
        this.merchantContactWebsite = merchantContactWebsite;
    }

    public String getMerchantContactEmail() {
        return merchantContactEmail;
    }

    public void setMerchantContactEmail(String merchantContactEmail) {
        this.merchantContactEmail = merchantContactEmail;
    }

    public String getMerchantContactHotline() {
        return merchantContactHotline;
    }

    public void setMerchantContactHotline(String merchantContactHotline) {
        this.merchantContactHotline = merchantContactHotline;
    }

    public String getMerchantContactOperatingHours() {
        return merchantContactOperatingHours;
    }

    public void setMerchantContactOperatingHours(String merchantContactOperatingHours) {
        this.merchantContactOperatingHours = merchantContactOperatingHours;
    }

    public Boolean getDonationRecurringEnable() {
        return donationRecurringEnable;
    }

    public void setDonationRecurringEnable(Boolean donationRecurringEnable) {
        this.donationRecurringEnable = donationRecurringEnable;
    }

    public Boolean getBasketSupported() {
        return basketSupported;
    }

    public void setBasketSupported(Boolean basketSupported) {
        this.basketSupported = basketSupported;
    }
}
