/*
 * Holds one postal address as independent serializable fields, each with a plain getter and
 * setter. Nothing is validated or derived, so state and stateName, or countryCode and countryName,
 * agree only if the code filling them keeps them in step.
 */
package com.sellatia.api.mobile.model.payment.datatype;

import java.io.Serializable;

public class Address implements Serializable {

    /**
     * Fixed so that serialized instances keep deserializing across recompiles; changing it makes
     * previously serialized copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6092255121915760959L;

    /**
     * Boxed Long, so an address without an id holds null rather than 0.
     */
    private Long addressID;
    private String alias;
    private String addressLine;
    private String city;
    private String state;
    private String stateName;
    private String postalCode;
    private String countryCode;
    private String countryName;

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
}
