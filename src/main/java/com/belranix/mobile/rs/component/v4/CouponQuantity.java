package com.belranix.mobile.rs.component.v4;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The CouponQuantity class represents a set of quantities that belongs to a coupon.
 * This class is designed for
 * use with the Jackson annotation processor; thus, fields have been annotated
 * with JsonProperty annotations. <br />
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CouponQuantity implements Serializable {
    /**
     * Changing this value breaks Java deserialization of instances that were already serialized.
     */
    private static final long serialVersionUID = 4463157539809321330L;
    /**
     * Total number of coupons.
     */
    @JsonProperty("tcc")
    private Integer totalCouponCount;
    /**
     * Utilizable number of coupons.
     */
    @JsonProperty("acc")
    private Integer availCouponCount;

    /**
     * Instantiates a new CouponQuantity.
     */
    public CouponQuantity() {
    }

    /**
     * Instantiates a new CouponQuantity with the specified values.
     *
     * @param totalCouponCount Total number of coupons.
     * @param availCouponCount Utilizable number of coupons.
     */
    public CouponQuantity(Integer totalCouponCount, Integer availCouponCount) {
        // The values are stored as given. Nothing checks that availCouponCount is at most
        // totalCouponCount, that either is non-negative, or that either is non-null.
        this.totalCouponCount = totalCouponCount;
        this.availCouponCount = availCouponCount;
    }

    /**
     * @return Total number of coupons.
     */
    public Integer getTotalCouponCount() {
        return totalCouponCount;
    }

    /**
     * @param totalCouponCount Total number of coupons.
     */
    public void setTotalCouponCount(Integer totalCouponCount) {
        this.totalCouponCount = totalCouponCount;
    }

    /**
     * @return Utilizable number of coupons.
     */
    public Integer getAvailCouponCount() {
        // This is an Integer that may be null, for example when "acc" was missing. Unboxing it
        // into an int then throws NullPointerException.
        return availCouponCount;
    }

    /**
     * @param availCouponCount Utilizable number of coupons.
     */
    public void setAvailCouponCount(Integer availCouponCount) {
        this.availCouponCount = availCouponCount;
    }
}
