package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.widgets.LoginViewHolder;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of ResetPasswordActivity before its onCreate. Sets
 * screen_reset_password as the content view and binds the views, then runs focusOnBaseView and
 * initViews.
 */
public final class ResetPasswordActivity_
    extends ResetPasswordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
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
        setContentView(R.layout.screen_reset_password);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.resetpwd_2_resend_activationpwd_message = resources_.getString(R.string.resetpwd_2_resend_activationpwd_message);
        this.resetpwd_1_header = resources_.getString(R.string.resetpwd_1_header);
        this.resetpwd_1_next = resources_.getString(R.string.resetpwd_1_next);
        this.resetpwd_1_email = resources_.getString(R.string.resetpwd_1_email);
        this.resetpwd_1_phone_number = resources_.getString(R.string.resetpwd_1_phone_number);
        this.resetpwd_1_error_email_invalid = resources_.getString(R.string.resetpwd_1_error_email_invalid);
        this.resetpwd_1_error_phone_number_invalid = resources_.getString(R.string.resetpwd_1_error_phone_number_invalid);
        this.resetpwd_1_error_email_or_phone_empty = resources_.getString(R.string.resetpwd_1_error_email_or_phone_empty);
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
        mLogin = ((LoginViewHolder) hasViews.findViewById(R.id.mLogin));
        login_edit_username = ((PowaLabelInput) hasViews.findViewById(R.id.login_edit_username));
        login_edit_phone_number = ((PowaLabelInput) hasViews.findViewById(R.id.login_edit_phone_number));
        focusOnBaseView();
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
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
