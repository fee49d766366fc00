/*
 * Prepares ForgotPasswordOtpActivity for the one-time-password screen by filling its fields before
 * and after the base class runs. onCreate installs this instance's notifier. init_ then copies
 * three intent extras, eight strings and the request queue manager into inherited fields, all
 * before the base onCreate. Setting the layout calls notifyViewChanged, which reaches
 * onViewChanged. That binds four views and attaches the skip and resend click handlers, and only
 * then calls focusOnBaseView and initViews, so both see bound fields. setIntent repeats the extras
 * step for a replacing intent.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.znap.core.widget.MediumTextView;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of ForgotPasswordOtpActivity before its
 * onCreate. Sets screen_forgot_password_otp as the content view and binds the views and clicks,
 * then runs focusOnBaseView and initViews.
 */
public final class ForgotPasswordOtpActivity_
    extends ForgotPasswordOtpActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload fires this notifier, so every change of content runs
     * onViewChanged again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The keys are the inherited field names, and an intent must be built with these constants for
     * its values to arrive.
     */
    public final static String M_ONE_TIME_PASSWORD_REQUEST_EXTRA = "mOneTimePasswordRequest";
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";
    public final static String M_IS_WRONG_PWD_EXTRA = "mIsWrongPwd";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces. Restoring that one after
        // super.onCreate confines this instance's notifier to the init_ and base onCreate window.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_forgot_password_otp);
    }

    private void init_(Bundle savedInstanceState) {
        // This static call registers with the notifier installed at the start of onCreate, which
        // is why init_ must run before that notifier is restored.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.resetpwd_2_otp_header = resources_.getString(R.string.resetpwd_2_otp_header);
        this.resetpwd_2_otp_paragraph_1_5wrongpwd = resources_.getString(R.string.resetpwd_2_otp_paragraph_1_5wrongpwd);
        this.resetpwd_2_otp_paragraph_2_5wrongpwd = resources_.getString(R.string.resetpwd_2_otp_paragraph_2_5wrongpwd);
        this.resetpwd_2_otp_next = resources_.getString(R.string.resetpwd_2_otp_next);
        this.resetpwd_2_otp_resend = resources_.getString(R.string.resetpwd_2_otp_resend);
        this.resetpwd_2_otp_resend_toast = resources_.getString(R.string.resetpwd_2_otp_resend_toast);
        this.resetpwd_2_otp_error_input_otp_empty = resources_.getString(R.string.resetpwd_2_otp_error_input_otp_empty);
        this.forgot_pw_otp_request_otp_wait_second = resources_.getString(R.string.forgot_pw_otp_request_otp_wait_second);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is in place, so findViewById in onViewChanged
        // can reach its views. The two overloads below do the same for view-based content.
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
        // A cast throws ClassCastException if the layout holds another view type at that id. A
        // missing id leaves the field null instead.
        forgot_password_otp_edit_password = ((PowaLabelInput) hasViews.findViewById(R.id.forgot_password_otp_edit_password));
        forgot_password_otp_text_skip = ((MediumTextView) hasViews.findViewById(R.id.forgot_password_otp_text_skip));
        forgot_password_otp_text_enter_title = ((RegularTextView) hasViews.findViewById(R.id.forgot_password_otp_text_enter_title));
        forgot_password_otp_text_enter_info = ((RegularTextView) hasViews.findViewById(R.id.forgot_password_otp_text_enter_info));
        {
            View view = hasViews.findViewById(R.id.forgot_password_otp_text_skip);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Passes on the clicked view, which is the inner parameter shadowing the
                        // outer local.
                        ForgotPasswordOtpActivity_.this.onSkipClick(view);
                    }

                }
                );
            }
        }
        {
            // The resend view is never stored in a field; only its click handler is set.
            View view = hasViews.findViewById(R.id.forgot_password_otp_text_resend);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ForgotPasswordOtpActivity_.this.onResendClick(view);
                    }

                }
                );
            }
        }
        // Runs last, so initViews sees the bound fields and listeners. A second setContentView
        // would rebind everything and run both calls again.
        focusOnBaseView();
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_ONE_TIME_PASSWORD_REQUEST_EXTRA)) {
                // A key present with a null value sets the field to null. A value of another type
                // throws ClassCastException here.
                mOneTimePasswordRequest = ((OneTimePasswordRequest) extras_.getSerializable(M_ONE_TIME_PASSWORD_REQUEST_EXTRA));
            }
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                // The generic cast is unchecked, so elements of the wrong type only fail where
                // they are read.
                mApiResponses = ((List<Object>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
            }
            if (extras_.containsKey(M_IS_WRONG_PWD_EXTRA)) {
                mIsWrongPwd = ((Boolean) extras_.getSerializable(M_IS_WRONG_PWD_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only keys present in the new intent overwrite fields. The rest keep their values from
        // the earlier intent.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
