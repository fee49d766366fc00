/*
 * Fills SettingAddressRemoveConfirmActivity's fields in two phases. Before the base onCreate,
 * init_ registers this object on its own notifier, copies up to four extras and loads two strings;
 * after it, setting the layout fires onViewChanged, which binds the address cell and the two
 * bottom buttons and then runs focusOnBaseView and initUi. No click listeners are wired here.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.widgets.cell.v2.AddressCell;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of SettingAddressRemoveConfirmActivity before its
 * onCreate. Sets screen_setting_address_remove as the content view and binds the views, then runs
 * focusOnBaseView and initUi.
 */
public final class SettingAddressRemoveConfirmActivity_
    extends SettingAddressRemoveConfirmActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String ADDRESS_EXTRA = "EXTRA_PARAMS_ADDRESS";
    public final static String NEW_PRIMARY_ADDRESS_EXTRA = "EXTRA_NEW_DEFAULT_ADDRESS";
    public final static String NEW_ACCOUNT_ADDRESS_EXTRA = "EXTRA_NEW_BILLING_ADDRESS";
    /**
     * ADDRESS_EXTRA and this key share their text with the constants in
     * SettingAddressRemoveActivity_, so an intent built with either class's constants fills the
     * fields of both.
     */
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While onViewChangedNotifier_ is current, the registration in init_ attaches this object
        // to it; the replaced notifier comes back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_setting_address_remove);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.setting_address_edit_delete = resources_.getString(R.string.setting_address_edit_delete);
        this.panel_setting_address_delete_completed_removed = resources_.getString(R.string.panel_setting_address_delete_completed_removed);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the base call so the layout's views exist when onViewChanged binds them.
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
        // A view under this id of another type throws ClassCastException; a missing id leaves the
        // field null.
        addressCell = ((AddressCell) hasViews.findViewById(R.id.addressCell));
        btnYes = ((Button) hasViews.findViewById(R.id.btn_bottom_positive));
        btnNo = ((Button) hasViews.findViewById(R.id.btn_bottom_negative));
        // initUi runs after all three fields are bound.
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        // getIntent() is read on each call, so after setIntent this sees the replacing intent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(ADDRESS_EXTRA)) {
                // A key present with a null value sets the field to null, since the cast passes
                // null through.
                address = ((Address) extras_.getSerializable(ADDRESS_EXTRA));
            }
            if (extras_.containsKey(NEW_PRIMARY_ADDRESS_EXTRA)) {
                newPrimaryAddress = ((Address) extras_.getSerializable(NEW_PRIMARY_ADDRESS_EXTRA));
            }
            if (extras_.containsKey(NEW_ACCOUNT_ADDRESS_EXTRA)) {
                newAccountAddress = ((Address) extras_.getSerializable(NEW_ACCOUNT_ADDRESS_EXTRA));
            }
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                // Only the List type is checked here; elements that are not ZnapResponse fail
                // later, when read.
                mApiResponses = ((List<ZnapResponse>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keys missing from newIntent keep the values taken from the earlier intent.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
