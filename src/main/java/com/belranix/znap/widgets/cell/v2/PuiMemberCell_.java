/*
 * Subclass of PuiMemberCell that sets up its expandable and checkable delegates in the
 * constructors before the parent's init(). It registers itself for view-changed events, and the
 * first onFinishInflate runs setLayout through onViewChanged. The build factories mirror inflation
 * for cells made in code.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PuiMemberCell_ extends PuiMemberCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures only the first onFinishInflate sends the view-changed notification that calls
     * setLayout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PuiMemberCell_(Context context) {
        super(context);
        init_();
    }

    public PuiMemberCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself, because no XML inflation happens for a cell built in code.
     */
    public static PuiMemberCell build(Context context) {
        PuiMemberCell_ instance = new PuiMemberCell_(context);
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
        // The static current notifier is swapped to this instance's, the listener is registered,
        // and then the earlier notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        // The delegates are assigned before the parent's init() runs.
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PuiMemberCell build(Context context, AttributeSet attrs) {
        PuiMemberCell_ instance = new PuiMemberCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
