/*
 * Response that adds a single address id and a list of addresses to ZnapResponse's fields; Jackson
 * fills them and callers only read them.
 */
package com.belranix.mobile.rs.api.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Address;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddressResponse extends ZnapResponse {

    private static final long serialVersionUID = -2063934654822023620L;

    @JsonProperty("addressID")
    private Long addressID;

    /**
     * Null when the JSON omits the key; each element is decoded as an Address.
     */
    @JsonProperty("addresses")
    private List<Address> addresses;

    public Long getAddressID() {
        return addressID;
    }

    public List<Address> getAddresses() {
        return addresses;
    }
}
