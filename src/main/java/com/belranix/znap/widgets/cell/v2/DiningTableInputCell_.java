/*
 * Constructs a DiningTableInputCell from layout attributes and wires it under its own view-change
 * notifier, registering before the delegates are attached and init() runs. The first
 * onFinishInflate fires the notifier, and onViewChanged looks up the labelled input view and then
 * calls setLayout.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiningTableInputCell_ extends DiningTableInputCell implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DiningTableInputCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init_();
    }

    /**
     * build runs onFinishInflate so that a cell made in code has its input view found before it is
     * returned.
     */
    public static DiningTableInputCell build(Context context, AttributeSet attrs) {
        DiningTableInputCell_ instance = new DiningTableInputCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        // Guards against a second notification if onFinishInflate runs again after build.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.checkableDelegate = CheckableImpl_.getInstance_(this.getContext());
        this.expandableDelegate = ExpandableImpl_.getInstance_(this.getContext());
        this.init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        // editTextInput stays unset until this first notification, so it is assigned here, before
        // setLayout runs.
        this.editTextInput = (RegularLabelInput) hasViews.findViewById(R.id.editTextInput);
        this.setLayout();
    }
}
