package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.widgets.AddressViewHolder;
import com.belranix.znap.widgets.cell.v2.AttributeCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of SettingAddressEditActivity before its onCreate. Sets
 * screen_setting_address_edit as the content view and binds the views and clicks, then runs
 * focusOnBaseView and initUi.
 */
public final class SettingAddressEditActivity_
    extends SettingAddressEditActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String ADDRESS_EXTRA = "EXTRA_PARAMS_ADDRESS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_setting_address_edit);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.setting_address_edit_header = resources_.getString(R.string.setting_address_edit_header);
        this.setting_address_edit_delete = resources_.getString(R.string.setting_address_edit_delete);
        this.setting_address_edit_save = resources_.getString(R.string.setting_address_edit_save);
        this.topheader_done = resources_.getString(R.string.topheader_done);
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
        avHolder = ((AddressViewHolder) hasViews.findViewById(R.id.layout_address_holder));
        cell_delete_address = ((AttributeCell) hasViews.findViewById(R.id.cell_delete_address));
        {
            View view = hasViews.findViewById(R.id.cell_delete_address);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingAddressEditActivity_.this.onClickDeleteAddress();
                    }

                }
                );
            }
        }
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(ADDRESS_EXTRA)) {
                address = ((Address) extras_.getSerializable(ADDRESS_EXTRA));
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
