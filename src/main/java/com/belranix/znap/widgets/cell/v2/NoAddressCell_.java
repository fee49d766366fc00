/*
 * Subclass that prepares a NoAddressCell and lays it out once. init_ runs right after the
 * superclass constructor, assigning the expandable and checkable delegates and calling init while
 * this instance's notifier is installed, then registering the cell with it. The first
 * onFinishInflate, whether called by XML inflation or by build, fires onViewChanged, which calls
 * setLayout before the superclass's onFinishInflate runs.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoAddressCell_ extends NoAddressCell implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * init_ runs once per instance: the single-argument superclass constructor chains to the
     * two-argument one inside NoAddressCell, never back into this class.
     */
    public NoAddressCell_(Context context) {
        super(context);
        init_();
    }

    public NoAddressCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static NoAddressCell build(Context context) {
        NoAddressCell_ instance = new NoAddressCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call notifies, so setLayout is not repeated if onFinishInflate is called
        // again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Whichever notifier is installed receives the registration below. Restoring the previous
        // one afterwards leaves it as it was before this cell was built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Same as the single-argument build, with XML attributes passed on to the constructor.
     */
    public static NoAddressCell build(Context context, AttributeSet attrs) {
        NoAddressCell_ instance = new NoAddressCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }
}
