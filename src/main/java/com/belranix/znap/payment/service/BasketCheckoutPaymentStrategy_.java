/*
 * Sets up a BasketCheckoutPaymentStrategy from an Android Context. Both the constructor and rebind
 * run init_, which creates the merchant preferences, registers the object for view callbacks,
 * loads the localized strings, keeps the context as the activity when it is an ActionBarActivity,
 * obtains the helper and cell-binder instances, and finally calls initPaymentStrategy and
 * initialize. View fields are filled separately, when onViewChanged is called with a HasViews
 * source, so they stay unset until that call.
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
import com.belranix.znap.delib.v4.MerchantPref_;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.demo.App2AppHelper_;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.manager.BasketManager_;
import com.belranix.znap.payment.cellbinder.AccountCellBinder_;
import com.belranix.znap.payment.cellbinder.BreakdownCellBinder_;
import com.belranix.znap.payment.cellbinder.CouponCellBinder_;
import com.belranix.znap.payment.cellbinder.ShipmentMethodCellBinder_;
import com.belranix.znap.payment.helper.MultistepCheckoutHelper_;
import com.belranix.znap.payment.helper.StockCheckHelper_;
import com.belranix.znap.receipt.BreakdownCell;
import com.belranix.znap.service.AppsFlyerManager_;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl_;
import com.belranix.znap.service.coupon.CouponPayServiceImpl_;
import com.belranix.znap.util.QuantitySelector_;
import com.belranix.znap.widgets.cell.v2.ExpandableTNCCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Callers cannot fill in the parent's fields themselves, because the only constructor is private
 * and instances come from getInstance_.
 */
public final class BasketCheckoutPaymentStrategy_
    extends BasketCheckoutPaymentStrategy
    implements OnViewChangedListener
{

    /**
     * Every string, helper and the activity are read from this context; rebind replaces it and
     * rebuilds everything from the new one.
     */
    private Context context_;

    private BasketCheckoutPaymentStrategy_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new instance and runs the full init_, so nothing is cached or shared
     * here.
     */
    public static BasketCheckoutPaymentStrategy_ getInstance_(Context context) {
        return new BasketCheckoutPaymentStrategy_(context);
    }

    private void init_() {
        mMerchantPref = new MerchantPref_(context_);
        // Registering before any views exist is what lets a later onViewChanged call reach this
        // object and bind its view fields.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The strings are read only during init_, so a later configuration change is not reflected
        // until rebind runs init_ again.
        Resources resources_ = context_.getResources();
        payment_btn_pay_amount = resources_.getString(R.string.payment_btn_pay_amount);
        payment_2step1_mtnc = resources_.getString(R.string.payment_2step1_mtnc);
        btn_ok_cap = resources_.getString(R.string.btn_ok_cap);
        tag27_spinner_re_calculating = resources_.getString(R.string.tag27_spinner_re_calculating);
        payment_3step3_mtnc = resources_.getString(R.string.payment_3step3_mtnc);
        payment_product_instorepayment = resources_.getString(R.string.payment_product_instorepayment);
        app_name = resources_.getString(R.string.app_name);
        payment_1step_mtnc = resources_.getString(R.string.payment_1step_mtnc);
        payment_3step1_mtnc_intro = resources_.getString(R.string.payment_3step1_mtnc_intro);
        payment_error_no_acct = resources_.getString(R.string.payment_error_no_acct);
        payment_merchant_terms_and_conditions_title = resources_.getString(R.string.payment_merchant_terms_and_conditions_title);
        error_mybag_out_of_stock = resources_.getString(R.string.error_mybag_out_of_stock);
        panel_shippingmethod_error_no_valid_tier = resources_.getString(R.string.panel_shippingmethod_error_no_valid_tier);
        btn_cancel_cap = resources_.getString(R.string.btn_cancel_cap);
        payment_shipping_default_method = resources_.getString(R.string.payment_shipping_default_method);
        error_mybag_item_not_availiable = resources_.getString(R.string.error_mybag_item_not_availiable);
        vsc_cart_input_note_note = resources_.getString(R.string.vsc_cart_input_note_note);
        common_input_optional = resources_.getString(R.string.common_input_optional);
        payment_btn_buynow_amount = resources_.getString(R.string.payment_btn_buynow_amount);
        vsc_cart_save_cart_alert_no = resources_.getString(R.string.vsc_cart_save_cart_alert_no);
        vsc_cart_save_cart_alert_yes = resources_.getString(R.string.vsc_cart_save_cart_alert_yes);
        vsc_cart_error_stockcheck_sorry = resources_.getString(R.string.vsc_cart_error_stockcheck_sorry);
        vsc_cart_item_remove = resources_.getString(R.string.vsc_cart_item_remove);
        error_mybag_item_not_enough_stock = resources_.getString(R.string.error_mybag_item_not_enough_stock);
        // If the context is not an ActionBarActivity, the activity field is left as it was: null
        // on a new instance, but still the previous activity after a rebind with a non-activity
        // context.
        if (context_ instanceof ActionBarActivity) {
            activity = ((ActionBarActivity) context_);
        } else {
            Log.w("BasketCheckoutPaymentStrategy_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext ActionBarActivity won't be populated"));
        }
        breakdownCellBinder = BreakdownCellBinder_.getInstance_(context_);
        multiStepCheckoutHelper = MultistepCheckoutHelper_.getInstance_(context_);
        a2aHelper = App2AppHelper_.getInstance_(context_);
        appsFlyerManager = AppsFlyerManager_.getInstance_(context_);
        pmaHelper = PmaMasterHelperImpl_.getInstance_(context_);
        cpService = CouponPayServiceImpl_.getInstance_(context_);
        couponCellBinder = CouponCellBinder_.getInstance_(context_);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(context_);
        accountCellBinder = AccountCellBinder_.getInstance_(context_);
        caService = CouponAvailableServiceImpl_.getInstance_(context_);
        shipmentMethodCellBinder = ShipmentMethodCellBinder_.getInstance_(context_);
        quantitySelector = QuantitySelector_.getInstance_(context_);
        basketManager = BasketManager_.getInstance_(context_);
        stockCheckHelper = StockCheckHelper_.getInstance_(context_);
        // These two calls come last so that they can use every string and helper set above; view
        // fields may still be null at this point.
        initPaymentStrategy();
        initialize();
    }

    /**
     * Repeats the whole of init_ for the new context. This creates a new MerchantPref_, registers
     * the listener again, reloads the strings and helpers, and reruns both init methods. View
     * fields are not refreshed until onViewChanged is called again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each lookup is cast to the field's type. A missing id leaves that field null, and a view of
     * another type raises ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        btn_bottom = ((Button) hasViews.findViewById(R.id.btn_bottom));
        breakdown_cell = ((BreakdownCell) hasViews.findViewById(R.id.breakdown_cell));
        tv_tnc = ((ExpandableTNCCell) hasViews.findViewById(R.id.tv_tnc));
        mACHDisclaimerParagraph = ((TextView) hasViews.findViewById(R.id.mACHDisclaimerParagraph));
        basketViewContainer = ((ViewGroup) hasViews.findViewById(R.id.basketViewContainer));
        // The same tv_tnc view is stored twice, once as ExpandableTNCCell above and once uncast
        // here, so both fields point to one view.
        textViewTnc = hasViews.findViewById(R.id.tv_tnc);
        paymentDisclaimerCell = hasViews.findViewById(R.id.payment_disclaimer_cell);
    }

}
