/*
 * Concrete strategy bound to an Android Context. Construction fills the inherited fields with
 * merchant preferences, string resources, the hosting ActionBarActivity and per-context helper
 * instances, then runs initPaymentStrategy and initialize in that order. The object also registers
 * itself for view-change notifications, and when views arrive it looks up the disclaimer text,
 * bottom button, breakdown cell and terms cell by id. rebind repeats the whole setup against
 * another Context.
 */
package com.belranix.znap.payment.service;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.znap.R;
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
import com.belranix.znap.widgets.cell.v2.ExpandableTNCCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExternalProductPaymentStrategy_
    extends ExternalProductPaymentStrategy
    implements OnViewChangedListener
{

    private Context context_;

    private ExternalProductPaymentStrategy_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new strategy; no instance is cached or shared here.
     */
    public static ExternalProductPaymentStrategy_ getInstance_(Context context) {
        return new ExternalProductPaymentStrategy_(context);
    }

    /**
     * Order matters: every collaborator and string is assigned before initPaymentStrategy and
     * initialize run. That way the ExternalProductHelper created in initialize wraps a fully
     * populated strategy.
     */
    private void init_() {
        mMerchantPref = new MerchantPref_(context_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        payment_1step_mtnc = resources_.getString(R.string.payment_1step_mtnc);
        payment_3step3_mtnc = resources_.getString(R.string.payment_3step3_mtnc);
        payment_2step1_mtnc = resources_.getString(R.string.payment_2step1_mtnc);
        payment_error_no_acct = resources_.getString(R.string.payment_error_no_acct);
        btn_ok_cap = resources_.getString(R.string.btn_ok_cap);
        tag27_spinner_re_calculating = resources_.getString(R.string.tag27_spinner_re_calculating);
        payment_merchant_terms_and_conditions_title = resources_.getString(R.string.payment_merchant_terms_and_conditions_title);
        payment_3step1_mtnc_intro = resources_.getString(R.string.payment_3step1_mtnc_intro);
        payment_product_instorepayment = resources_.getString(R.string.payment_product_instorepayment);
        payment_btn_pay_amount = resources_.getString(R.string.payment_btn_pay_amount);
        app_name = resources_.getString(R.string.app_name);
        // Only an ActionBarActivity sets activity. Any other Context logs a warning and leaves the
        // field as it was, which is null on first construction.
        if (context_ instanceof ActionBarActivity) {
            activity = ((ActionBarActivity) context_);
        } else {
            Log.w(ExternalProductPaymentStrategy_.class.getSimpleName(), ("Due to Context class "+ context_.getClass().getSimpleName()) + ", the @RootContext ActionBarActivity won't be populated");
        }
        breakdownCellBinder = BreakdownCellBinder_.getInstance_(context_);
        appsFlyerManager = AppsFlyerManager_.getInstance_(context_);
        a2aHelper = App2AppHelper_.getInstance_(context_);
        couponCellBinder = CouponCellBinder_.getInstance_(context_);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(context_);
        accountCellBinder = AccountCellBinder_.getInstance_(context_);
        cpService = CouponPayServiceImpl_.getInstance_(context_);
        caService = CouponAvailableServiceImpl_.getInstance_(context_);
        pmaHelper = PmaMasterHelperImpl_.getInstance_(context_);
        multiStepCheckoutHelper = MultistepCheckoutHelper_.getInstance_(context_);
        initPaymentStrategy();
        initialize();
    }

    /**
     * Reruns the full setup, so the view listener is registered again and a new
     * ExternalProductHelper replaces the old one, dropping any state it held.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These views are looked up only when a view-change notification arrives, so the fields
        // stay unset until the layout is in place.
        mACHDisclaimerParagraph = ((TextView) hasViews.findViewById(R.id.mACHDisclaimerParagraph));
        btn_bottom = ((Button) hasViews.findViewById(R.id.btn_bottom));
        breakdown_cell = ((BreakdownCell) hasViews.findViewById(R.id.breakdown_cell));
        tv_tnc = ((ExpandableTNCCell) hasViews.findViewById(R.id.tv_tnc));
    }

}
