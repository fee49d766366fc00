/*
 * Subclass that fills CcAddAccountConfirmActivity from its launching intent and resources and
 * binds its six attribute cells. init_ registers the notifier listener, injects mApiResponses,
 * mAddAccountRequest and mIsFromPayment from the extras, loads two strings and only then calls
 * initState. Whichever setContentView overload the base class uses notifies this instance's
 * notifier, and onViewChanged binds the cells before initUi. setIntent re-reads the extras for a
 * replacing intent.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.api.account.AddAccountRequest;
import com.belranix.znap.core.widget.cell.tx.AttributeCell;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of CcAddAccountConfirmActivity and runs initState before
 * its onCreate. Once CcAddAccountConfirmActivity sets its content view, binds the views, then runs
 * initUi.
 */
public final class CcAddAccountConfirmActivity_
    extends CcAddAccountConfirmActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Extra keys; a caller must put values under these names, with types matching the casts in
     * injectExtras_, for them to be injected.
     */
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";
    public final static String M_ADD_ACCOUNT_REQUEST_EXTRA = "mAddAccountRequest";
    public final static String M_IS_FROM_PAYMENT_EXTRA = "mIsFromPayment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.account_new_cc_confirm_btn_confirm = resources_.getString(R.string.account_new_cc_confirm_btn_confirm);
        this.account_new_cc_confirm_header = resources_.getString(R.string.account_new_cc_confirm_header);
        // initState is last in init_, after the extras and strings are set, and still before
        // super.onCreate.
        initState();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three overloads triggers binding, so initUi runs with the cells looked up
        // from the view just set.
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
        mCardNumberCell = ((AttributeCell) hasViews.findViewById(R.id.mCardNumberCell));
        mCardNameCell = ((AttributeCell) hasViews.findViewById(R.id.mCardNameCell));
        mExpiryDateCell = ((AttributeCell) hasViews.findViewById(R.id.mExpiryDateCell));
        mNameOfCardCell = ((AttributeCell) hasViews.findViewById(R.id.mNameOfCardCell));
        mBillingAddressCell = ((AttributeCell) hasViews.findViewById(R.id.mBillingAddressCell));
        mAccountAliasCell = ((AttributeCell) hasViews.findViewById(R.id.mAccountAliasCell));
        // initUi follows the six lookups; an id missing from the layout leaves its cell null.
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // An intent without extras skips injection, leaving all three fields untouched.
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                // getSerializable returns a Serializable; these casts throw ClassCastException if
                // a caller stored another type under the key, and the element type of the List is
                // not checked.
                mApiResponses = ((List<Object>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
            }
            if (extras_.containsKey(M_ADD_ACCOUNT_REQUEST_EXTRA)) {
                mAddAccountRequest = ((AddAccountRequest) extras_.getSerializable(M_ADD_ACCOUNT_REQUEST_EXTRA));
            }
            if (extras_.containsKey(M_IS_FROM_PAYMENT_EXTRA)) {
                mIsFromPayment = ((Boolean) extras_.getSerializable(M_IS_FROM_PAYMENT_EXTRA));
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
