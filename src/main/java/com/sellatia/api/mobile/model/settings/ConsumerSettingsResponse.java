/*
 * Holds a consumer's settings as returned to the mobile client: contact details, currency, locale,
 * country, a marketing choice and three on/off flags. It is a plain mutable bean; every getter
 * returns exactly what the matching setter stored, with no validation or conversion.
 */
package com.sellatia.api.mobile.model.settings;

import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.info.datatype.MobileNumber;

public class ConsumerSettingsResponse extends MobileResponse {

    private static final long serialVersionUID = 980993380479058069L;
    
    private MobileNumber mobileNumber;
    private String emailAddress;
    private String defaultCurrencyCode;
    private String locale;
    /**
     * Flags use Boolean rather than boolean, so each can be null when unset; unboxing a null into
     * a boolean throws NullPointerException, so check before use.
     */
    private Boolean isPasscodeRequired;
    private Boolean isOnPaySmsOn;
    private Boolean isOnReceiveSmsOn;
    private String countryOfResidence;
    /**
     * Kept as a String, not a Boolean, so any text set here comes back as is and is never parsed.
     */
    private String marketingOptIn;
    
    // ======================================
    // Getters / Setters
    // ======================================   
    
    public MobileNumber getMobileNumber() {
        return mobileNumber;
    }
    
    public void setMobileNumber(MobileNumber mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
    
    public String getEmailAddress() {
        return emailAddress;
    }
    
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getDefaultCurrencyCode() {
        return defaultCurrencyCode;
    }

    public void setDefaultCurrencyCode(String defaultCurrencyCode) {
        this.defaultCurrencyCode = defaultCurrencyCode;
    }
    
    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Named getIsX because JavaBeans allows the is prefix only for primitive boolean;
     * introspection derives the property name isPasscodeRequired from this pair.
     */
    public Boolean getIsPasscodeRequired() {
        return isPasscodeRequired;
    }

    public void setIsPasscodeRequired(Boolean isPasscodeRequired) {
        this.isPasscodeRequired = isPasscodeRequired;
    }

    public Boolean getIsOnPaySmsOn() {
        return isOnPaySmsOn;
    }

    public void setIsOnPaySmsOn(Boolean isOnPaySmsOn) {
        this.isOnPaySmsOn = isOnPaySmsOn;
    }

    public Boolean getIsOnReceiveSmsOn() {
        return isOnReceiveSmsOn;
    }

    public void setIsOnReceiveSmsOn(Boolean isOnReceiveSmsOn) {
        this.isOnReceiveSmsOn = isOnReceiveSmsOn;
    }

    public String getCountryOfResidence() {
        return countryOfResidence;
    }

    public void setCountryOfResidence(String countryOfResidence) {
        this.countryOfResidence = countryOfResidence;
    }

    public String getMarketingOptIn() {
        return marketingOptIn;
    }

    public void setMarketingOptIn(String marketingOptIn) {
        this.marketingOptIn = marketingOptIn;
    }
    
}
