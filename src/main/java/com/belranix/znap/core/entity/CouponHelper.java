/*
 * Looks up coupons by id in a list held by reference, returning the first coupon whose id equals
 * the given one, or null.
 */
package com.belranix.znap.core.entity;

import com.belranix.mobile.rs.component.Coupon;

import java.util.List;

public class CouponHelper {

    private final List<Coupon> coupons;

    public CouponHelper(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public Coupon getCouponById(Long couponId) {
        for (Coupon coupon : coupons) {
            if (coupon.getId().equals(couponId)) {
                return coupon;
            }
        }

        return null;
    }

}
