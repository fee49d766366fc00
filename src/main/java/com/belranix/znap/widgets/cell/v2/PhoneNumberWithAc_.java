/*
 * Subclass that inflates the phone number layout into itself and binds its inner input. Each
 * constructor registers this view on its own OnViewChangedNotifier. The first onFinishInflate
 * inflates widget_phone_number_with_ac into this LinearLayout and then fires the notifier, and
 * onViewChanged looks up edit_phone_number and runs initCell. The superclass constructor has
 * already read hintText by that point, so initCell can copy it onto the input. The build factories
 * create an instance and call onFinishInflate themselves.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.RegularLabelInput;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneNumberWithAc_ extends PhoneNumberWithAc implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Guards inflation; without it a second onFinishInflate would inflate the layout again and add
     * duplicate children.
     */
    private boolean alreadyInflated_ = false;

    public PhoneNumberWithAc_(Context context) {
        super(context);
        this.init_();
    }

    public PhoneNumberWithAc_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init_();
    }

    public PhoneNumberWithAc_(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.init_();
    }

    public static PhoneNumberWithAc build(Context context) {
        PhoneNumberWithAc_ instance = new PhoneNumberWithAc_(context);
        // Needed for views built in code; without this call the layout is never inflated and
        // edit_phone_number stays null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // Inflating with this view as the root attaches the layout's views as its children.
            inflate(com.belranix.znap.widgets.cell.v2.PhoneNumberWithAc_.this.getContext(), R.layout.widget_phone_number_with_ac,
                    this);
            // The notification comes after inflation so that findViewById in onViewChanged can
            // find the input.
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(this.onViewChangedNotifier_);
        // No fields are set here, because the superclass constructor has already read its
        // attributes.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PhoneNumberWithAc build(Context context, AttributeSet attrs) {
        PhoneNumberWithAc_ instance = new PhoneNumberWithAc_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PhoneNumberWithAc build(Context context, AttributeSet attrs,
            int defStyle) {
        PhoneNumberWithAc_ instance = new PhoneNumberWithAc_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field must be bound before initCell, which calls methods on it.
        this.edit_phone_number = (RegularLabelInput) hasViews.findViewById(
                R.id.edit_phone_number);
        this.initCell();
    }
}
