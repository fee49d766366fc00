/*
 * Holds the available coupons and the selected coupons for CouponCell. The one-argument
 * constructor starts with an empty selection, while the two-argument one keeps the given list,
 * null included, which the cell treats as nothing selected. getCellClass names CouponCell_ as the
 * view to build.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.mobile.rs.component.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * @see CouponCell
 */
public class CouponCellData implements ZnapListCell.ZnapListCellData {

    public final List<Coupon> couponList;

    public final List<Coupon> selectedCouponList;

    public CouponCellData(List<Coupon> couponList_) {
        couponList = couponList_;
        selectedCouponList = new ArrayList<>();
    }

    public CouponCellData(List<Coupon> couponList_, List<Coupon> selectedCouponList_) {
        couponList = couponList_;
        selectedCouponList = selectedCouponList_;
    }

    @Override
    public Class<?> getCellClass() {
        return CouponCell_.class;
    }
}
