/*
 * Copies the user id, device id, passcode type and two boolean flags from the starting intent into
 * base-class fields, then shows activity_set_passcode and calls buildPage. Extras are read in
 * onCreate before the base class runs, and again in setIntent. The page is built from
 * onViewChanged, which each setContentView overload fires.
 */
package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras of SetPasscodeActivity before its onCreate. Sets activity_set_passcode as the
 * content view, then runs focusOnBaseView and buildPage.
 */
public final class SetPasscodeActivity_
    extends SetPasscodeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by every setContentView overload; init_ registers onViewChanged on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keys that callers use to fill the intent; each field is set only when its key is present.
     */
    public final static String USER_ID_EXTRA = "extra_userId";
    public final static String DEVICE_ID_EXTRA = "extra_deviceId";
    public final static String SET_PASSCODE_TYPE_EXTRA = "extra_setPasscodeType";
    public final static String RETURN_PASSCODE_LENGTH_EXTRA = "extra_returnPasscodeLength";
    public final static String RETURN_HASHED_PASSCODE_EXTRA = "extra_returnHashedPasscode";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so that the registration in init_ lands on it; the previous
        // one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.activity_set_passcode);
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
        // No views are bound here; buildPage runs right after the content view is set.
        focusOnBaseView();
        buildPage();
    }

    private void injectExtras_() {
        // An intent without extras gives null here, and every field then keeps its value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userId = extras_.getString(USER_ID_EXTRA);
            }
            if (extras_.containsKey(DEVICE_ID_EXTRA)) {
                deviceId = extras_.getString(DEVICE_ID_EXTRA);
            }
            if (extras_.containsKey(SET_PASSCODE_TYPE_EXTRA)) {
                // A value of another type throws ClassCastException; a stored null sets the field
                // to null.
                setPasscodeType = ((SetPasscodeController.SET_PASSCODE_TYPE) extras_.getSerializable(SET_PASSCODE_TYPE_EXTRA));
            }
            if (extras_.containsKey(RETURN_PASSCODE_LENGTH_EXTRA)) {
                // Bundle.getBoolean gives false when the stored value is not a Boolean.
                returnPasscodeLength = extras_.getBoolean(RETURN_PASSCODE_LENGTH_EXTRA);
            }
            if (extras_.containsKey(RETURN_HASHED_PASSCODE_EXTRA)) {
                returnHashedPasscode = extras_.getBoolean(RETURN_HASHED_PASSCODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only the fields change here: buildPage is not called again, and keys missing from the
        // new intent keep their earlier values.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
