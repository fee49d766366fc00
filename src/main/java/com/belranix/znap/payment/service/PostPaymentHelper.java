/*
 * Declares the steps that follow a submitted payment: preparing the completion intent, choosing
 * the receipt type, fetching the payment result, opening the receipt with status, location and
 * coupons, and handling a returned payment-state intent.
 */
package com.belranix.znap.payment.service;

import android.content.Intent;
import android.location.Location;

import com.belranix.mobile.rs.component.Coupon;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.entity.PaymentStatusResults;

import java.util.ArrayList;

public interface PostPaymentHelper {
    void initCompleteIntent(Intent postPaymentIntent);
    ZnapLabelType getReceiptType();
    void sendGetPaymentResult();

    void proceedToReceipt(PaymentStatusResults paymentStatusResults, int selectRetStrat, Location lastValidLocation, ArrayList<Coupon> invoiceCoupons);

    public boolean handlePaymentState(Intent intent);
}
