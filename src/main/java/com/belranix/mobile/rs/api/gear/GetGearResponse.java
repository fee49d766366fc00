/*
 * A response body that Jackson writes as JSON, adding one paired-gear object under the key pg to
 * whatever ZnapResponse carries; a null pairedGear drops the key entirely, and unknown keys are
 * skipped when reading.
 */
package com.belranix.mobile.rs.api.gear;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.PairedGear;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetGearResponse
    extends ZnapResponse
{

    private static final long serialVersionUID = 440094582378356854L;

    @JsonProperty("pg")
    private PairedGear pairedGear;

    public PairedGear getPairedGear() {
        return pairedGear;
    }

    public void setPairedGear(PairedGear pairedGear) {
        this.pairedGear = pairedGear;
    }

}
