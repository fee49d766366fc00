package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.znap.core.widget.PowaLabelInput;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of ForgotPasswordSecurityActivity before its onCreate.
 * Sets screen_forgot_password_security as the content view and binds the views, then runs
 * focusOnBaseView and initViews.
 */
public final class ForgotPasswordSecurityActivity_
    extends ForgotPasswordSecurityActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_ONE_TIME_PASSWORD_REQUEST_EXTRA = "mOneTimePasswordRequest";
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_forgot_password_security);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.resetpws_3_sq_header = resources_.getString(R.string.resetpws_3_sq_header);
        this.resetpws_3_sq_next = resources_.getString(R.string.resetpws_3_sq_next);
        this.resetpwd_4_newpwd_password_note = resources_.getString(R.string.resetpwd_4_newpwd_password_note);
        this.resetpwd_5_complete_message = resources_.getString(R.string.resetpwd_5_complete_message);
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
        forgot_password_security_edit_answer = ((PowaLabelInput) hasViews.findViewById(R.id.forgot_password_security_edit_answer));
        forgot_password_security_edit_password = ((PowaLabelInput) hasViews.findViewById(R.id.forgot_password_security_edit_password));
        forgot_password_security_edit_password_confirm = ((PowaLabelInput) hasViews.findViewById(R.id.forgot_password_security_edit_password_confirm));
        focusOnBaseView();
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_ONE_TIME_PASSWORD_REQUEST_EXTRA)) {
                mOneTimePasswordRequest = ((OneTimePasswordRequest) extras_.getSerializable(M_ONE_TIME_PASSWORD_REQUEST_EXTRA));
            }
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                mApiResponses = ((List<Object>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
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
