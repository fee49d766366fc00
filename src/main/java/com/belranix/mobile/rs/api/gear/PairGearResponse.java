/*
 * A response body carrying one paired-gear object under pg, the same shape as the get-gear
 * response; Jackson leaves pg out while it is null and ignores unexpected keys when reading.
 */
package com.belranix.mobile.rs.api.gear;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.PairedGear;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PairGearResponse
    extends ZnapResponse
{

    private static final long serialVersionUID = 8279582150535163683L;

    @JsonProperty("pg")
    private PairedGear pairedGear;

    public PairedGear getPairedGear() {
        return pairedGear;
    }

    public void setPairedGear(PairedGear pairedGear) {
        this.pairedGear = pairedGear;
    }

}
