/*
 * A response body wrapping one merchant configuration object under the key mc, added to the base
 * ZnapResponse fields; Jackson leaves mc out of the JSON while it is null and skips unknown keys
 * when reading.
 */
package com.belranix.mobile.rs.api.merchant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.MerchantConfig;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetMerchantConfigResponse
    extends ZnapResponse
{

    private static final long serialVersionUID = 3131851439895798724L;

    @JsonProperty("mc")
    private MerchantConfig merchantConfig;

    public MerchantConfig getMerchantConfig() {
        return merchantConfig;
    }

    public void setMerchantConfig(MerchantConfig merchantConfig) {
        this.merchantConfig = merchantConfig;
    }

}
