/*
 * Carries only the one-time token and key, on top of whatever ZnapRequest holds, exposing them
 * through the OneTimeSecuredData accessors. Unknown JSON keys are ignored on read and null fields
 * are omitted on write.
 */
package com.belranix.mobile.rs.api.pairing.v5;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetSecurityQuestionRequest extends ZnapRequest implements OneTimeSecuredData {
    private static final long serialVersionUID = -9157908891546854457L;

    /**
     * Wire keys are spelled out in full here, unlike the short keys used for the other pairing
     * fields.
     */
    @JsonProperty(value = "oneTimeToken")
    private String oneTimeToken;

    @JsonProperty(value = "oneTimeKey")
    private String oneTimeKey;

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
