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
 * Reads the extras and loads the strings of SettingEmailVerifyActivity before its onCreate. Sets
 * screen_setting_email_2 as the content view and binds the views and clicks, then runs
 * focusOnBaseView.
 */
public final class SettingEmailVerifyActivity_
    extends SettingEmailVerifyActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String CURRENT_EMAIL_EXTRA = "intentUpdateEmailAddrResults";
    public final static String CURRENT_PASSWORD_EXTRA = "EXTRA_CURRENT_PASSWORD";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_setting_email_2);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.topheader_done = resources_.getString(R.string.topheader_done);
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
        txt_get_new_code = ((TextView) hasViews.findViewById(R.id.txt_get_new_code));
        {
            View view = hasViews.findViewById(R.id.txt_get_new_code);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SettingEmailVerifyActivity_.this.showRequestOneTimePasswordDialog();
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
            if (extras_.containsKey(CURRENT_EMAIL_EXTRA)) {
                currentEmail = extras_.getString(CURRENT_EMAIL_EXTRA);
            }
            if (extras_.containsKey(CURRENT_PASSWORD_EXTRA)) {
                currentPassword = extras_.getString(CURRENT_PASSWORD_EXTRA);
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
