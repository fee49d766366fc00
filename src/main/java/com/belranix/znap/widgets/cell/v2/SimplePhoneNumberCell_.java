/*
 * Concrete SimplePhoneNumberCell that loads its resource strings, inflates the phone number layout
 * and binds views in order. Each constructor calls init_, which registers this instance on its own
 * OnViewChangedNotifier, reads the five string resources and then restores the previous notifier.
 * The first onFinishInflate inflates widget_phone_number_with_ac into this view and fires the
 * notifier. onViewChanged then binds the input, label and selector, calls initCell and then
 * initUi, which starts the country list request. The build factories construct an instance and
 * trigger this sequence without an XML parent.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.widgets.AreaCodeSelector;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimplePhoneNumberCell_ extends SimplePhoneNumberCell implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SimplePhoneNumberCell_(Context context) {
        super(context);
        init_();
    }

    public SimplePhoneNumberCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SimplePhoneNumberCell_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Constructs the cell and calls onFinishInflate directly, so the layout is inflated and the
     * views are bound before it returns.
     */
    public static SimplePhoneNumberCell build(Context context) {
        SimplePhoneNumberCell_ instance = new SimplePhoneNumberCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // Inflation happens here rather than in the constructor, so the child views exist only
            // after onFinishInflate. The flag keeps a second call from inflating the layout twice.
            inflate(getContext(), R.layout.widget_phone_number_with_ac, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Strings are loaded in the constructor, so they are set before onViewChanged starts the
        // request whose response formats them into validator messages.
        Resources resources_ = getContext().getResources();
        this.required_input_empty_static = resources_.getString(R.string.required_input_empty_static);
        this.register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        this.setting_pui_new_input_phoneno = resources_.getString(R.string.setting_pui_new_input_phoneno);
        this.error_invalid_phone_number = resources_.getString(R.string.error_invalid_phone_number);
        this.setting_change_tel_error_input_newphoneno_empty = resources_.getString(R.string.setting_change_tel_error_input_newphoneno_empty);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SimplePhoneNumberCell build(Context context, AttributeSet attrs) {
        SimplePhoneNumberCell_ instance = new SimplePhoneNumberCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Same sequence as the other factories, with the default style passed through to the
     * constructor.
     */
    public static SimplePhoneNumberCell build(Context context, AttributeSet attrs, int defStyle) {
        SimplePhoneNumberCell_ instance = new SimplePhoneNumberCell_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViewInProcess) {
        // The same input view is assigned to the inherited edit_phone_number field and to
        // phoneNumberInputField.
        this.edit_phone_number = (RegularLabelInput) hasViewInProcess.findViewById(R.id.edit_phone_number);
        this.phoneNumberInputField = (RegularLabelInput) hasViewInProcess.findViewById(R.id.edit_phone_number);
        this.phoneTextAreaCode = (RegularTextView) hasViewInProcess.findViewById(R.id.txt_area_code);
        this.phoneNumberAreaCode = (AreaCodeSelector) hasViewInProcess.findViewById(R.id.area_code_selector);
        // All views are assigned before either call. initCell runs first, then initUi sends the
        // country request.
        initCell();
        initUi();
    }
}
