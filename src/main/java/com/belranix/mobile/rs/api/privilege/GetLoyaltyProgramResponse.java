/*
 * Response that adds a loyalty program and a list of coupons to what ZnapResponse carries; Jackson
 * fills both fields from JSON and callers read them through the two getters.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.LoyaltyProgram;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetLoyaltyProgramResponse extends ZnapResponse {

    private static final long serialVersionUID = 4540935611139267425L;

    @JsonProperty("loyaltyProgram")
    private LoyaltyProgram loyaltyProgram;

    @JsonProperty("coupons")
    private List<Coupon> coupons;

    public LoyaltyProgram getLoyaltyProgram() {
        return loyaltyProgram;
    }

    /**
     * Returns null, not an empty list, when the JSON has no "coupons" key, so callers must check
     * before iterating.
     */
    public List<Coupon> getCoupons() {
        return coupons;
    }
}
