/*
 * Request body for pairing that gathers account credentials (email, mobile, password), device
 * details, merchant and POS identifiers, a label, optional key material with its algorithm, an
 * activation code, the app version and a free-form string map, plus the one-time token and key
 * from OneTimeSecuredData. Jackson maps every field to a short JSON key, skips unknown keys on
 * read and drops null fields on write, so each field is optional on the wire. The class checks
 * none of its fields, so which ones must be filled is left to the code that builds or reads it.
 */
package com.belranix.mobile.rs.api.pos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosPairRequest extends ZnapRequest implements OneTimeSecuredData {

    private static final long serialVersionUID = 5636829352678137001L;

    @JsonProperty("oneTimeToken")
    private String oneTimeToken;

    @JsonProperty("oneTimeKey")
    private String oneTimeKey;

    @JsonProperty("e")
    private String emailAddr;

    @JsonProperty("m")
    private String mobile;

    @JsonProperty("ps")
    private String password;

    @JsonProperty("pm")
    private String phoneModel;

    @JsonProperty("dev-id")
    private String devNotificationId;

    @JsonProperty("m-id")
    private String merchantId;

    /**
     * posExtRef travels under per here, while PosInitPairingResponse uses pid for its field of the
     * same name.
     */
    @JsonProperty("per")
    private String posExtRef;

    @JsonProperty("l")
    private String label;

    /**
     * Boxed Boolean under pki: null means the key is absent from the JSON, which is not the same
     * as an explicit false.
     */
    @JsonProperty("pki")
    private Boolean pki;

    /**
     * Key a holds the algorithm name here, while in PosInitPairingResponse the same key a carries
     * an amount, so keys are only unique within one class.
     */
    @JsonProperty("a")
    private String algorithm;

    @JsonProperty("k")
    private String key;

    @JsonProperty("ac")
    private String activationCode;

    @JsonProperty("av")
    private String appVer;

    /**
     * The map is stored by reference and written as a nested JSON object under v with string keys
     * and string values, and a null map is omitted.
     */
    @JsonProperty("v")
    private Map<String, String> values;

    /**
     * These accessors implement OneTimeSecuredData, giving interface-typed code access to the
     * oneTimeToken and oneTimeKey fields.
     */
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

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPosExtRef() {
        return posExtRef;
    }

    public void setPosExtRef(String posExtRef) {
        this.posExtRef = posExtRef;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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
}
