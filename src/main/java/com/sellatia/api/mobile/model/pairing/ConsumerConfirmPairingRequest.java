/*
 * Request bean adding device details, app and SDK version strings, a source-app name, a PKI flag,
 * and an algorithm and key pair to the BeforePairingMobileRequest it extends. Every field is
 * passed through as set, with no checks on format or on which fields are required.
 */
package com.sellatia.api.mobile.model.pairing;

import com.sellatia.api.mobile.model.BeforePairingMobileRequest;

/**
 * Ends pairing: sends the key (and its algorithm) that the paired device will use from now on.
 */
public class ConsumerConfirmPairingRequest extends BeforePairingMobileRequest {

    private static final long serialVersionUID = -87078378381820622L;

    private String deviceId;
    private String paymentHash;
    private String phoneModel;
    private String devNotificationId;
    /**
     * Version values are plain strings, so comparing them as text misorders them; for example,
     * "10.0" sorts before "9.0".
     */
    private String appVer;
    private String sdkVer;
    private String loginSourceApp;
    /**
     * Boxed Boolean, so it may be null as well as true or false, and unboxing a null one throws
     * NullPointerException.
     */
    private Boolean pki;
    /**
     * Nothing here checks that algorithm names a known algorithm or matches the encoding of key,
     * so the two stay consistent only if they are set together.
     */
    private String algorithm;
    private String key;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPaymentHash() {
        return paymentHash;
    }

    public void setPaymentHash(String paymentHash) {
        this.paymentHash = paymentHash;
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

    public String getSdkVer() {
        return sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public String getLoginSourceApp() {
        return loginSourceApp;
    }

    public void setLoginSourceApp(String loginSourceApp) {
        this.loginSourceApp = loginSourceApp;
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
