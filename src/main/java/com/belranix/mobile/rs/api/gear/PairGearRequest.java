/*
 * A request body that Jackson fills from JSON: a gear id under g-id and two payment strings under
 * pc and payh, on top of the ZnapRequest fields. Keys the class does not know are dropped rather
 * than failing the read.
 */
package com.belranix.mobile.rs.api.gear;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PairGearRequest
    extends ZnapRequest
{

    private static final long serialVersionUID = 8496749990640113592L;

    /**
     * An absent g-id leaves this null; nothing in this class rejects a missing id.
     */
    @JsonProperty("g-id")
    private String gearId;

    @JsonProperty("pc")
    private String payCode;

    @JsonProperty("payh")
    private String paymentHash;

    public String getGearId() {
        return gearId;
    }

    public void setGearId(String gearId) {
        this.gearId = gearId;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPaymentHash() {
        return paymentHash;
    }

    public void setPaymentHash(String paymentHash) {
        this.paymentHash = paymentHash;
    }

}
