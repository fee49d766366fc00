/*
 * Request carrying an address and two target address ids on top of ZnapRequest's fields; it is
 * filled only through setters and then serialized by Jackson.
 */
package com.belranix.mobile.rs.api.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.Address;

/**
 * Fields that are never set stay null and NON_NULL leaves them out of the JSON, so this one class
 * can send any subset of the three values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddressRequest extends ZnapRequest {

    private static final long serialVersionUID = 2802309750267004587L;

    @JsonProperty("address")
    private Address address;

    @JsonProperty("toPrimaryAddressID")
    private Long toPrimaryAddressID;

    @JsonProperty("toAccountAddressId")
    private Long toAccountAddressId;

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setToPrimaryAddressID(Long toPrimaryAddressID) {
        this.toPrimaryAddressID = toPrimaryAddressID;
    }

    public void setToAccountAddressId(Long toAccountAddressId) {
        this.toAccountAddressId = toAccountAddressId;
    }
}
