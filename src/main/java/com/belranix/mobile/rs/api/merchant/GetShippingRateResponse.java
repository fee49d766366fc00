/*
 * A response body holding a list of shipping tier rates under str-l, on top of the ZnapResponse
 * fields.
 */
package com.belranix.mobile.rs.api.merchant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.ShippingTierRate;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetShippingRateResponse
    extends ZnapResponse
{

    private static final long serialVersionUID = 6343700828398221706L;

    /**
     * A null list leaves str-l out of the JSON, while an empty list is written as [], so clients
     * can tell an unset list from an empty one.
     */
    @JsonProperty("str-l")
    private List<ShippingTierRate> shippingTierRates;

    public List<ShippingTierRate> getShippingTierRates() {
        return shippingTierRates;
    }

    public void setShippingTierRates(List<ShippingTierRate> shippingTierRates) {
        this.shippingTierRates = shippingTierRates;
    }

}
