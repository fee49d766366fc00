/*
 * Prepares SettingVerifyOtpActivity. Five string extras and six resource strings are copied into
 * inherited fields and initState runs, and only then does the base onCreate run. Setting
 * screen_setting_password_2 triggers the change notification, which binds the code input and two
 * TextViews, wires the get-new-code text to showRequestOneTimePasswordDialog and calls
 * focusOnBaseView. The activity's own notifier is current just while init_ and the base onCreate
 * run, and setIntent re-reads the extras whenever the intent is replaced.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.znap.core.widget.RegularLabelInput;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of SettingVerifyOtpActivity and runs initState before its
 * onCreate. Sets screen_setting_password_2 as the content view and binds the views and clicks, then
 * runs focusOnBaseView.
 */
public final class SettingVerifyOtpActivity_
    extends SettingVerifyOtpActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These keys are public so that a caller building the launch intent uses the same key text.
     * injectExtras_ reads each key with getString.
     */
    public final static String CURRENT_PASSWORD_EXTRA = "intentUpdatePasswordCurrentPassword";
    public final static String NEW_PASSWORD_EXTRA = "intentUpdatePasswordNewPassword";
    public final static String NEW_PIN_EXTRA = "intentUpdatePinNewPin";
    public final static String M_PHONE_NUMBER_EXTRA = "mPhoneNumber";
    public final static String PAYMENT_HASH_EXTRA = "paymentHash";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The notifier is restored before setContentView, yet the callback still arrives, because
        // the overrides below notify onViewChangedNotifier_ directly and this activity registered
        // on it in init_.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_setting_password_2);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.error_one_time_password_incorrect = resources_.getString(R.string.error_one_time_password_incorrect);
        this.setting_change_password_otp_paragraph_1_instruction = resources_.getString(R.string.setting_change_password_otp_paragraph_1_instruction);
        this.setting_one_time_code_paragraph_1_instruction = resources_.getString(R.string.setting_one_time_code_paragraph_1_instruction);
        this.setting_change_password_header = resources_.getString(R.string.setting_change_password_header);
        this.topheader_done = resources_.getString(R.string.topheader_done);
        this.setting_pin_one_time_code_verify_btn = resources_.getString(R.string.setting_pin_one_time_code_verify_btn);
        // initState is placed last so it sees the injected extras and loaded strings. It runs
        // before any layout is set, so the view fields are not yet bound here.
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
        edt_verification_code = ((RegularLabelInput) hasViews.findViewById(R.id.edt_verification_code));
        txt_instruction = ((TextView) hasViews.findViewById(R.id.txt_instruction));
        txt_get_new_code = ((TextView) hasViews.findViewById(R.id.txt_get_new_code));
        {
            View view = hasViews.findViewById(R.id.txt_get_new_code);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                // Each tap on txt_get_new_code opens the one-time-password dialog. A repeated
                // setContentView installs a fresh listener on the new view.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingVerifyOtpActivity_.this.showRequestOneTimePasswordDialog();
                    }

                }
                );
            }
        }
        focusOnBaseView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(CURRENT_PASSWORD_EXTRA)) {
                // getString gives null both when the key maps to null and when its value is not a
                // String, so a present key can still clear the field.
                currentPassword = extras_.getString(CURRENT_PASSWORD_EXTRA);
            }
            if (extras_.containsKey(NEW_PASSWORD_EXTRA)) {
                newPassword = extras_.getString(NEW_PASSWORD_EXTRA);
            }
            if (extras_.containsKey(NEW_PIN_EXTRA)) {
                newPin = extras_.getString(NEW_PIN_EXTRA);
            }
            if (extras_.containsKey(M_PHONE_NUMBER_EXTRA)) {
                mPhoneNumber = extras_.getString(M_PHONE_NUMBER_EXTRA);
            }
            if (extras_.containsKey(PAYMENT_HASH_EXTRA)) {
                paymentHash = extras_.getString(PAYMENT_HASH_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent must come first so getIntent in injectExtras_ returns the new intent.
        // Keys missing from it keep their earlier values: with only paymentHash in the new extras,
        // currentPassword, newPassword, newPin and mPhoneNumber stay as before.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
