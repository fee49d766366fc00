/*
 * Wraps BaseReceiptActivity's creation. An activity-owned OnViewChangedNotifier is made current
 * while init_ and the base onCreate run, so this activity, and any object that registers in that
 * window, listens to it. Every setContentView overload then tells that notifier to bind the views.
 * The public *_EXTRA constants are the intent keys callers use to pass receipt data. injectExtras_
 * copies each key that is present into the matching inherited field, at creation and again on
 * setIntent.
 */
package com.belranix.znap.receipt;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ReceiptType;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.delib.v4.MerchantPref_;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.helpers.ReceiptHelper_;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl_;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Creates the preferences, reads the extras, loads the strings and colors and gets the beans of
 * BaseReceiptActivity before its onCreate. Once BaseReceiptActivity sets its content view, binds
 * the views, then runs focusOnBaseView and initLayouts.
 */
public final class BaseReceiptActivity_
    extends BaseReceiptActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it was current. setContentView notifies it directly,
     * whichever notifier is current at that time.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keys read by injectExtras_. A caller must store each value under the same key and with the
     * type read there, e.g. a Serializable AccountDetail under selAcc, or the cast fails.
     */
    public final static String AUTH_CODE_EXTRA = "authCode";
    public final static String SELECTED_ACC_EXTRA = "selAcc";
    public final static String TX_STATUS_EXTRA = "txStatus";
    public final static String LOCATION_EXTRA = "location";
    public final static String TX_REFERENCE_EXTRA = "txReference";
    public final static String IS_CHECK_IN_EXTRA = "isCheckIn";
    public final static String IS_TRANSACTION_HISTORY_EXTRA = "isTransactionHistory";
    public final static String MERCHANT_NAME_EXTRA = "intentMerchantName";
    public final static String RT_EXTRA = "EXTRA_RECEIPT_TYPE";
    public final static String MERCHANT_COUNTRY_CODE_EXTRA = "extraMerchantCountryCode";
    public final static String ZNAP_INFO_RESPONSE_EXTRA = "znapInfoResponse";
    public final static String NEW_COUPONS_EXTRA = "extra_newCoupons";
    public final static String PUI_LIST_EXTRA = "puiList";
    public final static String BILLING_SCHEDULE_EXTRA = "extra_billingSchedule";
    public final static String API_RESPONSES_EXTRA = "mApiResponses";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, and it is restored after the
        // base onCreate. Objects that register later therefore do not attach to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the preferences, extras, strings, colors and beans are
        // ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The listener is registered while onViewChangedNotifier_ is current. The extras are injected
     * before the strings and beans. savedInstanceState is not used here, so a re-created activity
     * takes its values from the intent again.
     */
    private void init_(Bundle savedInstanceState) {
        mMerchantPref = new MerchantPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.payment_completed_receipt_message = resources_.getString(R.string.payment_completed_receipt_message);
        this.payment_completed_message_1 = resources_.getString(R.string.payment_completed_message_1);
        this.tx_detail_value_status_scheduled = resources_.getString(R.string.tx_detail_value_status_scheduled);
        this.payment_completed_label_time_place_of_tx = resources_.getString(R.string.payment_completed_label_time_place_of_tx);
        this.payment_completed_label_txref = resources_.getString(R.string.payment_completed_label_txref);
        this.btn_done = resources_.getString(R.string.btn_done);
        this.payment_error_status_p = resources_.getString(R.string.payment_error_status_p);
        this.payment_error_status_s = resources_.getString(R.string.payment_error_status_s);
        this.payment_error_status_e = resources_.getString(R.string.payment_error_status_e);
        this.payment_error_status_j = resources_.getString(R.string.payment_error_status_j);
        this.payment_error_status_f = resources_.getString(R.string.payment_error_status_f);
        this.payment_error_message_failed = resources_.getString(R.string.payment_error_message_failed);
        this.payment_error_status_x = resources_.getString(R.string.payment_error_status_x);
        this.tx_detail_label_refund_amount = resources_.getString(R.string.tx_detail_label_refund_amount);
        this.tx_detail_label_time_of_refund = resources_.getString(R.string.tx_detail_label_time_of_refund);
        this.payment_error_status_d = resources_.getString(R.string.payment_error_status_d);
        // Colors are resolved once at creation and stored as int values.
        this.color_text_red = resources_.getColor(R.color.color_text_red);
        this.color_text_blue = resources_.getColor(R.color.color_text_blue);
        // Each bean gets this activity as its context. Any of them that registers for view changes
        // joins onViewChangedNotifier_, because it is still current during init_.
        bitmapManager = BitmapManager_.getInstance_(this);
        pmaHelper = PmaMasterHelperImpl_.getInstance_(this);
        receiptHelper = ReceiptHelper_.getInstance_(this);
        caService = CouponAvailableServiceImpl_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The super call comes first so the new views exist before onViewChanged looks them up.
        // Every overload notifies, so each content-view change rebinds all fields and runs
        // initLayouts again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An area missing from the layout becomes null. A view of another type under one of these
        // ids throws ClassCastException.
        messageArea = ((ViewGroup) hasViews.findViewById(R.id.messageArea));
        productInfoArea = ((ViewGroup) hasViews.findViewById(R.id.productInfoArea));
        paymentInfoArea = ((ViewGroup) hasViews.findViewById(R.id.paymentInfoArea));
        additionalInfoArea = ((ViewGroup) hasViews.findViewById(R.id.additionalInfoArea));
        accountInfoArea = ((ViewGroup) hasViews.findViewById(R.id.accountInfoArea));
        breakdownArea = ((ViewGroup) hasViews.findViewById(R.id.breakdownArea));
        finalAmountArea = ((ViewGroup) hasViews.findViewById(R.id.finalAmountArea));
        locationArea = ((ViewGroup) hasViews.findViewById(R.id.locationArea));
        refundArea = ((ViewGroup) hasViews.findViewById(R.id.refundArea));
        receiptTypeInfoArea = ((ViewGroup) hasViews.findViewById(R.id.receiptTypeInfoArea));
        contactMerchantArea = ((ViewGroup) hasViews.findViewById(R.id.contactMerchantArea));
        footerArea = ((ViewGroup) hasViews.findViewById(R.id.footerArea));
        tvMessage = ((TextView) hasViews.findViewById(R.id.tvMessage));
        tvMerchantMessage = ((TextView) hasViews.findViewById(R.id.tvMerchantMessage));
        // Both run only after every lookup above, so either can use all the bound fields, some of
        // which may be null.
        focusOnBaseView();
        initLayouts();
    }

    private void injectExtras_() {
        // getExtras gives null for an intent with no extras, and then every field keeps its
        // current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(AUTH_CODE_EXTRA)) {
                authCode = extras_.getString(AUTH_CODE_EXTRA);
            }
            if (extras_.containsKey(SELECTED_ACC_EXTRA)) {
                // getSerializable returns the stored object as is, so a value of another type
                // under this key makes the cast throw ClassCastException.
                selectedAcc = ((AccountDetail) extras_.getSerializable(SELECTED_ACC_EXTRA));
            }
            if (extras_.containsKey(TX_STATUS_EXTRA)) {
                txStatus = extras_.getString(TX_STATUS_EXTRA);
            }
            if (extras_.containsKey(LOCATION_EXTRA)) {
                location = ((Location) extras_.getParcelable(LOCATION_EXTRA));
            }
            if (extras_.containsKey(TX_REFERENCE_EXTRA)) {
                txReference = extras_.getString(TX_REFERENCE_EXTRA);
            }
            if (extras_.containsKey(IS_CHECK_IN_EXTRA)) {
                // getBoolean returns false when the value under the key is not a boolean, so a
                // wrongly typed value reads as false instead of throwing.
                isCheckIn = extras_.getBoolean(IS_CHECK_IN_EXTRA);
            }
            if (extras_.containsKey(IS_TRANSACTION_HISTORY_EXTRA)) {
                isTransactionHistory = extras_.getBoolean(IS_TRANSACTION_HISTORY_EXTRA);
            }
            if (extras_.containsKey(MERCHANT_NAME_EXTRA)) {
                merchantName = extras_.getString(MERCHANT_NAME_EXTRA);
            }
            if (extras_.containsKey(RT_EXTRA)) {
                rt = ((ReceiptType) extras_.getSerializable(RT_EXTRA));
            }
            if (extras_.containsKey(MERCHANT_COUNTRY_CODE_EXTRA)) {
                merchantCountryCode = extras_.getString(MERCHANT_COUNTRY_CODE_EXTRA);
            }
            if (extras_.containsKey(ZNAP_INFO_RESPONSE_EXTRA)) {
                znapInfoResponse = ((ZnapInfoResponse) extras_.getSerializable(ZNAP_INFO_RESPONSE_EXTRA));
            }
            if (extras_.containsKey(NEW_COUPONS_EXTRA)) {
                // The List casts are unchecked. Element types are not verified here, so a wrong
                // element type only fails when an element is used.
                newCoupons = ((List<Coupon>) extras_.getSerializable(NEW_COUPONS_EXTRA));
            }
            if (extras_.containsKey(PUI_LIST_EXTRA)) {
                puiList = ((List<String>) extras_.getSerializable(PUI_LIST_EXTRA));
            }
            if (extras_.containsKey(BILLING_SCHEDULE_EXTRA)) {
                billingSchedule = ((BillingSchedule) extras_.getSerializable(BILLING_SCHEDULE_EXTRA));
            }
            if (extras_.containsKey(API_RESPONSES_EXTRA)) {
                apiResponses = ((List<Object>) extras_.getSerializable(API_RESPONSES_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only fields are refreshed: onCreate and onViewChanged do not run again, so views already
        // filled by initLayouts keep their content. A key absent from the new intent keeps the
        // value from the old one.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
