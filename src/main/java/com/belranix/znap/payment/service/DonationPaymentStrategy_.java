/*
 * Builds a donation payment strategy tied to one Context and fills in everything its parent class
 * needs before the parent's own setup runs. The constructor and rebind both call init_. init_
 * fills the merchant preferences, resource colours and strings, the hosting activity and a set of
 * helper and service singletons, and only then calls initPaymentStrategy. View fields stay empty
 * until onViewChanged is called with a view holder, so code that touches the views must run after
 * that callback. getInstance_ is the only way to build an instance.
 */
package com.belranix.znap.payment.service;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belranix.znap.payment.cellbinder.ReceiptOptionsCellBinder_;
import com.belranix.znap.payment.cellbinder.ShipmentMethodCellBinder_;
import com.belranix.znap.payment.helper.MultistepCheckoutHelper_;
import com.belranix.znap.receipt.BreakdownCell;
import com.belranix.znap.service.AppsFlyerManager_;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl_;
import com.belranix.znap.service.coupon.CouponPayServiceImpl_;
import com.belranix.znap.widget.ExtendedLinearLayout;
import com.belranix.znap.widgets.TouchScrollView;
import com.belranix.znap.widgets.cell.v2.EnterAmountCell;
import com.belranix.znap.widgets.cell.v2.ExpandableTNCCell;
import com.belranix.znap.widgets.cell.v2.ImagePagerCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DonationPaymentStrategy_
    extends DonationPaymentStrategy
    implements OnViewChangedListener
{

    /**
     * Every resource, activity and helper lookup in init_ goes through this context; rebind
     * replaces it.
     */
    private Context context_;

    /**
     * Private so callers go through getInstance_; the constructor finishes the full init_ before
     * returning.
     */
    private DonationPaymentStrategy_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Builds a new instance on every call, and no instance is cached here.
     */
    public static DonationPaymentStrategy_ getInstance_(Context context) {
        return new DonationPaymentStrategy_(context);
    }

    private void init_() {
        mMerchantPref = new MerchantPref_(context_);
        // Registers this instance so that views reported later reach onViewChanged. rebind runs
        // this again.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        color_box_white = resources_.getColor(R.color.color_box_white);
        toast_amount_required = resources_.getString(R.string.toast_amount_required);
        amountRequiredErrorMessage = resources_.getString(R.string.donation_detail_error_amount_empty);
        payment_btn_pay_amount = resources_.getString(R.string.payment_btn_pay_amount);
        payment_1step_mtnc = resources_.getString(R.string.payment_1step_mtnc);
        payment_2step1_mtnc = resources_.getString(R.string.payment_2step1_mtnc);
        payment_3step1_mtnc_intro = resources_.getString(R.string.payment_3step1_mtnc_intro);
        payment_3step3_mtnc = resources_.getString(R.string.payment_3step3_mtnc);
        payment_error_no_acct = resources_.getString(R.string.payment_error_no_acct);
        tag27_spinner_re_calculating = resources_.getString(R.string.tag27_spinner_re_calculating);
        payment_shipping_default_method = resources_.getString(R.string.payment_shipping_default_method);
        btn_ok_cap = resources_.getString(R.string.btn_ok_cap);
        payment_merchant_terms_and_conditions_title = resources_.getString(R.string.payment_merchant_terms_and_conditions_title);
        payment_product_instorepayment = resources_.getString(R.string.payment_product_instorepayment);
        app_name = resources_.getString(R.string.app_name);
        donationAmountLabel = resources_.getString(R.string.donation_detail_input_amount);
        donateNowButtonText = resources_.getString(R.string.donation_detail_btn_next);
        // The activity field is only assigned when the context is an ActionBarActivity. Otherwise
        // a warning is logged and the field keeps its earlier value: null on first construction,
        // or the previous activity after a rebind.
        if (context_ instanceof ActionBarActivity) {
            activity = ((ActionBarActivity) context_);
        } else {
            Log.w("DonationPaymentStrategy_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext ActionBarActivity won't be populated"));
        }
        // Each helper comes from its own getInstance_ with the current context, so a rebind
        // fetches them all again against the new context.
        accountCellBinder = AccountCellBinder_.getInstance_(context_);
        shipmentMethodCellBinder = ShipmentMethodCellBinder_.getInstance_(context_);
        couponCellBinder = CouponCellBinder_.getInstance_(context_);
        breakdownCellBinder = BreakdownCellBinder_.getInstance_(context_);
        receiptOptionsCellBinder = ReceiptOptionsCellBinder_.getInstance_(context_);
        deliveryOrPickUpCellBinder = DeliveryOrPickUpCellBinder_.getInstance_(context_);
        pmaHelper = PmaMasterHelperImpl_.getInstance_(context_);
        multiStepCheckoutHelper = MultistepCheckoutHelper_.getInstance_(context_);
        caService = CouponAvailableServiceImpl_.getInstance_(context_);
        cpService = CouponPayServiceImpl_.getInstance_(context_);
        a2aHelper = App2AppHelper_.getInstance_(context_);
        appsFlyerManager = AppsFlyerManager_.getInstance_(context_);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(context_);
        bitmapManager = BitmapManager_.getInstance_(context_);
        // Called last, so the parent's setup sees every resource, activity and helper field above
        // already assigned.
        initPaymentStrategy();
    }

    /**
     * Swaps the context and repeats the whole init_, including listener registration and
     * initPaymentStrategy. View fields set by onViewChanged are left as they were until the next
     * callback.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Looks up each view by id in the reported holder and casts it to the type the parent
     * declares. An id missing from the layout leaves that field null, and a view of the wrong type
     * fails at the cast.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_tnc = ((ExpandableTNCCell) hasViews.findViewById(R.id.tv_tnc));
        breakdown_cell = ((BreakdownCell) hasViews.findViewById(R.id.breakdown_cell));
        mACHDisclaimerParagraph = ((TextView) hasViews.findViewById(R.id.mACHDisclaimerParagraph));
        btn_bottom = ((Button) hasViews.findViewById(R.id.btn_bottom));
        cellImagePager = ((ImagePagerCell) hasViews.findViewById(R.id.image_pager_cell));
        dummyImage = ((ImageView) hasViews.findViewById(R.id.dummyImage));
        cellAmount = ((EnterAmountCell) hasViews.findViewById(R.id.amount_cell));
        btnOneTimeOnly = ((Button) hasViews.findViewById(R.id.btn_bottom_negative));
        button_group_with_keyboard = ((LinearLayout) hasViews.findViewById(R.id.button_group_with_keyboard));
        tvProductName = ((TextView) hasViews.findViewById(R.id.txt_product_name));
        // Kept as a plain View with no cast, so any view type with this id is accepted.
        button_bottom_main = hasViews.findViewById(R.id.button_bottom_main);
        tvProductDescription = ((TextView) hasViews.findViewById(R.id.txt_product_description));
        button_group_without_keyboard = ((LinearLayout) hasViews.findViewById(R.id.button_group_without_keyboard));
        pay_content = ((TouchScrollView) hasViews.findViewById(R.id.pay_content));
        btnMonthly = ((Button) hasViews.findViewById(R.id.btn_bottom_positive));
        root_layout = ((ExtendedLinearLayout) hasViews.findViewById(R.id.root_layout));
    }

}
