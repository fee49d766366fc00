/*
 * Response wrapping a single BinMapping under the short JSON key "bm"; unknown incoming keys are
 * ignored, and a null mapping is left out of written JSON.
 */
package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.BinMapping;

/**
 * Bank card response object
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BankCardResponse extends ZnapResponse {

    private static final long serialVersionUID = 1L;
    
    /**
     * Only "bm" decides the JSON name, so renaming this Java field leaves the wire format
     * unchanged.
     */
    @JsonProperty("bm")
    private BinMapping binMapping;
    

    /**
     * @return the binMapping
     */
    public BinMapping getBinMapping() {
        return binMapping;
    }

    /**
     * @param binMapping the binMapping to set
     */
    public void setBinMapping(BinMapping binMapping) {
        this.binMapping = binMapping;
    }
}
