/*
 * Prepares the SettingPinActivity screen. Four error and button strings are read from resources
 * before the base onCreate. Once screen_setting_pin_1 is set, the change notification binds three
 * PasswordLabelInput fields and three TextViews, then calls focusOnBaseView. The instance's own
 * OnViewChangedNotifier is current only across init_ and the base onCreate, which is when this
 * activity registers as its listener. Each of the three setContentView overloads calls the base
 * version first and then notifies, so binding always sees the new view tree.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.znap.core.widget.PasswordLabelInput;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Loads the strings of SettingPinActivity before its onCreate. Sets screen_setting_pin_1 as the
 * content view and binds the views, then runs focusOnBaseView.
 */
public final class SettingPinActivity_
    extends SettingPinActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the strings are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_setting_pin_1);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current. onCreate has just made that
        // onViewChangedNotifier_, so calling init_ outside that window would attach the listener
        // elsewhere.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        this.setting_change_pin_btn_next = resources_.getString(R.string.setting_change_pin_btn_next);
        this.setting_change_pin_error_pin_empty = resources_.getString(R.string.setting_change_pin_error_pin_empty);
        this.setting_change_pin_error_pin_too_short = resources_.getString(R.string.setting_change_pin_error_pin_too_short);
        this.setting_change_pin_error_pin_too_long = resources_.getString(R.string.setting_change_pin_error_pin_too_long);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification must come after super.setContentView, because before it findViewById
        // would not yet see the new layout's views and would bind stale or null ones.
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
        edt_current_password = ((PasswordLabelInput) hasViews.findViewById(R.id.edt_current_password));
        edt_new_pin = ((PasswordLabelInput) hasViews.findViewById(R.id.edt_new_pin));
        edt_confirm_pin = ((PasswordLabelInput) hasViews.findViewById(R.id.edt_confirm_pin));
        txt_forget_pin = ((TextView) hasViews.findViewById(R.id.txt_forget_pin));
        txt_instruction = ((TextView) hasViews.findViewById(R.id.txt_instruction));
        txt_pin = ((TextView) hasViews.findViewById(R.id.txt_pin));
        // Runs only after all six fields are assigned, so it may use any of them. A second
        // setContentView call repeats the binding and this call.
        focusOnBaseView();
    }
}
