/*
 * Each setContentView overload fires the notifier after the base call. As a result, every change
 * of content view rebinds the five fields and runs focusOnBaseView and initUi again, not just the
 * first time. The thirteen strings are base-class fields that are filled once per creation, before
 * the base class's onCreate.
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
 * Loads the strings of ResetPinActivity before its onCreate. Sets screen_setting_pin_reset as the
 * content view and binds the views, then runs focusOnBaseView and initUi.
 */
public final class ResetPinActivity_
    extends ResetPinActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as its listener in init_, and every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current, so init_ must
        // run after this swap and before the restore below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the strings are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps listeners that other components register later off
        // this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_setting_pin_reset);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each string is read once here; a recreated activity reads them again from the resources
        // then in effect.
        Resources resources_ = this.getResources();
        this.setting_reset_pin_btn_next = resources_.getString(R.string.setting_reset_pin_btn_next);
        this.setting_reset_pin_input_confirm = resources_.getString(R.string.setting_reset_pin_input_confirm);
        this.setting_reset_pin_input_instruction = resources_.getString(R.string.setting_reset_pin_input_instruction);
        this.setting_reset_pin_input_newpin = resources_.getString(R.string.setting_reset_pin_input_newpin);
        this.setting_reset_pin_input_newpin_confirm = resources_.getString(R.string.setting_reset_pin_input_newpin_confirm);
        this.setting_reset_pin_reset = resources_.getString(R.string.setting_reset_pin_reset);
        this.alert_pin_toolong = resources_.getString(R.string.alert_pin_toolong);
        this.setting_change_pin_error_pin_confirm_mismatch = resources_.getString(R.string.setting_change_pin_error_pin_confirm_mismatch);
        this.setting_change_pin_error_pin_empty = resources_.getString(R.string.setting_change_pin_error_pin_empty);
        this.setting_change_pin_error_pin_too_long = resources_.getString(R.string.setting_change_pin_error_pin_too_long);
        this.setting_change_pin_error_pin_too_short = resources_.getString(R.string.setting_change_pin_error_pin_too_short);
        this.setting_change_password_error_password_empty = resources_.getString(R.string.setting_change_password_error_password_empty);
        this.toast_pin_updated = resources_.getString(R.string.toast_pin_updated);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base call goes first so the layout's views exist when onViewChanged looks them up.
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

    /**
     * Runs once for each setContentView call, so the bound fields always match the latest content
     * view.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; a view of another type throws ClassCastException.
        txt_pin = ((TextView) hasViews.findViewById(R.id.txt_pin));
        txt_instruction = ((TextView) hasViews.findViewById(R.id.txt_instruction));
        edt_current_password = ((PasswordLabelInput) hasViews.findViewById(R.id.edt_current_password));
        edt_new_pin = ((PasswordLabelInput) hasViews.findViewById(R.id.edt_new_pin));
        edt_confirm_pin = ((PasswordLabelInput) hasViews.findViewById(R.id.edt_confirm_pin));
        // Comes after all five fields are bound, so focusOnBaseView and initUi can use them.
        focusOnBaseView();
        initUi();
    }
}
