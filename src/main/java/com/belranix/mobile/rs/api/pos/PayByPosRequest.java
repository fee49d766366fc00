/*
 * Request body that adds one field, gearId, to whatever ZnapRequest carries, and is read and
 * written as JSON through Jackson.
 */
package com.belranix.mobile.rs.api.pos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

/**
 * Unknown JSON keys are skipped when reading, and a null gearId is left out of the output
 * entirely.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayByPosRequest extends ZnapRequest {

    private static final long serialVersionUID = -8093407373725862427L;

    /**
     * Serialized under the short key g-id, not gearId.
     */
    @JsonProperty("g-id")
    private String gearId;

    public String getGearId() {
        return gearId;
    }

    public void setGearId(String gearId) {
        this.gearId = gearId;
    }
}
