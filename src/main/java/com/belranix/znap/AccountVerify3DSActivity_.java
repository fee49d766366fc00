/*
 * Wraps AccountVerify3DSActivity so its fields are filled in a fixed order. onCreate swaps in this
 * activity's own notifier around init_ and the base onCreate, so the listener registered in init_
 * lands on that notifier. Every setContentView overload then calls notifyViewChanged, which calls
 * back onViewChanged to bind mWebView and the problem button and to run focusOnBaseView and
 * initUi; calling any overload again repeats that binding. Extras are copied into the base fields
 * at creation and again whenever setIntent replaces the intent.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belranix.mobile.rs.component.AccountDetail;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of AccountVerify3DSActivity and runs initState before its
 * onCreate. Sets screen_account_verify_3ds as the content view and binds the views and clicks, then
 * runs focusOnBaseView and initUi.
 */
public final class AccountVerify3DSActivity_
    extends AccountVerify3DSActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_ACCOUNT_DETAIL_EXTRA = "mAccountDetail";
    public final static String M_PAY_CODE_EXTRA = "mPayCode";
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";
    public final static String SHOW_ERROR_EXTRA = "showError";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current notifier and hands back the
        // earlier one, which is kept so it can be put back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so registrations made after this point do not attach to
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_account_verify_3ds);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.account_verify_3ds_abort_alert_confirm_abort = resources_.getString(R.string.account_verify_3ds_abort_alert_confirm_abort);
        this.account_verify_3ds_abort_alert_btn_no = resources_.getString(R.string.account_verify_3ds_abort_alert_btn_no);
        this.account_verify_3ds_abort_alert_btn_yes = resources_.getString(R.string.account_verify_3ds_abort_alert_btn_yes);
        this.account_verify_3ds_failed_alert_securecode_failed = resources_.getString(R.string.account_verify_3ds_failed_alert_securecode_failed);
        this.account_verify_3ds_failed_alert_btn_ok = resources_.getString(R.string.account_verify_3ds_failed_alert_btn_ok);
        // Called last, so it already sees the injected extras and the five loaded strings.
        initState();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies each listener registered on this notifier, here this activity, so onViewChanged
        // runs only once the layout is in place.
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
        mWebView = ((WebView) hasViews.findViewById(R.id.mWebView));
        {
            View view = hasViews.findViewById(R.id.btn_have_problem);
            // A layout without btn_have_problem simply gets no click listener.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountVerify3DSActivity_.this.onHaveProblemClick();
                    }

                }
                );
            }
        }
        // Runs after the lookups above, so both see the bound mWebView and click listener.
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_ACCOUNT_DETAIL_EXTRA)) {
                mAccountDetail = ((AccountDetail) extras_.getSerializable(M_ACCOUNT_DETAIL_EXTRA));
            }
            if (extras_.containsKey(M_PAY_CODE_EXTRA)) {
                mPayCode = extras_.getString(M_PAY_CODE_EXTRA);
            }
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                // The cast is unchecked for element types: any stored List is accepted whatever it
                // holds, and only a value that is not a List throws ClassCastException.
                mApiResponses = ((List<Object>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
            }
            if (extras_.containsKey(SHOW_ERROR_EXTRA)) {
                showError = extras_.getBoolean(SHOW_ERROR_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The base call comes first, so getIntent inside injectExtras_ returns the new intent.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
