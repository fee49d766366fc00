package com.belranix.znap.service.coupon;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.InvoiceCoupon;

import java.math.BigDecimal;
import java.util.List;

/**
 * Holds the user's coupon choice for a payment. The choice is reported through the listener and
 * can be read back with getSelectedCoupon.
 */
public interface CouponPayService {

    public interface OnCouponSelectedListener {
        void onCouponSelected(List<Coupon> chosenCoupon);
    }


    /**
     * Prompt the user to select coupon from the list of
     * coupons in the given invoice coupon.
     *
     * <p/>In case where only 1 coupon is found, then the coupon will be selected automatically
     */
    void selectCoupon(String currencyCode, BigDecimal oriPrice, InvoiceCoupon invoiceCoupon);

    /**
     * max is kept and handed to the selection list only when the invoice coupon holds more than
     * one coupon.
     */
    void selectCoupon(String currencyCode, BigDecimal oriPrice, InvoiceCoupon invoiceCoupon,
                      int numOfCoupon, Boolean isCouponCounter);

    /**
     * Return the chosen coupon if it exist
     * @return List <Coupon> | <code>null</code>
     */
    List<Coupon> getSelectedCoupon();

    /**
     * Check if the {@link ZnapInfoResponse#getInvoiceCoupon()} contains a valid value
     */
    boolean hasCoupon(ZnapInfoResponse zir);

    void setOnCouponSelectedListener(OnCouponSelectedListener listener);

}
