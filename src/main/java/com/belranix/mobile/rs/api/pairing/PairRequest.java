/*
 * A request body that Jackson fills from JSON: identity and contact strings, payment hashes, a
 * question and answer, device and app details, a boxed pki flag and two enums, all under short
 * keys. Every field is optional at this level, because a missing key just leaves null, so the code
 * reading the request decides which fields a call needs. The token and key accessors are overrides
 * from OneTimeSecuredData.
 */
package com.belranix.mobile.rs.api.pairing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.AppType;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.type.NotificationType;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PairRequest
    extends ZnapRequest
    implements OneTimeSecuredData
{

    private static final long serialVersionUID = 8783158744854859381L;

    /**
     * A free-form map under v; a missing v gives null, not an empty map, so readers must check
     * both the map and each entry.
     */
    @JsonProperty("v")
    private Map<String, String> values;

    @JsonProperty("ao")
    private String answer;

    /**
     * The question and answer arrive as two separate strings; nothing here requires one when the
     * other is present.
     */
    @JsonProperty("qo")
    private String question;

    @JsonProperty("dni")
    private String devNotificationId;

    /**
     * The activation code and algorithm travel as plain strings under ac and a; this class does no
     * format checks.
     */
    @JsonProperty("ac")
    private String activationCode;

    @JsonProperty("a")
    private String algorithm;

    @JsonProperty("oneTimeToken")
    private String oneTimeToken;

    @JsonProperty("oneTimeKey")
    private String oneTimeKey;

    /**
     * Key p holds a payment hash here but the paired flag in PairResponse, so the meaning of a
     * short key depends on the class.
     */
    @JsonProperty("p")
    private String paymentHash;

    @JsonProperty("pm")
    private String phoneModel;

    @JsonProperty("ea")
    private String emailAddr;

    /**
     * A second payment hash under np, held apart from p so that one request can carry both.
     */
    @JsonProperty("np")
    private String newPaymentHash;

    @JsonProperty("mb")
    private String mobile;

    @JsonProperty("ps")
    private String password;

    @JsonProperty("av")
    private String appVer;

    /**
     * Key k here is a string the client sends, while in PairResponse k holds the server public
     * key.
     */
    @JsonProperty("k")
    private String key;

    @JsonProperty("cc")
    private String countryCode;

    /**
     * A boxed Boolean, so an absent pki stays null and is not read as false.
     */
    @JsonProperty("pki")
    private Boolean pki;

    /**
     * The hyphenated key l-src maps to an AppType enum from the core package.
     */
    @JsonProperty("l-src")
    private AppType loginSourceApp;

    @JsonProperty("nt")
    private NotificationType notificationType;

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

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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

    /**
     * Returns the boxed value; unboxing it, as in if (request.getPki()), throws
     * NullPointerException when pki was not sent, so callers test it with Boolean.TRUE.equals.
     */
    public Boolean getPki() {
        return pki;
    }

    public void setPki(Boolean pki) {
        this.pki = pki;
    }

    public String getNewPaymentHash() {
        return newPaymentHash;
    }

    public void setNewPaymentHash(String newPaymentHash) {
        this.newPaymentHash = newPaymentHash;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public AppType getLoginSourceApp() {
        return loginSourceApp;
    }

    public void setLoginSourceApp(AppType loginSourceApp) {
        this.loginSourceApp = loginSourceApp;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

}
