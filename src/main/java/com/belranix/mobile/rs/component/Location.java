/*
 * Read-only record of one location: a numeric id, a name, an address line and a nested PhoneNo,
 * each filled from JSON and exposed through getters.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Location implements Serializable {

    private static final long serialVersionUID = -4537883041738203267L;

    @JsonProperty("locationID")
    private Long locationID;

    @JsonProperty("name")
    private String name;

    @JsonProperty("addressLine")
    private String addressLine;

    /**
     * Decoded as a nested object with PhoneNo's keys; null when "phoneNo" is absent.
     */
    @JsonProperty("phoneNo")
    private PhoneNo phoneNo;

    public Long getLocationID() {
        return locationID;
    }

    public String getName() {
        return name;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public PhoneNo getPhoneNo() {
        return phoneNo;
    }
}
