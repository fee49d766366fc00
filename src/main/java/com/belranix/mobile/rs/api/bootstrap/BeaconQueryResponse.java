package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;

/**
 * Beacon query response object
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeaconQueryResponse extends ZnapResponse {

    /**
     * Changing this value breaks Java deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    
    @JsonProperty("mn")
    private String merchantName;
    
    @JsonProperty("lb")
    private String label;
    
    /**
     * "b" and "bp" repeat the request's keys, so the beacon values can be read with the same names
     * as were sent.
     */
    @JsonProperty("b")
    private String beacon;
    
    @JsonProperty("bp")
    private String beaconProximity;
    
    /**
     * Unlike the other fields, this one has no doc comment. It is still bound to "bn" and omitted
     * when null.
     */
    @JsonProperty("bn")
    private String beaconNotificationMsg;

    /**
     * @return the merchantName
     */
    public String getMerchantName() {
        return merchantName;
    }

    /**
     * @param merchantName the merchantName to set
     */
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return the beacon
     */
    public String getBeacon() {
        return beacon;
    }

    /**
     * @param beacon the beacon to set
     */
    public void setBeacon(String beacon) {
        this.beacon = beacon;
    }

    /**
     * @return the beaconProximity
     */
    public String getBeaconProximity() {
        return beaconProximity;
    }

    /**
     * @param beaconProximity the beaconProximity to set
     */
    public void setBeaconProximity(String beaconProximity) {
        this.beaconProximity = beaconProximity;
    }

    /**
     * A plain getter and setter pair for "bn", shaped like the other accessors.
     */
    public String getBeaconNotificationMsg() {
        return beaconNotificationMsg;
    }

    public void setBeaconNotificationMsg(String beaconNotificationMsg) {
        this.beaconNotificationMsg = beaconNotificationMsg;
    }
}
