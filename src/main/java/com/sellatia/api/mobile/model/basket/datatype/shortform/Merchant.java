/*
 * Holds one merchant's display and checkout settings in the basket short-form model: name,
 * colours, country code, weight unit, logos, terms link, charity names, checkout flags and contact
 * details. Each instance field is bound to a short JSON key through @JsonProperty, so Jackson
 * reads and writes those keys rather than the Java names. The class is Serializable with a fixed
 * serialVersionUID. Every getter and setter only reads or writes its field; no method validates or
 * derives a value.
 */
package com.sellatia.api.mobile.model.basket.datatype.shortform;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.MeasurementUnitType;
import com.belranix.merchant.type.MerchantCheckoutType;

import java.io.Serializable;
import java.util.List;

public class Merchant implements Serializable {
    /**
     * Java serialization checks this fixed value, so changing it makes previously serialized
     * Merchant instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8361774389969537859L;

    /**
     * The JSON key strings, not the field names, form the wire format: renaming a field leaves
     * clients unaffected, but changing a key such as "mid" breaks any client still using the old
     * key.
     */
    @JsonProperty(value = "mid")
    private String id;

    @JsonProperty(value = "mn")
    private String merchantName;

    @JsonProperty(value = "bg")
    private String bgColour;

    @JsonProperty(value = "fg")
    private String fgColour;

    @JsonProperty(value = "mcc")
    private String merchantCountryCode;

    @JsonProperty(value = "mwu")
    private MeasurementUnitType merchantWeightUnit;

    @JsonProperty(value = "lu")
    private String logoUrl;

    @JsonProperty(value = "lub")
    private String logoUrlBlack;

    @JsonProperty(value = "tcu")
    private String termsAndCondUrl;

    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changes made through either one show up in this object.
     */
    @JsonProperty(value = "cn")
    private List<String> charityNames;

    /**
     * Boolean wrapper fields such as this one, cbtwm, dr and bs stay null when their key is
     * absent, which gives three states. A caller that unboxes one directly, as in if
     * (getIsReceiptSpecNeeded()), throws NullPointerException on null.
     */
    @JsonProperty(value = "irsn")
    private Boolean isReceiptSpecNeeded;

    @JsonProperty(value = "ct")
    private MerchantCheckoutType checkoutType;

    /**
     * Unlike the Boolean wrapper fields, cfd and sc are primitives, so a missing key leaves them
     * false rather than null.
     */
    @JsonProperty(value = "cfd")
    private boolean customFieldDisplayed;

    @JsonProperty(value = "sc")
    private boolean stockCheckEnabled;

    @JsonProperty(value = "cbtwm")
    private Boolean collectByTWM;

    /**
     * The four contact strings get no format check here; the setters store whatever they are
     * given, including null or an empty string.
     */
    @JsonProperty(value = "mcw")
    private String merchantContactWebsite;

    @JsonProperty(value = "mcem")
    private String merchantContactEmail;

    @JsonProperty(value = "mch")
    private String merchantContactHotline;

    @JsonProperty(value = "mcoh")
    private String merchantContactOperatingHours;

    @JsonProperty(value = "dr")
    private Boolean donationRecurringEnable;

    @JsonProperty(value = "bs")
    private Boolean basketSupported;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getBgColour() {
        return this.bgColour;
    }

    public void setBgColour(String bgColour) {
        this.bgColour = bgColour;
    }

    public String getFgColour() {
        return this.fgColour;
    }

    public void setFgColour(String fgColour) {
        this.fgColour = fgColour;
    }

    public String getMerchantCountryCode() {
        return this.merchantCountryCode;
    }

    public void setMerchantCountryCode(String merchantCountryCode) {
        this.merchantCountryCode = merchantCountryCode;
    }

    public MeasurementUnitType getMerchantWeightUnit() {
        return this.merchantWeightUnit;
    }

    public void setMerchantWeightUnit(MeasurementUnitType merchantWeightUnit) {
        this.merchantWeightUnit = merchantWeightUnit;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoUrlBlack() {
        return this.logoUrlBlack;
    }

    public void setLogoUrlBlack(String logoUrlBlack) {
        this.logoUrlBlack = logoUrlBlack;
    }

    public String getTermsAndCondUrl() {
        return this.termsAndCondUrl;
    }

    public void setTermsAndCondUrl(String termsAndCondUrl) {
        this.termsAndCondUrl = termsAndCondUrl;
    }

    public List<String> getCharityNames() {
        return this.charityNames;
    }

    public void setCharityNames(List<String> charityNames) {
        this.charityNames = charityNames;
    }

    /**
     * The get prefix on a Boolean wrapper produces the property name isReceiptSpecNeeded, which
     * matches the field, so Jackson treats it as one property under the "irsn" key.
     */
    public Boolean getIsReceiptSpecNeeded() {
        return this.isReceiptSpecNeeded;
    }

    public void setIsReceiptSpecNeeded(Boolean isReceiptSpecNeeded) {
        this.isReceiptSpecNeeded = isReceiptSpecNeeded;
    }

    public MerchantCheckoutType getCheckoutType() {
        return this.checkoutType;
    }

    public void setCheckoutType(MerchantCheckoutType checkoutType) {
        this.checkoutType = checkoutType;
    }

    /**
     * A primitive boolean allows the is prefix, and the derived property name customFieldDisplayed
     * matches the field, so the "cfd" key also applies to this getter.
     */
    public boolean isCustomFieldDisplayed() {
        return customFieldDisplayed;
    }

    public void setCustomFieldDisplayed(boolean customFieldDisplayed) {
        this.customFieldDisplayed = customFieldDisplayed;
    }

    public boolean isStockCheckEnabled() {
        return stockCheckEnabled;
    }

    public void setStockCheckEnabled(boolean stockCheckEnabled) {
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
