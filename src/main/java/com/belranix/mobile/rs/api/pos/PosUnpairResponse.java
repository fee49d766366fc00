/*
 * Response whose only own field, unpaired, is a boxed Boolean sent under the JSON key up.
 */
package com.belranix.mobile.rs.api.pos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosUnpairResponse extends ZnapResponse {

    private static final long serialVersionUID = -6147148800403520257L;

    /**
     * A null value leaves up out of the JSON, so clients may see true, false or no key at all.
     */
    @JsonProperty("up")
    private Boolean unpaired;

    public Boolean getUnpaired() {
        return unpaired;
    }

    public void setUnpaired(Boolean unpaired) {
        this.unpaired = unpaired;
    }
}
