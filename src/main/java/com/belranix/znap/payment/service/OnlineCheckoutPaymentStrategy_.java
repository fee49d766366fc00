/*
 * Supplies OnlineCheckoutPaymentStrategy's dependencies. getInstance_ builds a new instance for
 * each call. init_ loads string resources, takes the activity from the context, fetches the helper
 * and binder beans, and then runs initPaymentStrategy. onViewChanged fills the view fields by id
 * once a view holder is available.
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
import com.belranix.znap.payment.cellbinder.DeliveryOrPickUpCellBinder_;
import com.belranix.znap.payment.cellbinder.PuiChosenCellBinder_;
import com.belranix.znap.payment.helper.MultistepCheckoutHelper_;
import com.belranix.znap.receipt.BreakdownCell;
import com.belranix.znap.service.AppsFlyerManager_;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl_;
import com.belranix.znap.service.coupon.CouponPayServiceImpl_;
import com.belranix.znap.widgets.cell.v2.ExpandableTNCCell;
import com.belranix.znap.widgets.cell.v2.OnlineCheckoutCell;
import com.belranix.znap.widgets.cell.v2.PaymentNumberOfInstallmentCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnlineCheckoutPaymentStrategy_ extends OnlineCheckoutPaymentStrategy
    implements OnViewChangedListener
{


    /**
     * Read by init_ for resources and beans; replaced by rebind.
     */
    private Context context_;

    private OnlineCheckoutPaymentStrategy_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Creates a fresh instance on every call, so no instance is shared between callers.
     */
    public static OnlineCheckoutPaymentStrategy_ getInstance_(Context context) {
        return new OnlineCheckoutPaymentStrategy_(context);
    }

    /**
     * Every field is assigned before initPaymentStrategy runs at the end, so that call can rely on
     * all of them.
     */
    private void init_() {
        mMerchantPref = new MerchantPref_(context_);
        // Registers with the notifier so that onViewChanged receives the view holder and binds the
        // view fields.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        payment_2step1_mtnc = resources_.getString(R.string.payment_2step1_mtnc);
        btn_ok_cap = resources_.getString(R.string.btn_ok_cap);
        payment_product_instorepayment = resources_.getString(R.string.payment_product_instorepayment);
        payment_3step3_mtnc = resources_.getString(R.string.payment_3step3_mtnc);
        payment_btn_pay_amount = resources_.getString(R.string.payment_btn_pay_amount);
        app_name = resources_.getString(R.string.app_name);
        payment_3step1_mtnc_intro = resources_.getString(R.string.payment_3step1_mtnc_intro);
        tag27_spinner_re_calculating = resources_.getString(R.string.tag27_spinner_re_calculating);
        payment_merchant_terms_and_conditions_title = resources_.getString(R.string.payment_merchant_terms_and_conditions_title);
        payment_error_no_acct = resources_.getString(R.string.payment_error_no_acct);
        payment_1step_mtnc = resources_.getString(R.string.payment_1step_mtnc);
        online_payment_completed_label_order_id = resources_.getString(R.string.online_payment_completed_label_order_id);
        // activity is set only for an ActionBarActivity context; otherwise a warning is logged and
        // activity is left unassigned, which matters to code such as bindInstallment and
        // forcePromptCvv that uses it.
        if (context_ instanceof ActionBarActivity) {
            activity = ((ActionBarActivity) context_);
        } else {
            Log.w("OnlineCheckoutPaymentStrategy_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext ActionBarActivity won't be populated");
        }
        pmaHelper = PmaMasterHelperImpl_.getInstance_(context_);
        appsFlyerManager = AppsFlyerManager_.getInstance_(context_);
        breakdownCellBinder = BreakdownCellBinder_.getInstance_(context_);
        couponCellBinder = CouponCellBinder_.getInstance_(context_);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(context_);
        multiStepCheckoutHelper = MultistepCheckoutHelper_.getInstance_(context_);
        accountCellBinder = AccountCellBinder_.getInstance_(context_);
        caService = CouponAvailableServiceImpl_.getInstance_(context_);
        cpService = CouponPayServiceImpl_.getInstance_(context_);
        a2aHelper = App2AppHelper_.getInstance_(context_);
        deliveryOrPickUpCellBinder = DeliveryOrPickUpCellBinder_.getInstance_(context_);
        puiChosenCellBinder = PuiChosenCellBinder_.getInstance_(context_);
        bitmapManager = BitmapManager_.getInstance_(context_);
        initPaymentStrategy();
    }

    /**
     * Reruns the whole initialization for a new context: strings are reloaded, beans fetched
     * again, the listener registered again and initPaymentStrategy called again. Fields such as
     * chosenAddress are not touched by init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is by id in the given holder; a layout without that id leaves the field
        // null, and methods such as setupBottomButton and bindMerchantName then dereference it.
        breakdown_cell = ((BreakdownCell) hasViews.findViewById(R.id.breakdown_cell));
        btn_bottom = ((Button) hasViews.findViewById(R.id.btn_bottom));
        mACHDisclaimerParagraph = ((TextView) hasViews.findViewById(R.id.mACHDisclaimerParagraph));
        tv_tnc = ((ExpandableTNCCell) hasViews.findViewById(R.id.tv_tnc));
        num_of_installment_cell = ((PaymentNumberOfInstallmentCell) hasViews.findViewById(R.id.num_of_installment_cell));
        onlinecheckout_cell = ((OnlineCheckoutCell) hasViews.findViewById(R.id.onlinecheckout_cell));
    }

}
