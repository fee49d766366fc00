/*
 * Prepares the new ACH account form of AchAccountsAddActivity. In onCreate, init_ runs while
 * onViewChangedNotifier_ is the current notifier. It registers this object, reads the
 * API-responses and prefill-account extras, and loads sixteen strings. The base onCreate runs
 * next, then the previous notifier is restored and screen_accounts_add_new_ach is set. Setting the
 * layout makes the notifier call onViewChanged, which binds the single ACH view holder and then
 * runs focusOnBaseView and initUi. setIntent reads the extras again from a replacing intent.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.widgets.ACHViewHolder;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of AchAccountsAddActivity before its onCreate. Sets
 * screen_accounts_add_new_ach as the content view and binds the views, then runs focusOnBaseView
 * and initUi.
 */
public final class AchAccountsAddActivity_
    extends AchAccountsAddActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Same key string as the responses extra of the verify screen, but here the list is cast with
     * ZnapResponse elements.
     */
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";
    /**
     * The key text differs from the field name, so callers must put the account under this
     * constant's value, not under the field name.
     */
    public final static String M_PREFILL_ACCOUNT_EXTRA = "EXTRA_PARAMS_ACCOUNT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_accounts_add_new_ach);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.account_new_ach_header = resources_.getString(R.string.account_new_ach_header);
        this.account_new_ach_next = resources_.getString(R.string.account_new_ach_next);
        this.required_input_empty = resources_.getString(R.string.required_input_empty);
        this.required_input_invalid = resources_.getString(R.string.required_input_invalid);
        this.account_new_cc_error_input_cc_holdername_character_limit = resources_.getString(R.string.account_new_cc_error_input_cc_holdername_character_limit);
        this.account_new_ach_input_alias = resources_.getString(R.string.account_new_ach_input_alias);
        this.account_new_ach_input_holdername = resources_.getString(R.string.account_new_ach_input_holdername);
        this.account_new_ach_input_routingno = resources_.getString(R.string.account_new_ach_input_routingno);
        this.account_new_ach_input_acctno = resources_.getString(R.string.account_new_ach_input_acctno);
        this.account_new_ach_error_input_acctno_length = resources_.getString(R.string.account_new_ach_error_input_acctno_length);
        this.account_new_ach_error_input_type_empty = resources_.getString(R.string.account_new_ach_error_input_type_empty);
        this.account_new_ach_input_type = resources_.getString(R.string.account_new_ach_input_type);
        this.account_new_ach_input_type_personal = resources_.getString(R.string.account_new_ach_input_type_personal);
        this.account_new_ach_input_type_business = resources_.getString(R.string.account_new_ach_input_type_business);
        this.account_new_ach_input_bank_name = resources_.getString(R.string.account_new_ach_input_bank_name);
        this.account_new_ach_input_businessname = resources_.getString(R.string.account_new_ach_input_businessname);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets onViewChanged find achHolder in the new
        // layout. Every later setContentView call rebinds it and runs initUi again.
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
        // The whole form is this one ACHViewHolder view. If the layout lacks achHolder, the field
        // is null when initUi runs.
        achHolder = ((ACHViewHolder) hasViews.findViewById(R.id.achHolder));
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                // Unchecked cast: only the List type is checked here. An element that is not a
                // ZnapResponse fails only when it is read.
                mApiResponses = ((List<ZnapResponse>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
            }
            if (extras_.containsKey(M_PREFILL_ACCOUNT_EXTRA)) {
                // The stored value must be an AccountDetail, or the cast throws
                // ClassCastException.
                mPrefillAccount = ((AccountDetail) extras_.getSerializable(M_PREFILL_ACCOUNT_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent runs first, so injectExtras_ reads the new intent's extras through
        // getIntent.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
