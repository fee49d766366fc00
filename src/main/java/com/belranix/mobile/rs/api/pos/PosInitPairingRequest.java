/*
 * Request body with a one-time token, a one-time key and a label, read and written as JSON by
 * Jackson, with the first two exposed through the OneTimeSecuredData interface.
 */
package com.belranix.mobile.rs.api.pos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosInitPairingRequest extends ZnapRequest implements OneTimeSecuredData {

    private static final long serialVersionUID = -378783328626018388L;

    /**
     * The one-time fields keep their full names as JSON keys, unlike the abbreviated l used for
     * the label.
     */
    @JsonProperty("oneTimeToken")
    private String oneTimeToken;

    @JsonProperty("oneTimeKey")
    private String oneTimeKey;

    @JsonProperty("l")
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * These four accessors implement OneTimeSecuredData, so code typed against that interface
     * reads and writes the same two fields that the JSON carries.
     */
    @Override
    public String getOneTimeToken() {
        return oneTimeToken;
    }

    @Override
    public void setOneTimeToken(String oneTimeToken) {
        this.oneTimeToken = oneTimeToken;
    }

    @Override
    public String getOneTimeKey() {
        return oneTimeKey;
    }

    @Override
    public void setOneTimeKey(String oneTimeKey) {
        this.oneTimeKey = oneTimeKey;
    }
}
