package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of ForgotPasswordActivity before its onCreate. Sets
 * screen_forgot_password as the content view, then runs focusOnBaseView, buildPage and initViews.
 */
public final class ForgotPasswordActivity_
    extends ForgotPasswordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_START_STATE_EXTRA = "mStartState";
    public final static String M_EMAIL_ADDRESS_EXTRA = "mEmailAddress";
    public final static String M_IS_ACCOUNT_LOCKED_EXTRA = "mIsAccountLocked";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_forgot_password);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.common_done = resources_.getString(R.string.common_done);
        this.common_next = resources_.getString(R.string.common_next);
        this.resetpwd_5_complete_message = resources_.getString(R.string.resetpwd_5_complete_message);
        this.tag27_user_account_locked = resources_.getString(R.string.tag27_user_account_locked);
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
        focusOnBaseView();
        buildPage();
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_START_STATE_EXTRA)) {
                mStartState = ((ForgotPasswordActivity.FRAGMENT_STATE) extras_.getSerializable(M_START_STATE_EXTRA));
            }
            if (extras_.containsKey(M_EMAIL_ADDRESS_EXTRA)) {
                mEmailAddress = extras_.getString(M_EMAIL_ADDRESS_EXTRA);
            }
            if (extras_.containsKey(M_IS_ACCOUNT_LOCKED_EXTRA)) {
                mIsAccountLocked = ((Boolean) extras_.getSerializable(M_IS_ACCOUNT_LOCKED_EXTRA));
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
