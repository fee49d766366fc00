package com.belranix.mobile.rs.api.account.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

/**
 * Request object for the account list API
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AccountListRequest extends ZnapRequest {

    /**
     * Changing this value stops Java deserialization of instances serialized under the old value.
     */
    private static final long serialVersionUID = 3854131765336554840L;

    /**
     * The wire key is "f", not the field name. A null value is left out of the JSON rather than
     * sent as false.
     */
    @JsonProperty("f")
    private Boolean filterExpired;

    /**
     * Sent under the key "pn". Renaming the Java field does not change the wire name.
     */
    @JsonProperty("pn")
    private String pin;

    /**
     * @return the filterExpired
     */
    public Boolean getFilterExpired() {
        return filterExpired;
    }

    /**
     * @param filterExpired the filterExpired to set
     */
    public void setFilterExpired(Boolean filterExpired) {
        this.filterExpired = filterExpired;
    }

    /**
     * @return the pin
     */
    public String getPin() {
        return pin;
    }

    /**
     * @param pin the pin to set
     */
    public void setPin(String pin) {
        this.pin = pin;
    }
}
