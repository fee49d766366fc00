/*
 * Prepares AccountsAddSuccessActivity so that its onCreate starts with intent data, resource
 * strings and an account service already in place, and keeps its two views bound to whatever
 * layout is current. The activity listens on its own OnViewChangedNotifier, which init_ registers
 * while that notifier is installed, and every setContentView overload fires it. setIntent
 * refreshes only the three extras; initState, the strings and the bound views stay as they were.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.component.AccountDetail;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of AccountsAddSuccessActivity and runs
 * initState before its onCreate. Sets screen_cc_accounts_add_complete as the content view and binds
 * the views, then runs focusOnBaseView and initUi.
 */
public final class AccountsAddSuccessActivity_
    extends AccountsAddSuccessActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_ACCOUNT_DETAIL_EXTRA = "mAccountDetail";
    public final static String M_IS_FROM_PAYMENT_EXTRA = "mIsFromPayment";
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier; the setContentView call that follows still reaches this
        // activity through onViewChangedNotifier_.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_cc_accounts_add_complete);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.account_new_cc_completed_header = resources_.getString(R.string.account_new_cc_completed_header);
        this.account_new_completed_paragraph_linked = resources_.getString(R.string.account_new_completed_paragraph_linked);
        this.account_new_completed_btn_verify = resources_.getString(R.string.account_new_completed_btn_verify);
        this.account_new_completed_btn_verify_later = resources_.getString(R.string.account_new_completed_btn_verify_later);
        this.account_new_completed_status_active = resources_.getString(R.string.account_new_completed_status_active);
        this.account_new_cc_completed_ok = resources_.getString(R.string.account_new_cc_completed_ok);
        this.account_new_completed_btn_resume_payment = resources_.getString(R.string.account_new_completed_btn_resume_payment);
        this.account_verify_testtx_confirm_status_unverified = resources_.getString(R.string.account_verify_testtx_confirm_status_unverified);
        // Obtained before initState, so the service is already set when initState runs.
        mAccountService = AccountService_.getInstance_(this);
        // Runs last in init_, after every injected field is set and still before super.onCreate.
        initState();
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
        // Both views are kept as plain View, so no cast can fail here; a layout missing either id
        // leaves that field null before initUi runs.
        mLinkKnowMore = hasViews.findViewById(R.id.mLinkKnowMore);
        mUnverifiedMsg = hasViews.findViewById(R.id.mUnverifiedMsg);
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // An intent without extras skips all three reads, leaving mAccountDetail, mIsFromPayment
        // and mApiResponses unchanged.
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_ACCOUNT_DETAIL_EXTRA)) {
                mAccountDetail = ((AccountDetail) extras_.getSerializable(M_ACCOUNT_DETAIL_EXTRA));
            }
            if (extras_.containsKey(M_IS_FROM_PAYMENT_EXTRA)) {
                // The value must be stored as a boxed Boolean; a null stored under the key sets
                // the field to null.
                mIsFromPayment = ((Boolean) extras_.getSerializable(M_IS_FROM_PAYMENT_EXTRA));
            }
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                // The cast is unchecked: only the List type is checked here, not the element
                // types.
                mApiResponses = ((List<Object>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Called before injectExtras_, which reads getIntent and therefore needs the new intent
        // stored first.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
