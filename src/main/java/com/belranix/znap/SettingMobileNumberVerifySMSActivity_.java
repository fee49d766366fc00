/*
 * Prepares SettingMobileNumberVerifySMSActivity in a fixed order: inside onCreate it installs its
 * own notifier, registers itself as a listener, copies up to four string extras into base-class
 * fields and loads one string, all before the base onCreate. Setting the layout then fires the
 * notifier, and onViewChanged binds the instruction text, the code input and the click on
 * btn_receive_otpcode. A later setIntent reads the four extras again.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.core.widget.RegularTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of SettingMobileNumberVerifySMSActivity before its
 * onCreate. Sets screen_setting_phone_number_2 as the content view and binds the views and clicks,
 * then runs focusOnBaseView.
 */
public final class SettingMobileNumberVerifySMSActivity_
    extends SettingMobileNumberVerifySMSActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance; every setContentView overload notifies it, so each content change
     * runs onViewChanged again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Each key matches the name of the field it fills, and a caller must use these exact strings.
     */
    public final static String M_COUNTRY_ID_EXTRA = "mCountryId";
    public final static String M_COUNTRY_CODE_EXTRA = "mCountryCode";
    public final static String M_PHONE_NUMBER_EXTRA = "mPhoneNumber";
    public final static String M_HASHED_PASSWORD_EXTRA = "mHashedPassword";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier stays current only while init_ registers the listener; the previous one is
        // put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_setting_phone_number_2);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, so it has to run before the previous
        // notifier is restored.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.topheader_done = resources_.getString(R.string.topheader_done);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the new layout is in place when onViewChanged looks up
        // views.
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
        // findViewById gives null for an id that is not in the layout, leaving the field null.
        txt_instruction = ((RegularTextView) hasViews.findViewById(R.id.txt_instruction));
        edt_verification_code = ((RegularLabelInput) hasViews.findViewById(R.id.edt_verification_code));
        {
            // This button goes into no field; only its click is bound, and a missing view leaves
            // no listener.
            View view = hasViews.findViewById(R.id.btn_receive_otpcode);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingMobileNumberVerifySMSActivity_.this.showRequestOneTimePasswordDialog();
                    }

                }
                );
            }
        }
        // Called after the fields and the click are bound.
        focusOnBaseView();
    }

    private void injectExtras_() {
        // No extras at all gives null here, so every field keeps its value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_COUNTRY_ID_EXTRA)) {
                mCountryId = extras_.getString(M_COUNTRY_ID_EXTRA);
            }
            if (extras_.containsKey(M_COUNTRY_CODE_EXTRA)) {
                // A value of another type stored under the key yields null from getString.
                mCountryCode = extras_.getString(M_COUNTRY_CODE_EXTRA);
            }
            if (extras_.containsKey(M_PHONE_NUMBER_EXTRA)) {
                mPhoneNumber = extras_.getString(M_PHONE_NUMBER_EXTRA);
            }
            if (extras_.containsKey(M_HASHED_PASSWORD_EXTRA)) {
                mHashedPassword = extras_.getString(M_HASHED_PASSWORD_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Calling super first makes getIntent return newIntent when the extras are read.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
