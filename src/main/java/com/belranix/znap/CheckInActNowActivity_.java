package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.delib.v4.MerchantPref_;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.demo.App2AppHelper_;
import com.belranix.znap.service.AppsFlyerManager_;
import com.belranix.znap.service.coupon.CouponAvailableServiceImpl_;
import com.belranix.znap.widgets.cell.v2.ExpandableTNCCell;
import com.belranix.znap.widgets.pui.DynamicPuiMemberInfoViewHolder;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Creates the preferences, reads the extras, loads the strings and colors and gets the beans of
 * CheckInActNowActivity and runs checkApp2App before its onCreate. Sets screen_check_in_act_now as
 * the content view and binds the views, then runs focusOnBaseView and initLayout.
 */
public final class CheckInActNowActivity_
    extends CheckInActNowActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String RESPONSES_EXTRA = "mApiResponses";
    public final static String M_PAYMENT_LABEL_EXTRA = "intentPaymentLabel";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the preferences, extras, strings, colors and beans are
        // ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_check_in_act_now);
    }

    private void init_(Bundle savedInstanceState) {
        mMerchantPref = new MerchantPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.payment_merchant_terms_and_conditions = resources_.getString(R.string.payment_merchant_terms_and_conditions);
        this.payment_1step_mtnc = resources_.getString(R.string.payment_1step_mtnc);
        this.payment_2step1_mtnc = resources_.getString(R.string.payment_2step1_mtnc);
        this.payment_3step1_mtnc_intro = resources_.getString(R.string.payment_3step1_mtnc_intro);
        this.payment_3step3_mtnc = resources_.getString(R.string.payment_3step3_mtnc);
        this.text_color_black = resources_.getColor(R.color.text_color_black);
        a2aHelper = App2AppHelper_.getInstance_(this);
        caService = CouponAvailableServiceImpl_.getInstance_(this);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(this);
        appsFlyerManager = AppsFlyerManager_.getInstance_(this);
        checkApp2App();
    }

    @Override
    public void setContentView(int layoutResID) {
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
        puiMemberViewHolder = ((DynamicPuiMemberInfoViewHolder) hasViews.findViewById(R.id.puiMemberViewHolder));
        tv_tnc = ((ExpandableTNCCell) hasViews.findViewById(R.id.cellTermsAndConditions));
        focusOnBaseView();
        initLayout();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(RESPONSES_EXTRA)) {
                responses = ((ArrayList<Object>) extras_.getSerializable(RESPONSES_EXTRA));
            }
            if (extras_.containsKey(M_PAYMENT_LABEL_EXTRA)) {
                mPaymentLabel = extras_.getString(M_PAYMENT_LABEL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
