/*
 * Concrete subclass of OrderPosPaymentStrategy that wires its dependencies and views for a given
 * Context. getInstance_ builds a new object each time, and the constructor runs init_. init_ loads
 * the string resources into fields, takes the activity from the context, obtains the helper and
 * service beans and calls initPaymentStrategy last. View fields are assigned only later, in
 * onViewChanged, once the notifier delivers the inflated views.
 */
package com.belranix.znap.payment.service;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.delib.v4.MerchantPref_;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.demo.App2AppHelper_;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.payment.cellbinder.AccountCellBinder_;
import com.belranix.znap.payment.cellbinder.BreakdownCellBinder_;
import com.belranix.znap.payment.cellbinder.CouponCellBinder_;
import com.belranix.znap.payment.helper.MultistepCheckoutHelper_;
import com.belranix.znap.receipt.BreakdownCell;
import com.belranix.znap.service.AppsFlyerManager_;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl_;
import com.belranix.znap.service.coupon.CouponPayServiceImpl_;
import com.belranix.znap.widgets.cell.v2.EnterAmountCell;
import com.belranix.znap.widgets.cell.v2.ExpandableTNCCell;
import com.belranix.znap.widgets.cell.v2.POSCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderPosPaymentStrategy_
    extends OrderPosPaymentStrategy
    implements OnViewChangedListener
{


    /**
     * The context init_ reads from; rebind replaces it.
     */
    private Context context_;

    private OrderPosPaymentStrategy_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * No caching: every call returns a separate instance with its own injected state.
     */
    public static OrderPosPaymentStrategy_ getInstance_(Context context) {
        return new OrderPosPaymentStrategy_(context);
    }

    private void init_() {
        mMerchantPref = new MerchantPref_(context_);
        // Registers with the current notifier so that onViewChanged is called once the views
        // exist.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        app_name = resources_.getString(R.string.app_name);
        btn_ok_cap = resources_.getString(R.string.btn_ok_cap);
        payment_3step3_mtnc = resources_.getString(R.string.payment_3step3_mtnc);
        payment_merchant_terms_and_conditions_title = resources_.getString(R.string.payment_merchant_terms_and_conditions_title);
        instore_payment_amountinput_error_amount_empty = resources_.getString(R.string.instore_payment_amountinput_error_amount_empty);
        payment_product_instorepayment = resources_.getString(R.string.payment_product_instorepayment);
        instore_payment_amountinput_error_amount_invalid = resources_.getString(R.string.instore_payment_amountinput_error_amount_invalid);
        payment_1step_mtnc = resources_.getString(R.string.payment_1step_mtnc);
        payment_btn_pay_amount = resources_.getString(R.string.payment_btn_pay_amount);
        payment_3step1_mtnc_intro = resources_.getString(R.string.payment_3step1_mtnc_intro);
        payment_2step1_mtnc = resources_.getString(R.string.payment_2step1_mtnc);
        payment_product_instorepayment = resources_.getString(R.string.payment_product_instorepayment);
        tag27_spinner_re_calculating = resources_.getString(R.string.tag27_spinner_re_calculating);
        payment_error_no_acct = resources_.getString(R.string.payment_error_no_acct);
        processing_alert_no_coupon_redeemed = resources_.getString(R.string.processing_alert_no_coupon_redeemed);
        // For any other kind of Context the activity field is not assigned here, and only a
        // warning is logged.
        if (context_ instanceof ActionBarActivity) {
            activity = ((ActionBarActivity) context_);
        } else {
            Log.w("OrderPosPaymentStrategy_", ("Due to Context class "+ context_.getClass().getSimpleName())+ ", the @RootContext ActionBarActivity won't be populated");
        }
        // Each helper is obtained for this same context, so rebinding swaps them all together.
        couponCellBinder = CouponCellBinder_.getInstance_(context_);
        multiStepCheckoutHelper = MultistepCheckoutHelper_.getInstance_(context_);
        pmaHelper = PmaMasterHelperImpl_.getInstance_(context_);
        cpService = CouponPayServiceImpl_.getInstance_(context_);
        caService = CouponAvailableServiceImpl_.getInstance_(context_);
        accountCellBinder = AccountCellBinder_.getInstance_(context_);
        appsFlyerManager = AppsFlyerManager_.getInstance_(context_);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(context_);
        a2aHelper = App2AppHelper_.getInstance_(context_);
        breakdownCellBinder = BreakdownCellBinder_.getInstance_(context_);
        bitmapManager = BitmapManager_.getInstance_(context_);
        // Runs after every field above is set, so it can rely on the injected resources and
        // helpers.
        initPaymentStrategy();
    }

    /**
     * Switches context and reruns all of init_: resources are re-read, helpers re-fetched, the
     * listener re-registered and initPaymentStrategy called again; view fields stay unchanged
     * until the next onViewChanged.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        breakdown_cell = ((BreakdownCell) hasViews.findViewById(R.id.breakdown_cell));
        tv_tnc = ((ExpandableTNCCell) hasViews.findViewById(R.id.tv_tnc));
        mACHDisclaimerParagraph = ((TextView) hasViews.findViewById(R.id.mACHDisclaimerParagraph));
        btn_bottom = ((Button) hasViews.findViewById(R.id.btn_bottom));
        amount_cell = ((EnterAmountCell) hasViews.findViewById(R.id.amount_cell));
        pos_cell = ((POSCell) hasViews.findViewById(R.id.pos_cell));
        additionalInfoArea = ((ViewGroup) hasViews.findViewById(R.id.additionalInfoArea));
    }

}
