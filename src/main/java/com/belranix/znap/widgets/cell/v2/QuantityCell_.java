/*
 * Subclass of QuantityCell that assigns the expandable and checkable delegates and the
 * QuantitySelector in its constructor before the parent's init(). It registers itself for
 * view-changed events so that the first onFinishInflate calls setLayout. That applies the blue
 * text color to the one-line layout.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.util.QuantitySelector_;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuantityCell_ extends QuantityCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps setLayout from being run more than once by repeated onFinishInflate calls.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public QuantityCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Builds the cell in code and triggers onFinishInflate so the layout is set up before use.
     */
    public static QuantityCell build(Context context, AttributeSet attrs) {
        QuantityCell_ instance = new QuantityCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        // The selector must exist before any bind, because enableQuantitySelector uses it without
        // a null check.
        quantitySelector = QuantitySelector_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restores the notifier that was current before construction, so other views'
        // registrations are not sent to this cell.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
