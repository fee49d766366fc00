/*
 * Subclass that performs the inflation and view binding LoginViewHolder depends on. Construction
 * loads the preferences and the message strings. The first onFinishInflate inflates the login
 * layout into this view and fires the notifier, and onViewChanged then finds each child by id and
 * runs injectIds followed by updateUi. The static build methods create an instance and trigger
 * that inflation at once, for use from code.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginViewHolder_
        extends LoginViewHolder
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate runs both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoginViewHolder_(Context context) {
        super(context);
        init_();
    }

    public LoginViewHolder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself so the returned view is already inflated and bound.
     */
    public static LoginViewHolder build(Context context) {
        LoginViewHolder_ instance = new LoginViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this view as the parent attaches the children, and the notification
            // then calls onViewChanged.
            inflate(getContext(), R.layout.widget_login, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier so the registration below attaches to it, and restores
        // the previous notifier at the end so an enclosing component keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        mCountrySharedPreferences = new CountrySharedPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getContext().getResources();
        // These strings are resolved before any view exists, so validation messages are ready as
        // soon as binding completes.
        login_input_phone_number = resources_.getString(R.string.login_input_phone_number);
        required_input_invalid = resources_.getString(R.string.required_input_invalid);
        login_or = resources_.getString(R.string.login_or);
        login_input_email = resources_.getString(R.string.login_input_email);
        login_input_password = resources_.getString(R.string.login_input_password);
        required_input_empty = resources_.getString(R.string.required_input_empty);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LoginViewHolder build(Context context, AttributeSet attrs) {
        LoginViewHolder_ instance = new LoginViewHolder_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        login_text_enter_info = (TextView) hasViews.findViewById(R.id.login_text_enter_info);
        layout_username = hasViews.findViewById(R.id.layout_username);
        ll_togglable_password = (LinearLayout) hasViews.findViewById(R.id.ll_togglable_password);
        layout_phone_number = hasViews.findViewById(R.id.layout_phone_number);
        login_edit_username = (RegularLabelInput) hasViews.findViewById(R.id.login_edit_username);
        login_edit_phone_number = (RegularLabelInput) hasViews.findViewById(R.id.login_edit_phone_number);
        vhTogglablePassword = (TogglablePasswordViewHolder) hasViews.findViewById(R.id.vhTogglablePassword);
        acSelector = (AreaCodeSelector) hasViews.findViewById(R.id.acSelector);
        txt_areacode = (TextView) hasViews.findViewById(R.id.txt_areacode);
        // The order matters: the watchers need the bound inputs, and updateUi then applies the
        // flags that the watchers read.
        injectIds();
        updateUi();
    }
}
