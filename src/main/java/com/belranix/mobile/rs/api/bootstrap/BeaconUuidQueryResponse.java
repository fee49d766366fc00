/*
 * Adds a list of UUIDs, kept as plain unparsed strings, to the common response fields. Jackson
 * fills it from uuidList, and it stays null when the reply omits that property.
 */
package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeaconUuidQueryResponse extends ZnapResponse {

    private static final long serialVersionUID = -2819421622638045150L;

    @JsonProperty("uuidList")
    private List<String> uuidList;

    public List<String> getUuidList() {
        return uuidList;
    }
}
