/*
 * Pairs a replaceable coupon list with read-only values: the label ID and type, the merchant ID,
 * the user ID and a QR-scan trigger flag.
 */
package com.belranix.mobile.rs;

import com.belranix.mobile.rs.component.Coupon;

import java.util.List;

public interface CouponDistributionData {
    List<Coupon> getNewCoupons();

    void setNewCoupons(List<Coupon> newCoupons);

    Long getZnapLabelId();

    String getZnapLabelType();

    String getMerchantId();

    String getUserID();

    Boolean getTriggerAfterQrScan();
}
