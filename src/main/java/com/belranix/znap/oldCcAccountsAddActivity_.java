package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.widgets.CreditCardViewHolder;
import com.belranix.znap.widgets.cell.v2.AddressCell;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of oldCcAccountsAddActivity and runs
 * initResponseData before its onCreate. Sets screen_accounts_add_new_cc as the content view and
 * binds the views, then runs focusOnBaseView and initUi.
 */
public final class oldCcAccountsAddActivity_
    extends oldCcAccountsAddActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_PREFILL_ACCOUNT_EXTRA = "EXTRA_PARAMS_ACCOUNT";
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_accounts_add_new_cc);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.topheader_done = resources_.getString(R.string.topheader_done);
        this.account_new_next = resources_.getString(R.string.account_new_next);
        this.account_new_header = resources_.getString(R.string.account_new_header);
        this.account_new_completed_verified = resources_.getString(R.string.account_new_completed_verified);
        this.required_input_empty = resources_.getString(R.string.required_input_empty);
        this.account_new_cc_paragraph_2_billaddress = resources_.getString(R.string.account_new_cc_paragraph_2_billaddress);
        this.panel_account_new_select_address_header = resources_.getString(R.string.panel_account_new_select_address_header);
        mAccountService = AccountService_.getInstance_(this);
        initResponseData();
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
        ccvHolder = ((CreditCardViewHolder) hasViews.findViewById(R.id.ccvHolder));
        address_cell = ((AddressCell) hasViews.findViewById(R.id.address_cell));
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_PREFILL_ACCOUNT_EXTRA)) {
                mPrefillAccount = ((AccountDetail) extras_.getSerializable(M_PREFILL_ACCOUNT_EXTRA));
            }
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                mApiResponses = ((List<ZnapResponse>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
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
