/*
 * Concrete DropDownMenuCell that inflates cell_address into itself, loads the delivery caption
 * string, binds the two text views and then calls initUi. Construction registers the cell on its
 * own notifier and reads the string. build then calls onFinishInflate, which inflates once and
 * notifies the listener, so onViewChanged binds the views before initUi writes to them.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DropDownMenuCell_ extends DropDownMenuCell implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation so repeated onFinishInflate calls neither add the layout again
     * nor rerun initUi.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DropDownMenuCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public DropDownMenuCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static DropDownMenuCell build(ZnapListCell.ZnapListCellData data, Context context) {
        DropDownMenuCell_ instance = new DropDownMenuCell_(data, context);
        // Without this call, or some other onFinishInflate call, the text views stay null and
        // initUi never runs.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_address, this);
            // Fires onViewChanged on this cell, which binds the text views and then calls initUi
            // with the data passed to the constructor.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The caption is loaded during construction, before inflation, so it is already set when
        // initUi needs it as the fallback label.
        Resources resources_ = getContext().getResources();
        vsvsc_payment_completed_label_delivery = resources_.getString(R.string.vsvsc_payment_completed_label_delivery);
        // Restoring the previous notifier means views built afterwards do not register on this
        // cell's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static DropDownMenuCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        DropDownMenuCell_ instance = new DropDownMenuCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initUi reads both fields, so they must be assigned before it is called.
        tv_lbl_ship_to = (TextView) hasViews.findViewById(R.id.tv_lbl_ship_to);
        tv_ship_to_alias = (TextView) hasViews.findViewById(R.id.tv_ship_to_alias);
        initUi();
    }

}
