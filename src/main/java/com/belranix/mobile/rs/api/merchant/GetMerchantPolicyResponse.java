/*
 * A response body carrying two strings, a terms message under tnc-msg and a second one under
 * tnc-msg-ex, beside the ZnapResponse fields.
 */
package com.belranix.mobile.rs.api.merchant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetMerchantPolicyResponse
    extends ZnapResponse
{

    private static final long serialVersionUID = 629930359221234360L;

    /**
     * Each string is set on its own: filling one does not fill the other, and either is omitted
     * from the JSON while it is null.
     */
    @JsonProperty("tnc-msg")
    private String tncMessage;

    @JsonProperty("tnc-msg-ex")
    private String tncMessageExtract;

    public String getTncMessage() {
        return tncMessage;
    }

    public void setTncMessage(String tncMessage) {
        this.tncMessage = tncMessage;
    }

    public String getTncMessageExtract() {
        return tncMessageExtract;
    }

    public void setTncMessageExtract(String tncMessageExtract) {
        this.tncMessageExtract = tncMessageExtract;
    }

}
