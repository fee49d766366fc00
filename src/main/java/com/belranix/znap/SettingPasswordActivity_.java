/*
 * Prepares the SettingPasswordActivity screen. It loads five resource strings into inherited
 * fields before the base onCreate, then sets the screen_setting_password layout. Setting that
 * layout fires the change notification, which binds two TogglablePasswordViewHolder fields and
 * runs focusOnBaseView and then initUi. A per-instance OnViewChangedNotifier is the library's
 * current notifier only while init_ and the base onCreate run, so the listener registered in init_
 * lands on this instance's notifier. Every setContentView overload fires that notifier, so a later
 * content change rebinds the fields and reruns both setup methods.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.widgets.TogglablePasswordViewHolder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Loads the strings of SettingPasswordActivity before its onCreate. Sets screen_setting_password as
 * the content view and binds the views, then runs focusOnBaseView and initUi.
 */
public final class SettingPasswordActivity_
    extends SettingPasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_, which here is only this activity, so
     * notifyViewChanged calls back onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the strings are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before, so listeners registered later elsewhere
        // do not attach to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_setting_password);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        this.setting_change_password_btn_next = resources_.getString(R.string.setting_change_password_btn_next);
        this.register_profile_error_password_too_short = resources_.getString(R.string.register_profile_error_password_too_short);
        this.required_input_empty_static = resources_.getString(R.string.required_input_empty_static);
        this.register_profile_error_password_too_long = resources_.getString(R.string.register_profile_error_password_too_long);
        this.tag27_change_password_complete_message = resources_.getString(R.string.tag27_change_password_complete_message);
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
        // findViewById gives null for an id missing from the layout, which leaves the field null.
        // A view of another type throws ClassCastException at the cast.
        vh_current_password = ((TogglablePasswordViewHolder) hasViews.findViewById(R.id.vh_current_password));
        vh_new_password = ((TogglablePasswordViewHolder) hasViews.findViewById(R.id.vh_new_password));
        focusOnBaseView();
        initUi();
    }
}
