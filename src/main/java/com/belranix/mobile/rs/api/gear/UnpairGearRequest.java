/*
 * A request body naming one gear under g-id with a payment hash under payh, the same keys the
 * pair-gear request uses but without its pc field; unknown keys are ignored when reading.
 */
package com.belranix.mobile.rs.api.gear;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UnpairGearRequest
    extends ZnapRequest
{

    private static final long serialVersionUID = 7630902721151885869L;

    @JsonProperty("g-id")
    private String gearId;

    /**
     * Null when payh is absent; this class does no check of its own.
     */
    @JsonProperty("payh")
    private String paymentHash;

    public String getGearId() {
        return gearId;
    }

    public void setGearId(String gearId) {
        this.gearId = gearId;
    }

    public String getPaymentHash() {
        return paymentHash;
    }

    public void setPaymentHash(String paymentHash) {
        this.paymentHash = paymentHash;
    }

}
