/*
 * Holds a list of coupons and a map of Long keys to Integer counts, under the JSON keys coup-l and
 * coup-qc. Unknown keys are ignored on read, and a null field is dropped on write.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Pos implements Serializable {
    private static final long serialVersionUID = -8661644969681534479L;

    @JsonProperty("coup-l")
    private List<Coupon> coupons;

    /**
     * JSON object keys are always strings, so Jackson writes each Long key as its decimal text and
     * parses it back to a Long on read.
     */
    @JsonProperty("coup-qc")
    private Map<Long, Integer> couponQuantityCounts;

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public Map<Long, Integer> getCouponQuantityCounts() {
        return couponQuantityCounts;
    }

    public void setCouponQuantityCounts(Map<Long, Integer> couponQuantityCounts) {
        this.couponQuantityCounts = couponQuantityCounts;
    }
}
