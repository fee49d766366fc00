/*
 * A response body that Jackson writes as JSON, mixing flat user fields, nested user, account and
 * security objects, boxed flags and a one-time token and key, all under short keys. With NON_NULL,
 * any field left null is dropped from the output, so the client receives only what the server set.
 * The @Override accessors let code that holds this object through OneTimeSecuredData or
 * AdhocSecuredResponseData read and replace the token, the key and the security data.
 */
package com.belranix.mobile.rs.api.pairing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.AdhocSecuredResponseData;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.SecurityData;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.User;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PairResponse
    extends ZnapResponse
    implements OneTimeSecuredData, AdhocSecuredResponseData
{

    private static final long serialVersionUID = -3993312778998808951L;

    /**
     * The flat u, fn and ln strings sit beside the nested User under user; the class keeps no link
     * between them, so setting one does not change the other.
     */
    @JsonProperty("u")
    private String userId;

    @JsonProperty("fn")
    private String firstName;

    @JsonProperty("ln")
    private String lastName;

    // indicate user has paired or not
    @JsonProperty("p")
    private Boolean hasPaired;

    @JsonProperty("d")
    private String deviceId;

    /**
     * A boxed Integer, so an unset cdn is left out of the JSON rather than sent as 0.
     */
    @JsonProperty("c")
    private Integer cdn;

    // server public key
    @JsonProperty("k")
    private String serverPublicKey;

    @JsonProperty("oneTimeToken")
    private String oneTimeToken;

    @JsonProperty("oneTimeKey")
    private String oneTimeKey;

    @JsonProperty("l")
    private String locale;

    @JsonProperty("s")
    private SecurityData securityData;

    /**
     * Like hasPaired and isPrefillAccount, this is a boxed Boolean: a null value is omitted, so a
     * client sees no key rather than false.
     */
    @JsonProperty("ireg")
    private Boolean incompleteRegistration;

    @JsonProperty("user")
    private User user;

    @JsonProperty("cor")
    private String countryOfResidence;

    /**
     * The cor and vc values are plain strings; no format is enforced here.
     */
    @JsonProperty("vc")
    private String verifyCurrency;

    @JsonProperty("ad")
    private AccountDetail accountDetail;

    @JsonProperty("pa")
    private Boolean isPrefillAccount;
    
    /**
     * Written whole under appc when set and omitted when null; the setter stores the caller's map
     * without copying it.
     */
    @JsonProperty("appc")
    private Map<String, Boolean> appConfig;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * The name getHasPaired yields the property name hasPaired, matching the field, which keeps
     * the getter and the field as one property under p.
     */
    public Boolean getHasPaired() {
        return hasPaired;
    }

    public void setHasPaired(Boolean hasPaired) {
        this.hasPaired = hasPaired;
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

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * An interface override, so code holding this object only as an interface type can read and
     * replace its security data.
     */
    @Override
    public SecurityData getSecurityData() {
        return securityData;
    }

    @Override
    public void setSecurityData(SecurityData securityData) {
        this.securityData = securityData;
    }

    public Boolean getIncompleteRegistration() {
        return incompleteRegistration;
    }

    public void setIncompleteRegistration(Boolean incompleteRegistration) {
        this.incompleteRegistration = incompleteRegistration;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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

    /**
     * The getter name yields the property name isPrefillAccount, matching the field, so Jackson
     * merges the two under pa; a getter renamed to something else would add a second JSON key.
     */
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
