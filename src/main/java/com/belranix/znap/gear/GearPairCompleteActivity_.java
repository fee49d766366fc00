/*
 * Subclasses GearPairCompleteActivity to feed it intent data, strings and view references in a
 * fixed order. onCreate makes this instance's notifier current. init_ then reads three extras,
 * loads seven strings and calls validateApiResponses, all before the base onCreate. When a content
 * view is set, onViewChanged binds two views and then calls setBottomButton and setupPage, so
 * those methods can use both the extras and the views. setIntent reads the extras again but does
 * not repeat validation or page setup.
 */
package com.belranix.znap.gear;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.PairedGear;
import com.belranix.znap.R;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of GearPairCompleteActivity and runs validateApiResponses
 * before its onCreate. Once GearPairCompleteActivity sets its content view, binds the views, then
 * runs setBottomButton and setupPage.
 */
public final class GearPairCompleteActivity_
    extends GearPairCompleteActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Current only while init_ and the base onCreate run, so the registration in init_ attaches to
     * this instance's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String API_RESPONSES_EXTRA = "mApiResponses";
    public final static String ACCOUNT_EXTRA = "intentPaymentAccount";
    public final static String GEAR_EXTRA = "gear";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Holds the notifier that was current before, which is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with onViewChangedNotifier_, the notifier that onCreate has just made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.gear_paired_header = resources_.getString(R.string.gear_paired_header);
        this.gear_paired_message = resources_.getString(R.string.gear_paired_message);
        this.gear_paired_label_txlimit = resources_.getString(R.string.gear_paired_label_txlimit);
        this.gear_paired_label_expiry_date = resources_.getString(R.string.gear_paired_label_expiry_date);
        this.gear_paired_label_account = resources_.getString(R.string.gear_paired_label_account);
        this.gear_paired_btn_ok = resources_.getString(R.string.gear_paired_btn_ok);
        this.gear_paired_btn_daily_limit = resources_.getString(R.string.gear_paired_btn_daily_limit);
        // Called last in init_, after the extras are read, so it sees the apiResponses from the
        // intent. It runs before any view is bound.
        validateApiResponses();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base call inflates the layout before the notify, so the lookups in onViewChanged can
        // succeed.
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
        // Both views are bound before the setup calls below, so those calls can use them.
        cell_gear_serial_number = ((TextView) hasViews.findViewById(R.id.cell_gear_serial_number));
        main_list = ((LinearLayout) hasViews.findViewById(R.id.main_list));
        // This runs on every setContentView, so a second content view repeats the button and page
        // setup on the new views.
        setBottomButton();
        setupPage();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(API_RESPONSES_EXTRA)) {
                // The cast checks only that the value is a List, not its element types.
                apiResponses = ((List<Object>) extras_.getSerializable(API_RESPONSES_EXTRA));
            }
            if (extras_.containsKey(ACCOUNT_EXTRA)) {
                account = ((AccountDetail) extras_.getSerializable(ACCOUNT_EXTRA));
            }
            if (extras_.containsKey(GEAR_EXTRA)) {
                gear = ((PairedGear) extras_.getSerializable(GEAR_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only the fields are replaced. validateApiResponses, setBottomButton and setupPage are
        // not run again.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
