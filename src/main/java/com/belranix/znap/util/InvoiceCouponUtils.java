/*
 * Expands applied coupons into an InvoiceCoupon whose list repeats each coupon by its count in the
 * map, for example A→2 and B→1 give [A, A, B].
 */
package com.belranix.znap.util;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.InvoiceCoupon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InvoiceCouponUtils {

    public static InvoiceCoupon convert(List<Coupon> appliedCouponList, Map<Long, Integer> couponQuantityCounts) {
        InvoiceCoupon invoiceCoupon = new InvoiceCoupon();
        List<Coupon> couponList = new ArrayList<Coupon>();

        for (Coupon coupon : appliedCouponList) {
            // Every coupon id must be a key in the map, because a missing entry unboxes null and
            // throws; a count of zero or less adds no copies.
            int quantity = couponQuantityCounts.get(coupon.getId());
            for (int i = 0; i < quantity; i++) {
                couponList.add(coupon);
            }
        }

        invoiceCoupon.setCoupons(couponList);
        return invoiceCoupon;
    }

}
