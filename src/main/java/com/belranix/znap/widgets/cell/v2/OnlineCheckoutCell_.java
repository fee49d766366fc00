/*
 * Subclass that prepares an OnlineCheckoutCell and runs its setLayout once the view is complete.
 * Each constructor calls init_, which sets the checkable and expandable delegates and calls init
 * while this instance's notifier is installed, then registers the cell with that notifier. The
 * first onFinishInflate, from XML inflation or from build, fires onViewChanged and thus setLayout,
 * before the superclass's onFinishInflate runs.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnlineCheckoutCell_ extends OnlineCheckoutCell implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OnlineCheckoutCell_(Context context) {
        super(context);
        init_();
    }

    public OnlineCheckoutCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Cells created in code get no inflation callback, so build calls onFinishInflate to have
     * setLayout run before returning.
     */
    public static OnlineCheckoutCell build(Context context) {
        OnlineCheckoutCell_ instance = new OnlineCheckoutCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The guard limits setLayout to the first call even when onFinishInflate is called more
        // than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This notifier is installed so the registration below reaches it; the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Same as the one-argument build, with XML attributes passed to the constructor.
     */
    public static OnlineCheckoutCell build(Context context, AttributeSet attrs) {
        OnlineCheckoutCell_ instance = new OnlineCheckoutCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }
}
