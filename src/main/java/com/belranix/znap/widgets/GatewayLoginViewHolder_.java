/*
 * Subclass of GatewayLoginViewHolder that inflates R.layout.widget_login into itself, loads the
 * label and message strings, creates the country preferences, and fills the parent's view fields.
 * Each constructor runs init_, which reads the strings, calls initTitle and registers this view
 * with its own notifier. The first onFinishInflate inflates the layout and fires that notifier.
 * onViewChanged then binds the views, attaches the text watchers, and finishes with injectIds and
 * updateUi. The build factories call onFinishInflate themselves for views created in code.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GatewayLoginViewHolder_
        extends GatewayLoginViewHolder
        implements HasViews, OnViewChangedListener
{

    /**
     * Prevents inflating and binding a second time if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GatewayLoginViewHolder_(Context context) {
        super(context);
        init_();
    }

    public GatewayLoginViewHolder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate call from the framework, so the factory
     * triggers inflation before returning.
     */
    public static GatewayLoginViewHolder build(Context context) {
        GatewayLoginViewHolder_ instance = new GatewayLoginViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_login, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current. This instance's notifier is
        // installed while init_ runs, and the previous one is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        mCountrySharedPreferences = new CountrySharedPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getContext().getResources();
        this.required_input_empty = resources_.getString(R.string.required_input_empty);
        this.login_input_email = resources_.getString(R.string.login_input_email);
        this.required_input_invalid = resources_.getString(R.string.required_input_invalid);
        this.login_input_password = resources_.getString(R.string.login_input_password);
        this.login_input_phone_number = resources_.getString(R.string.login_input_phone_number);
        this.login_or = resources_.getString(R.string.login_or);
        this.gateway_input_phone_number = resources_.getString(R.string.gateway_input_phone_number);
        this.gateway_paragraph_2_contact = resources_.getString(R.string.gateway_paragraph_2_contact);
        // Called after the strings are loaded, because initTitle copies
        // gateway_paragraph_2_contact into the title.
        initTitle();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static GatewayLoginViewHolder build(Context context, AttributeSet attrs) {
        GatewayLoginViewHolder_ instance = new GatewayLoginViewHolder_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_togglable_password = ((LinearLayout) hasViews.findViewById(R.id.ll_togglable_password));
        vhTogglablePassword = ((TogglablePasswordViewHolder) hasViews.findViewById(R.id.vhTogglablePassword));
        acSelector = ((AreaCodeSelector) hasViews.findViewById(R.id.acSelector));
        // Each field is cast to its declared type. An id that is absent from the layout leaves its
        // field null.
        login_edit_username = ((RegularLabelInput) hasViews.findViewById(R.id.login_edit_username));
        layout_phone_number = hasViews.findViewById(R.id.layout_phone_number);
        layout_username = hasViews.findViewById(R.id.layout_username);
        login_text_enter_info = ((TextView) hasViews.findViewById(R.id.login_text_enter_info));
        txt_areacode = ((TextView) hasViews.findViewById(R.id.txt_areacode));
        login_edit_phone_number = ((RegularLabelInput) hasViews.findViewById(R.id.login_edit_phone_number));
        final TextView usernameEditText =
                (TextView) hasViews.findViewById(R.id.login_edit_username_edit_text);
        // The watcher is attached only when this edit text exists in the layout, so a missing id
        // skips it instead of failing.
        if (usernameEditText != null) {
            usernameEditText.addTextChangedListener(new TextWatcher() {


                // Fires on every edit and hands the handler the view, not the changed characters.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onLoginEditUsernameTextChange(usernameEditText);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }

            });
        }
        final TextView phoneNumberEditText =
                (TextView) hasViews.findViewById(R.id.login_edit_phone_number_edit_text);
        if (phoneNumberEditText != null) {
            phoneNumberEditText.addTextChangedListener(new TextWatcher() {


                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onLoginEditPhoneNumber(phoneNumberEditText);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }

            });
        }
        // injectIds and updateUi run only after every field above is assigned and the watchers are
        // attached.
        injectIds();
        updateUi();
        updateUi();
    }

}
