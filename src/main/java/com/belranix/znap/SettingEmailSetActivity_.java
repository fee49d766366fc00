/*
 * Fills SettingEmailSetActivity's string fields before its base onCreate and, once the layout is
 * set, binds the email input and the password holder before running the setup calls. It reads no
 * intent extras and wires no clicks, so its fields come only from resources and the layout.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.widgets.TogglablePasswordViewHolder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Loads the strings of SettingEmailSetActivity before its onCreate. Sets screen_setting_email as
 * the content view and binds the views, then runs focusOnBaseView, buildPage and
 * initUIValidationService.
 */
public final class SettingEmailSetActivity_
    extends SettingEmailSetActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While onViewChangedNotifier_ is current, the registration in init_ attaches this object
        // to it; the replaced one is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the strings are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_setting_email);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        this.setting_change_email_btn_next = resources_.getString(R.string.setting_change_email_btn_next);
        this.tag27_change_email_address_complete_message = resources_.getString(R.string.tag27_change_email_address_complete_message);
        this.tag27_change_email_address_header = resources_.getString(R.string.tag27_change_email_address_header);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the base call, so each setContentView reruns the binding and all three setup
        // methods.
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
        // The view under this id must be a RegularLabelInput, and edt_password's a
        // TogglablePasswordViewHolder, or the cast throws ClassCastException.
        edt_email = ((RegularLabelInput) hasViews.findViewById(R.id.edt_email));
        edt_password = ((TogglablePasswordViewHolder) hasViews.findViewById(R.id.edt_password));
        // Both views are bound first; initUIValidationService runs last, after buildPage.
        focusOnBaseView();
        buildPage();
        initUIValidationService();
    }
}
