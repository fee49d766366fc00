/*
 * Runs the annotation-driven setup for the shipping rate screen in a fixed order: intent extras, a
 * string resource and initState before the base onCreate, then view binding once a content view
 * exists. onCreate swaps in this activity's own notifier, so the listener registration inside
 * init_ lands on it, then restores the previous one. Every setContentView overload fires the
 * notifier, which calls onViewChanged to look up views, attach the currency click and run the base
 * class's UI setup.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.znap.widgets.cell.v2.CurrencyCell;

import java.util.Currency;
import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of ShippingRateActivity and runs initState before its
 * onCreate. Sets screen_shipping_rate as the content view and binds the views and clicks, then runs
 * focusOnBaseView and initUi.
 */
public final class ShippingRateActivity_
    extends ShippingRateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity's view listener; it is the current notifier only during init_ and the
     * base onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Intent extra keys; a caller must store each value under the same key, with the type that
     * injectExtras_ casts it to.
     */
    public final static String M_MERCHANT_NAME_EXTRA = "mMerchantName";
    public final static String M_MEASUREMENT_UNIT_TYPE_EXTRA = "mMeasurementUnitType";
    public final static String M_CURRENCY_EXTRA = "mCurrency";
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back once
        // onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_shipping_rate);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before initState runs below, so initState sees the values from the
        // intent.
        injectExtras_();
        Resources resources_ = this.getResources();
        this.panel_shippingrate_label_currency = resources_.getString(R.string.panel_shippingrate_label_currency);
        initState();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call means the new layout is already attached when
        // onViewChanged looks up ids.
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
        // findViewById gives null for an id missing from the layout, leaving the field null.
        currency_cell = ((CurrencyCell) hasViews.findViewById(R.id.currency_cell));
        mContainer = ((LinearLayout) hasViews.findViewById(R.id.mContainer));
        {
            View view = hasViews.findViewById(R.id.currency_cell);
            // Without this check, a layout lacking currency_cell would throw here instead of just
            // having no click handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ShippingRateActivity_.this.onClick();
                    }

                }
                );
            }
        }
        // Runs only after all views and the click are bound, so both calls can use the fields
        // above.
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_MERCHANT_NAME_EXTRA)) {
                mMerchantName = extras_.getString(M_MERCHANT_NAME_EXTRA);
            }
            if (extras_.containsKey(M_MEASUREMENT_UNIT_TYPE_EXTRA)) {
                // The cast throws ClassCastException if the extra holds another serializable type.
                mMeasurementUnitType = ((MeasurementUnitType) extras_.getSerializable(M_MEASUREMENT_UNIT_TYPE_EXTRA));
            }
            if (extras_.containsKey(M_CURRENCY_EXTRA)) {
                mCurrency = ((Currency) extras_.getSerializable(M_CURRENCY_EXTRA));
            }
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                // The list's element types are not checked by this unchecked cast; a wrong element
                // type fails only where it is used.
                mApiResponses = ((List<Object>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only fields whose keys appear in the new extras change; the others keep their earlier
        // values.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
