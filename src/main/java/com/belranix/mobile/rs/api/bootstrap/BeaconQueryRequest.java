package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

/**
 * Beacon query request to the backend
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeaconQueryRequest extends ZnapRequest {

    /**
     * Changing this value breaks Java deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * The keys "b" and "bp" match those in BeaconQueryResponse, so both directions use the same
     * names. Null values are omitted.
     */
    @JsonProperty("b")
    private String beacon;
    
    @JsonProperty("bp")
    private String beaconProximity;
    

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
}
