/*
 * Wires a virtual shopping payment strategy from an Android Context. Both the constructor and
 * rebind run init_, which sets merchant preferences, string resources, the activity and the helper
 * singletons. It then calls initPaymentStrategy and initialize in that order, so the product
 * helper is built only after every injected field is set. View fields are filled later through
 * onViewChanged once the layout's views are available.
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

public final class VirtualShoppingPaymentStrategy_ extends VirtualShoppingPaymentStrategy implements OnViewChangedListener
{

    /**
     * The context used for resources and helper lookups; rebind replaces it.
     */
    private Context context_;

    private VirtualShoppingPaymentStrategy_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Every call builds a new instance, so state is not shared between callers of this method.
     */
    public static VirtualShoppingPaymentStrategy_ getInstance_(Context context) {
        return new VirtualShoppingPaymentStrategy_(context);
    }

    private void init_() {
        mMerchantPref = new MerchantPref_(context_);
        // Registering here lets onViewChanged fill the view fields when views are bound later.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        // Strings are read once from the current context's resources; only rebind reloads them.
        app_name = resources_.getString(R.string.app_name);
        payment_3step1_mtnc_intro = resources_.getString(R.string.payment_3step1_mtnc_intro);
        payment_merchant_terms_and_conditions_title = resources_.getString(R.string.payment_merchant_terms_and_conditions_title);
        payment_1step_mtnc = resources_.getString(R.string.payment_1step_mtnc);
        payment_3step3_mtnc = resources_.getString(R.string.payment_3step3_mtnc);
        payment_btn_pay_amount = resources_.getString(R.string.payment_btn_pay_amount);
        payment_2step1_mtnc = resources_.getString(R.string.payment_2step1_mtnc);
        tag27_spinner_re_calculating = resources_.getString(R.string.tag27_spinner_re_calculating);
        btn_ok_cap = resources_.getString(R.string.btn_ok_cap);
        payment_error_no_acct = resources_.getString(R.string.payment_error_no_acct);
        payment_product_instorepayment = resources_.getString(R.string.payment_product_instorepayment);
        // The activity is assigned only for an ActionBarActivity context. Otherwise a warning is
        // logged and the field keeps its previous value, which is null on first init.
        if (context_ instanceof ActionBarActivity) {
            activity = (ActionBarActivity) context_;
        } else {
            Log.w("VirtualShoppingPaymentStrategy_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext ActionBarActivity won't be populated");
        }
        couponCellBinder = CouponCellBinder_.getInstance_(context_);
        accountCellBinder = AccountCellBinder_.getInstance_(context_);
        pmaHelper = PmaMasterHelperImpl_.getInstance_(context_);
        a2aHelper = App2AppHelper_.getInstance_(context_);
        appsFlyerManager = AppsFlyerManager_.getInstance_(context_);
        cpService = CouponPayServiceImpl_.getInstance_(context_);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(context_);
        caService = CouponAvailableServiceImpl_.getInstance_(context_);
        multiStepCheckoutHelper = MultistepCheckoutHelper_.getInstance_(context_);
        breakdownCellBinder = BreakdownCellBinder_.getInstance_(context_);
        // The order matters: the base setup runs first, then initialize creates the product
        // helper, which relies on the fields set above.
        initPaymentStrategy();
        initialize();
    }

    /**
     * Swapping the context reruns the whole init_, which reloads resources, fetches helpers again,
     * re-registers for view changes and creates a fresh product helper.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each call replaces the four view fields with the views found by id in the given
        // HasViews; a view of another type under one of these ids would fail the cast.
        btn_bottom = ((Button) hasViews.findViewById(R.id.btn_bottom));
        breakdown_cell = ((BreakdownCell) hasViews.findViewById(R.id.breakdown_cell));
        mACHDisclaimerParagraph = ((TextView) hasViews.findViewById(R.id.mACHDisclaimerParagraph));
        tv_tnc = ((ExpandableTNCCell) hasViews.findViewById(R.id.tv_tnc));
    }
}
