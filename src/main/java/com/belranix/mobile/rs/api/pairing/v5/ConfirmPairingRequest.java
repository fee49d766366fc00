/*
 * Holds the fields of a JSON request body, each bound by Jackson to a short wire key through
 * @JsonProperty, alongside whatever the ZnapRequest supertype carries. The one-time token and key
 * implement the OneTimeSecuredData contract, so code written against that interface can read and
 * replace them without knowing this class. Every other field is reached only through its own plain
 * getter and setter. No method validates or transforms anything, so any checks on these values
 * happen in the callers.
 */
package com.belranix.mobile.rs.api.pairing.v5;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.AppType;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;

import java.util.Map;

/**
 * Unknown keys in incoming JSON are skipped rather than failing the whole bind, and null fields
 * are left out when the object is written back out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConfirmPairingRequest extends ZnapRequest implements OneTimeSecuredData {
    private static final long serialVersionUID = -6468420989675440014L;

    @JsonProperty(value = "oneTimeToken")
    private String oneTimeToken;

    @JsonProperty(value = "oneTimeKey")
    private String oneTimeKey;

    /**
     * Wire key "v". The setter keeps the caller's map reference as is, so later changes to that
     * map are visible here, and a null map stays null.
     */
    @JsonProperty(value = "v")
    private Map<String, String> values;

    @JsonProperty(value = "p")
    private String paymentHash;

    @JsonProperty(value = "ac")
    private String activationCode;

    @JsonProperty(value = "pm")
    private String phoneModel;

    @JsonProperty(value = "dni")
    private String devNotificationId;

    @JsonProperty(value = "av")
    private String appVer;

    /**
     * A Boolean wrapper rather than a primitive, so an absent "pki" key stays null and, under
     * NON_NULL, is omitted on output instead of being written as false.
     */
    @JsonProperty(value = "pki")
    private Boolean pki;

    @JsonProperty(value = "a")
    private String algorithm;

    @JsonProperty(value = "k")
    private String key;

    @JsonProperty(value = "l-src")
    private AppType loginSourceApp;

    @Override
    public String getOneTimeToken() {
        return oneTimeToken;
    }

    @Override
    public void setOneTimeToken(String oneTimeToken) {
        this.oneTimeToken = oneTimeToken;
    }

    @Override
    public String getOneTimeKey() {
        return oneTimeKey;
    }

    @Override
    public void setOneTimeKey(String oneTimeKey) {
        this.oneTimeKey = oneTimeKey;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }

    public String getPaymentHash() {
        return paymentHash;
    }

    public void setPaymentHash(String paymentHash) {
        this.paymentHash = paymentHash;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getDevNotificationId() {
        return devNotificationId;
    }

    public void setDevNotificationId(String devNotificationId) {
        this.devNotificationId = devNotificationId;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public Boolean getPki() {
        return pki;
    }

    public void setPki(Boolean pki) {
        this.pki = pki;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public AppType getLoginSourceApp() {
        return loginSourceApp;
    }

    public void setLoginSourceApp(AppType loginSourceApp) {
        this.loginSourceApp = loginSourceApp;
    }
}
