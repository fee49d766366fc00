/*
 * Phone number split into country code, area code and number. All three are strings with getters
 * and setters, so the type serves both decoded responses and built requests.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PhoneNo implements Serializable {

    private static final long serialVersionUID = 2344712821240024393L;

    /**
     * The parts stay separate and unvalidated, and nothing here joins them; a caller builds the
     * full string from, for example, "1", "212" and "5550100".
     */
    @JsonProperty("countryCode")
    private String countryCode;

    @JsonProperty("areaCode")
    private String areaCode;

    @JsonProperty("number")
    private String number;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
