/*
 * Builds a ready-to-use PosPaymentStrategy for a given Context by filling in its injected fields.
 * The constructor runs init_, which loads preferences, string resources, the hosting activity and
 * collaborator instances, and ends with initPaymentStrategy so that this step sees every field
 * already set. Views do not exist yet at that point, so the instance registers for view-change
 * notification, and onViewChanged later looks up the layout's cells, including amount_cell and
 * pos_cell used by the payment flow. rebind repeats the whole setup for a new Context.
 */
package com.belranix.znap.payment.service;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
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

public final class PosPaymentStrategy_
    extends PosPaymentStrategy
    implements OnViewChangedListener
{

    /**
     * Context used to load resources and collaborators; rebind replaces it.
     */
    private Context context_;

    private PosPaymentStrategy_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call creates a new instance, so no instance is shared between callers.
     */
    public static PosPaymentStrategy_ getInstance_(Context context) {
        return new PosPaymentStrategy_(context);
    }

    private void init_() {
        mMerchantPref = new MerchantPref_(context_);
        // Registers this object so that onViewChanged runs when a view hierarchy is announced,
        // which is when the view fields get filled.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        payment_2step1_mtnc = resources_.getString(R.string.payment_2step1_mtnc);
        payment_1step_mtnc = resources_.getString(R.string.payment_1step_mtnc);
        payment_error_no_acct = resources_.getString(R.string.payment_error_no_acct);
        payment_3step1_mtnc_intro = resources_.getString(R.string.payment_3step1_mtnc_intro);
        payment_product_instorepayment = resources_.getString(R.string.payment_product_instorepayment);
        payment_3step3_mtnc = resources_.getString(R.string.payment_3step3_mtnc);
        tag27_spinner_re_calculating = resources_.getString(R.string.tag27_spinner_re_calculating);
        btn_ok_cap = resources_.getString(R.string.btn_ok_cap);
        payment_merchant_terms_and_conditions_title = resources_.getString(R.string.payment_merchant_terms_and_conditions_title);
        app_name = resources_.getString(R.string.app_name);
        payment_btn_pay_amount = resources_.getString(R.string.payment_btn_pay_amount);
        payment_product_instorepayment = resources_.getString(R.string.payment_product_instorepayment);
        instore_payment_amountinput_error_amount_empty = resources_.getString(R.string.instore_payment_amountinput_error_amount_empty);
        instore_payment_amountinput_error_amount_invalid = resources_.getString(R.string.instore_payment_amountinput_error_amount_invalid);
        // activity is set only when the context is an ActionBarActivity; for any other context it
        // is left as it was and a warning is logged.
        if (context_ instanceof ActionBarActivity) {
            activity = ((ActionBarActivity) context_);
        } else {
            Log.w("PosPaymentStrategy_", ("Due to Context class " + context_.getClass().getSimpleName()) +", the @RootContext ActionBarActivity won\'t be populated");
        }
        a2aHelper = App2AppHelper_.getInstance_(context_);
        multiStepCheckoutHelper = MultistepCheckoutHelper_.getInstance_(context_);
        breakdownCellBinder = BreakdownCellBinder_.getInstance_(context_);
        caService = CouponAvailableServiceImpl_.getInstance_(context_);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(context_);
        cpService = CouponPayServiceImpl_.getInstance_(context_);
        appsFlyerManager = AppsFlyerManager_.getInstance_(context_);
        pmaHelper = PmaMasterHelperImpl_.getInstance_(context_);
        accountCellBinder = AccountCellBinder_.getInstance_(context_);
        couponCellBinder = CouponCellBinder_.getInstance_(context_);
        bitmapManager = BitmapManager_.getInstance_(context_);
        // Runs last, after every field above has been assigned.
        initPaymentStrategy();
    }

    /**
     * Points the instance at a new Context and runs all of init_ again, which reloads strings and
     * collaborators and registers the listener again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup whose id is not in the announced hierarchy leaves its field null, which is why
        // onResume checks amount_cell before using it.
        breakdown_cell = ((BreakdownCell) hasViews.findViewById(R.id.breakdown_cell));
        btn_bottom = ((Button) hasViews.findViewById(R.id.btn_bottom));
        mACHDisclaimerParagraph = ((TextView) hasViews.findViewById(R.id.mACHDisclaimerParagraph));
        tv_tnc = ((ExpandableTNCCell) hasViews.findViewById(R.id.tv_tnc));
        amount_cell = ((EnterAmountCell) hasViews.findViewById(R.id.amount_cell));
        pos_cell = ((POSCell) hasViews.findViewById(R.id.pos_cell));
    }

}
