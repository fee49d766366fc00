/*
 * Response bean adding consumer and device ids, a country of residence and a currency string to
 * the MobileResponse it extends, all stored as set with no checks.
 */
package com.sellatia.api.mobile.model.pairing;

import com.sellatia.api.mobile.model.MobileResponse;

public class ConsumerConfirmPairingResponse extends MobileResponse {

    private static final long serialVersionUID = -9153519871381520221L;

    private String consumerId;
    /**
     * Separate from the deviceId in the confirm request; nothing here requires the two to hold the
     * same value.
     */
    private String deviceId;
    private String countryOfResidence;
    private String verifyCurrency;

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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
}
