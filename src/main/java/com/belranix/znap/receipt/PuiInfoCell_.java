/*
 * Extends PuiInfoCell with the AndroidAnnotations view lifecycle. Each constructor runs init_,
 * which installs the delegates, calls init() and registers this view for view-changed callbacks.
 * The first onFinishInflate then fires onViewChanged, which runs setLayout and customize before
 * the superclass's own onFinishInflate.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PuiInfoCell_
    extends PuiInfoCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the notification so onViewChanged runs at most once, even if onFinishInflate is
     * called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PuiInfoCell_(Context context) {
        super(context);
        init_();
    }

    public PuiInfoCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For views made in code rather than inflated from XML: calls onFinishInflate directly so
     * setLayout and customize still run before the instance is returned.
     */
    public static PuiInfoCell build(Context context) {
        PuiInfoCell_ instance = new PuiInfoCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one, so registerOnViewChangedListener below
        // is recorded on this notifier rather than on one shared with other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restores whichever notifier was current before, so constructing this view does not leave
        // its notifier installed for later views.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PuiInfoCell build(Context context, AttributeSet attrs) {
        PuiInfoCell_ instance = new PuiInfoCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Order matters: setLayout runs before customize.
     */
    public void onViewChanged(HasViews hasViews) {
        setLayout();
        customize();
    }

}
