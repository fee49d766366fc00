package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;

import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Location;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras of DeliveryOrPickUpSelectionActivity before its onCreate. Sets
 * screen_delivery_or_pickup as the content view and binds the views, then runs focusOnBaseView and
 * showFirstTab.
 */
public final class DeliveryOrPickUpSelectionActivity_
    extends DeliveryOrPickUpSelectionActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_TITLE_EXTRA = "EXTRA_TITLE";
    public final static String ADDRESS_LIST_EXTRA = "EXTRA_DELIVERY_DATA_LIST";
    public final static String LOCATION_LIST_EXTRA = "EXTRA_PICK_UP_DATA_LIST";
    public final static String INITIAL_TAB_EXTRA = "extra_INITIAL_TAB";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_delivery_or_pickup);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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
        galleryTop = ((Gallery) hasViews.findViewById(R.id.galleryTop));
        listView = ((ListView) hasViews.findViewById(android.R.id.list));
        focusOnBaseView();
        showFirstTab();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_TITLE_EXTRA)) {
                mTitle = extras_.getString(M_TITLE_EXTRA);
            }
            if (extras_.containsKey(ADDRESS_LIST_EXTRA)) {
                addressList = ((List<Address>) extras_.getSerializable(ADDRESS_LIST_EXTRA));
            }
            if (extras_.containsKey(LOCATION_LIST_EXTRA)) {
                locationList = ((List<Location>) extras_.getSerializable(LOCATION_LIST_EXTRA));
            }
            if (extras_.containsKey(INITIAL_TAB_EXTRA)) {
                initialTab = extras_.getInt(INITIAL_TAB_EXTRA);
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
