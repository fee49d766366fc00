/*
 * Holds a JSON response body returned to the client, extending ZnapResponse and mapping each field
 * to a compact wire key. It implements two contracts: OneTimeSecuredData through the one-time
 * token and key accessors, and AdhocSecuredResponseData through the SecurityData accessors. Shared
 * code can therefore fill or read those parts on any response of either kind. The remaining
 * fields, including a nested AccountDetail and a flag map, are plain holders with no logic or
 * validation.
 */
package com.belranix.mobile.rs.api.pairing.v5;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.AdhocSecuredResponseData;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.SecurityData;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.AccountDetail;

import java.util.Map;

/**
 * Lenient on input, since unknown keys are ignored, and sparse on output, since a null field,
 * nested object or map is dropped from the JSON rather than written as null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConfirmPairingResponse extends ZnapResponse implements OneTimeSecuredData, AdhocSecuredResponseData {
    private static final long serialVersionUID = -5127777214572941734L;

    @JsonProperty(value = "oneTimeToken")
    private String oneTimeToken;

    @JsonProperty(value = "oneTimeKey")
    private String oneTimeKey;

    @JsonProperty(value = "s")
    private SecurityData securityData;

    @JsonProperty(value = "u")
    private String userId;

    @JsonProperty(value = "d")
    private String deviceId;

    /**
     * Integer rather than int, so leaving it unset means the "c" key is omitted instead of sent as
     * 0.
     */
    @JsonProperty(value = "c")
    private Integer cdn;

    @JsonProperty(value = "k")
    private String serverPublicKey;

    @JsonProperty(value = "l")
    private String locale;

    @JsonProperty(value = "cor")
    private String countryOfResidence;

    @JsonProperty(value = "vc")
    private String verifyCurrency;

    @JsonProperty(value = "ad")
    private AccountDetail accountDetail;

    /**
     * Boolean wrapper, so three states are possible: true, false, or null, which NON_NULL leaves
     * out of the output.
     */
    @JsonProperty(value = "pa")
    private Boolean isPrefillAccount;

    /**
     * Flag map under "appc". Like the other fields it is stored by reference, and a null map is
     * omitted entirely rather than sent as an empty object.
     */
    @JsonProperty(value = "appc")
    private Map<String, Boolean> appConfig;

    /**
     * This pair and the two one-time pairs below override the interfaces named on the class, so
     * changing their signatures breaks those contracts.
     */
    @Override
    public SecurityData getSecurityData() {
        return securityData;
    }

    @Override
    public void setSecurityData(SecurityData securityData) {
        this.securityData = securityData;
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getCdn() {
        return cdn;
    }

    public void setCdn(Integer cdn) {
        this.cdn = cdn;
    }

    public String getServerPublicKey() {
        return serverPublicKey;
    }

    public void setServerPublicKey(String serverPublicKey) {
        this.serverPublicKey = serverPublicKey;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCountryOfResidence() {
        return countryOfResidence;
    }

    public void setCountryOfResidence(String countryOfResidence) {
        this.countryOfResidence = countryOfResidence;
    }

    public String getVerifyCurrency() {
        return verifyCurrency;
    }

    public void setVerifyCurrency(String verifyCurrency) {
        this.verifyCurrency = verifyCurrency;
    }

    public AccountDetail getAccountDetail() {
        return accountDetail;
    }

    public void setAccountDetail(AccountDetail accountDetail) {
        this.accountDetail = accountDetail;
    }

    public Boolean getIsPrefillAccount() {
        return isPrefillAccount;
    }

    public void setIsPrefillAccount(Boolean isPrefillAccount) {
        this.isPrefillAccount = isPrefillAccount;
    }

    public Map<String, Boolean> getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(Map<String, Boolean> appConfig) {
        this.appConfig = appConfig;
    }
}
