/*
 * Subclass of ApplicableToCell that inflates the cell_applicable_to layout into itself, looks up
 * layout_card and then calls init(). Each constructor registers the instance as a view-change
 * listener; the static build methods construct the view and call onFinishInflate(), which inflates
 * once and notifies the listener, which binds the view and fills the icons.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplicableToCell_ extends ApplicableToCell implements HasViews, OnViewChangedListener {
    
    /**
     * Guards against a second inflation: onFinishInflate() can be reached both from build() and
     * from the framework, and inflating twice would duplicate the children and the icons.
     */
    private boolean alreadyInflated_ = false;
    
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ApplicableToCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public ApplicableToCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static ApplicableToCell build(ZnapListCell.ZnapListCellData data, Context context) {
        ApplicableToCell_ view = new ApplicableToCell_(data, context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_applicable_to, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration lands on it, then restores the
        // previous one so other views being built are unaffected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static ApplicableToCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        ApplicableToCell_ view = new ApplicableToCell_(data, context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout_card = ((LinearLayout) hasViews.findViewById(R.id.layout_card));
        init();
    }
}
