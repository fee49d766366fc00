/*
 * Subclasses DatePickerPanelActivity to give it five intent extras, its layout, three view
 * references and a click handler. onCreate makes its own notifier current, and init_ reads the
 * extras and calls initState, both before the base onCreate. After restoring the earlier notifier,
 * onCreate sets panel_date_picker. The setContentView override then notifies, which runs
 * onViewChanged. There the views are bound, the pickup button's click is forwarded to
 * onBtnPickupDateClick, and initUi runs last with every view in place. setIntent reads the extras
 * again but does not rerun initState or initUi.
 */
package com.belranix.znap.panel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belranix.znap.R;
import com.belranix.znap.core.entity.LocationType;
import com.belranix.znap.core.widget.PopupView;
import com.belranix.znap.widgets.ZnapDatePicker;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras of DatePickerPanelActivity and runs initState before its onCreate. Sets
 * panel_date_picker as the content view and binds the views and clicks, then runs initUi.
 */
public final class DatePickerPanelActivity_
    extends DatePickerPanelActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Current only while init_ and the base onCreate run, so the registration in init_ attaches
     * here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The public keys let callers put values under the same strings this class reads.
     */
    public final static String M_LOCATION_TYPE_EXTRA = "mLocationType";
    public final static String M_HAS_RECEIVE_DATE_EXTRA = "mHasReceiveDate";
    public final static String M_IS_DELIVERY_EXTRA = "mIsDelivery";
    public final static String M_DELIVERY_LATENCY_EXTRA = "mDeliveryLatency";
    public final static String M_AVAILABLE_WEEKDAYS_EXTRA = "mAvailableWeekdays";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is kept so that it can be restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.panel_date_picker);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with onViewChangedNotifier_, which onCreate has just made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Runs after injectExtras_, so initState sees the values from the intent. No view exists
        // yet at this point.
        initState();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates before notifying, so the lookups in onViewChanged find the new views.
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
        mPanel = ((PopupView) hasViews.findViewById(R.id.mPanel));
        mDatePicker = ((ZnapDatePicker) hasViews.findViewById(R.id.mDatePicker));
        btn_pickup_date = ((Button) hasViews.findViewById(R.id.btn_pickup_date));
        {
            // Looked up again so that the listener goes on whatever view currently has this id,
            // independent of the cast field above.
            View view = hasViews.findViewById(R.id.btn_pickup_date);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Written as DatePickerPanelActivity_.this because inside the anonymous
                        // listener, this refers to the listener.
                        DatePickerPanelActivity_.this.onBtnPickupDateClick();
                    }

                }
                );
            }
        }
        // Called last, so initUi can use mPanel, mDatePicker and btn_pickup_date.
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_LOCATION_TYPE_EXTRA)) {
                mLocationType = ((LocationType) extras_.getSerializable(M_LOCATION_TYPE_EXTRA));
            }
            if (extras_.containsKey(M_HAS_RECEIVE_DATE_EXTRA)) {
                // These Boolean and Long extras are read with getSerializable and a cast. A value
                // of another type under the key throws ClassCastException here.
                mHasReceiveDate = ((Boolean) extras_.getSerializable(M_HAS_RECEIVE_DATE_EXTRA));
            }
            if (extras_.containsKey(M_IS_DELIVERY_EXTRA)) {
                mIsDelivery = ((Boolean) extras_.getSerializable(M_IS_DELIVERY_EXTRA));
            }
            if (extras_.containsKey(M_DELIVERY_LATENCY_EXTRA)) {
                mDeliveryLatency = ((Long) extras_.getSerializable(M_DELIVERY_LATENCY_EXTRA));
            }
            if (extras_.containsKey(M_AVAILABLE_WEEKDAYS_EXTRA)) {
                // The cast checks only the List type, not its elements.
                mAvailableWeekdays = ((List<Boolean>) extras_.getSerializable(M_AVAILABLE_WEEKDAYS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The fields set here are not passed through initState again.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
