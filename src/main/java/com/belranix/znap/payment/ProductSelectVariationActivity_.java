package com.belranix.znap.payment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.R;
import com.belranix.znap.payment.helper.StockCheckHelper_;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of ProductSelectVariationActivity before
 * its onCreate. Sets screen_product_variation as the content view, then runs focusOnBaseView and
 * setup.
 */
public final class ProductSelectVariationActivity_
    extends ProductSelectVariationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String INITIAL_SKU_EXTRA = "EXTRA_INITIAL_SKU";
    public final static String API_RESPONSES_EXTRA = "mApiResponses";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_product_variation);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.vsvsc_product_detail_shippingweight = resources_.getString(R.string.vsvsc_product_detail_shippingweight);
        this.vsvsc_product_detail_label_lb = resources_.getString(R.string.vsvsc_product_detail_label_lb);
        this.vsvsc_product_detail_label_kg = resources_.getString(R.string.vsvsc_product_detail_label_kg);
        this.vsvsc_product_label_select = resources_.getString(R.string.vsvsc_product_label_select);
        this.vsvsc_product_detail_label_combo_unavailable = resources_.getString(R.string.vsvsc_product_detail_label_combo_unavailable);
        stockCheckHelper = StockCheckHelper_.getInstance_(this);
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
        setup();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(INITIAL_SKU_EXTRA)) {
                initialSku = extras_.getString(INITIAL_SKU_EXTRA);
            }
            if (extras_.containsKey(API_RESPONSES_EXTRA)) {
                apiResponses = ((ArrayList<Object>) extras_.getSerializable(API_RESPONSES_EXTRA));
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
