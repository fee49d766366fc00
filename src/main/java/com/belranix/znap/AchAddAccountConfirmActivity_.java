/*
 * Prepares the confirmation screen of AchAddAccountConfirmActivity for a new ACH account. Before
 * the base onCreate, init_ registers this object with onViewChangedNotifier_, which onCreate has
 * made current. init_ also reads the from-payment flag and the AddAccountRequest extras and loads
 * eleven strings. After the base onCreate, setting screen_ach_add_account_confirm makes the
 * notifier call onViewChanged. That method binds seven AttributeCell views and then runs
 * focusOnBaseView and initUi. setIntent reads both extras again when the intent is replaced.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.api.account.AddAccountRequest;
import com.belranix.znap.widgets.cell.v2.AttributeCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of AchAddAccountConfirmActivity before its onCreate. Sets
 * screen_ach_add_account_confirm as the content view and binds the views, then runs focusOnBaseView
 * and initUi.
 */
public final class AchAddAccountConfirmActivity_
    extends AchAddAccountConfirmActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The flag is read as a Serializable, so the caller must store a Boolean object under this
     * key.
     */
    public final static String M_IS_FROM_PAYMENT_EXTRA = "mIsFromPayment";
    /**
     * The caller must store a serializable AddAccountRequest under this key.
     */
    public final static String M_ADD_ACCOUNT_REQUEST_EXTRA = "mAddAccountRequest";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration already happened in init_, and the setContentView overrides notify
        // onViewChangedNotifier_ directly. So restoring the previous notifier here does not stop
        // the layout below from reaching onViewChanged.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_ach_add_account_confirm);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.account_new_ach_confirm_header = resources_.getString(R.string.account_new_ach_confirm_header);
        this.account_new_ach_confirm_input_alias = resources_.getString(R.string.account_new_ach_confirm_input_alias);
        this.account_new_ach_confirm_label_bankname = resources_.getString(R.string.account_new_ach_confirm_label_bankname);
        this.account_new_ach_confirm_label_holdername = resources_.getString(R.string.account_new_ach_confirm_label_holdername);
        this.account_new_ach_confirm_label_routingno = resources_.getString(R.string.account_new_ach_confirm_label_routingno);
        this.account_new_ach_confirm_label_acctno = resources_.getString(R.string.account_new_ach_confirm_label_acctno);
        this.account_new_ach_confirm_label_type = resources_.getString(R.string.account_new_ach_confirm_label_type);
        this.account_new_ach_confirm_label_businessname = resources_.getString(R.string.account_new_ach_confirm_label_businessname);
        this.account_new_ach_confirm_btn_ok = resources_.getString(R.string.account_new_ach_confirm_btn_ok);
        this.account_new_ach_input_type_personal = resources_.getString(R.string.account_new_ach_input_type_personal);
        this.account_new_ach_input_type_business = resources_.getString(R.string.account_new_ach_input_type_business);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets the seven findViewById calls see the new cells. A
        // second setContentView call rebinds them and runs initUi again.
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
        // Each view is cast to AttributeCell. A view of another type under one of these ids throws
        // ClassCastException, while a missing id leaves that field null.
        mAccountAliasCell = ((AttributeCell) hasViews.findViewById(R.id.mAccountAliasCell));
        mBankNameCell = ((AttributeCell) hasViews.findViewById(R.id.mBankNameCell));
        mAccountHolderNameCell = ((AttributeCell) hasViews.findViewById(R.id.mAccountHolderNameCell));
        mRoutingNumCell = ((AttributeCell) hasViews.findViewById(R.id.mRoutingNumCell));
        mAccoutNumCell = ((AttributeCell) hasViews.findViewById(R.id.mAccoutNumCell));
        mCardAccountTypeCell = ((AttributeCell) hasViews.findViewById(R.id.mCardAccountTypeCell));
        mBusinessNameCell = ((AttributeCell) hasViews.findViewById(R.id.mBusinessNameCell));
        // Runs only after all seven cells are assigned, so initUi can fill them.
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_IS_FROM_PAYMENT_EXTRA)) {
                // The stored value must be a Boolean, or the cast throws ClassCastException.
                mIsFromPayment = ((Boolean) extras_.getSerializable(M_IS_FROM_PAYMENT_EXTRA));
            }
            if (extras_.containsKey(M_ADD_ACCOUNT_REQUEST_EXTRA)) {
                // The stored value must be an AddAccountRequest, or the cast throws
                // ClassCastException.
                mAddAccountRequest = ((AddAccountRequest) extras_.getSerializable(M_ADD_ACCOUNT_REQUEST_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent runs first, so injectExtras_ reads both extras from the new intent.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
