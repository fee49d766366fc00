/*
 * Value type for one postal address, used in both directions: setters build it for outgoing
 * requests and getters read it back from decoded responses. Jackson maps each field to the JSON
 * key named in its @JsonProperty, skips unknown keys on read and omits null fields on write. It is
 * Serializable, so changing serialVersionUID makes instances serialized earlier fail to
 * deserialize.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Address implements Serializable {

    private static final long serialVersionUID = -388302215101221520L;

    @JsonProperty("addressID")
    private Long addressID;

    @JsonProperty("alias")
    private String alias;

    @JsonProperty("addressLine")
    private String addressLine;

    /**
     * city and state sit beside cityName and stateName; the class keeps each pair as separate
     * strings and never derives one from the other.
     */
    @JsonProperty("city")
    private String city;

    @JsonProperty("cityName")
    private String cityName;

    @JsonProperty("state")
    private String state;

    @JsonProperty("stateName")
    private String stateName;

    @JsonProperty("postalCode")
    private String postalCode;

    @JsonProperty("countryCode")
    private String countryCode;

    @JsonProperty("countryName")
    private String countryName;

    @JsonProperty("isDefaultAddress")
    private Boolean isDefaultAddress;

    /**
     * Has no setter, so the value comes only from decoded JSON.
     */
    @JsonProperty("lastChangeTimestamp")
    private Long lastChangeTimestamp;

    @JsonProperty("geoLocation")
    private GeoLocation geoLocation;

    public Long getAddressID() {
        return addressID;
    }

    public void setAddressID(Long addressID) {
        this.addressID = addressID;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public Boolean getIsDefaultAddress() {
        return isDefaultAddress;
    }

    public void setIsDefaultAddress(Boolean isDefaultAddress) {
        this.isDefaultAddress = isDefaultAddress;
    }

    public Long getLastChangeTimestamp() {
        return lastChangeTimestamp;
    }

    /**
     * geoLocation has a setter but no getter, so it can be set and written to JSON but not read
     * back through this class.
     */
    public void setGeoLocation(GeoLocation geoLocation) {
        this.geoLocation = geoLocation;
    }
}
