package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.widget.RegularTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras of PasscodeActivity before its onCreate. Sets activity_passcode as the content
 * view and binds the views, then runs focusOnBaseView and initUI.
 */
public final class PasscodeActivity_
    extends PasscodeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String RETURN_HASHED_PASSCODE_EXTRA = "extra_returnHashedPasscode";
    public final static String EXCEPTION_EXTRA = "extra_exception";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.activity_passcode);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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
        passcodeTitle = ((RegularTextView) hasViews.findViewById(R.id.passcodeTitle));
        passcodeHint = ((RegularTextView) hasViews.findViewById(R.id.passcodeHint));
        passcodeInput = ((EditText) hasViews.findViewById(R.id.passcodeInput));
        passcodeContainer = ((LinearLayout) hasViews.findViewById(R.id.passcodeContainer));
        focusOnBaseView();
        initUI();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(RETURN_HASHED_PASSCODE_EXTRA)) {
                returnHashedPasscode = extras_.getBoolean(RETURN_HASHED_PASSCODE_EXTRA);
            }
            if (extras_.containsKey(EXCEPTION_EXTRA)) {
                exception = ((ZnapException) extras_.getSerializable(EXCEPTION_EXTRA));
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
