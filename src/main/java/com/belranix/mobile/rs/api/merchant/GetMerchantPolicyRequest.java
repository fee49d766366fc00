/*
 * Has the same shape as the merchant config request: one merchantId string on top of ZnapRequest,
 * set through its setter and omitted from the JSON when null.
 */
package com.belranix.mobile.rs.api.merchant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetMerchantPolicyRequest extends ZnapRequest {

    private static final long serialVersionUID = 465714515071036655L;

    @JsonProperty("merchantId")
    private String merchantId;

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
