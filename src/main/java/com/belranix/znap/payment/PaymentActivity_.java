/*
 * Runs the setup of PaymentActivity in two stages. Before the base onCreate, init_ builds the
 * merchant preferences, copies the intent extras into fields and fetches the basket manager, then
 * calls setupPaymentService so that method finds all three set. A private OnViewChangedNotifier is
 * the current notifier only while init_ and super.onCreate run, which is when this activity
 * registers on it. No layout is set here. Each later setContentView overload notifies that
 * notifier, which calls onViewChanged and so focusOnBaseView.
 */
package com.belranix.znap.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.component.ShoppingCart;
import com.belranix.znap.core.entity.ZnapLabelType;
import com.belranix.znap.delib.v4.MerchantPref_;
import com.belranix.znap.manager.BasketManager_;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Creates the preferences, reads the extras and gets the beans of PaymentActivity and runs
 * setupPaymentService before its onCreate. Once PaymentActivity sets its content view, runs
 * focusOnBaseView.
 */
public final class PaymentActivity_
    extends PaymentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The only listener on this notifier is this activity, registered in init_. Each
     * setContentView call fires it, so focusOnBaseView runs once per call rather than once per
     * activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String EXTRA_INIT_DATA_EXTRA = "extraInitData";
    /**
     * Same key string as API_RESPONSES_EXTRA in ProductSelectVariationActivity_, so one intent can
     * carry the responses list to either screen under one name.
     */
    public final static String RESPONSES_EXTRA = "mApiResponses";
    public final static String SHOPPING_CART_EXTRA = "SHOPPING_CART";
    public final static String PAYMENT_LABEL_EXTRA = "intentPaymentLabel";
    public final static String ZNAP_LABEL_TYPE_EXTRA = "intentPaymentLabelType";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current is kept so it can be put back as soon as super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the preferences, extras and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        mMerchantPref = new MerchantPref_(this);
        // registerOnViewChangedListener adds this activity to whichever notifier is current, which
        // here is onViewChangedNotifier_ because of the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        basketManager = BasketManager_.getInstance_(this);
        // Called last, so the preferences, the injected extras and basketManager are all assigned
        // before it runs.
        setupPaymentService();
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
        focusOnBaseView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(EXTRA_INIT_DATA_EXTRA)) {
                // getSerializable returns a Serializable, so the generic types in this cast are
                // not checked; a value of another class under this key throws ClassCastException
                // during onCreate.
                extraInitData = ((HashMap<String, Object>) extras_.getSerializable(EXTRA_INIT_DATA_EXTRA));
            }
            if (extras_.containsKey(RESPONSES_EXTRA)) {
                responses = ((ArrayList<Object>) extras_.getSerializable(RESPONSES_EXTRA));
            }
            if (extras_.containsKey(SHOPPING_CART_EXTRA)) {
                shoppingCart = ((ShoppingCart) extras_.getSerializable(SHOPPING_CART_EXTRA));
            }
            if (extras_.containsKey(PAYMENT_LABEL_EXTRA)) {
                // If the key holds a value that is not a String, Bundle.getString returns null
                // instead of throwing, so paymentLabel becomes null.
                paymentLabel = extras_.getString(PAYMENT_LABEL_EXTRA);
            }
            if (extras_.containsKey(ZNAP_LABEL_TYPE_EXTRA)) {
                znapLabelType = ((ZnapLabelType) extras_.getSerializable(ZNAP_LABEL_TYPE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only keys present in the new intent overwrite fields; a field filled from the earlier
        // intent keeps its value when the new one lacks that key.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
