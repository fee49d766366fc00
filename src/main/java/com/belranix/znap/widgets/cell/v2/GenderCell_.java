/*
 * Subclass of GenderCell that assigns the checkable and expandable delegates, runs init(), and
 * registers itself so that setLayout runs once the view has finished inflating. Each constructor
 * calls init_ after the superclass constructor. The inflater, or a build method, then calls
 * onFinishInflate, which fires this instance's notifier and so reaches onViewChanged.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GenderCell_
    extends GenderCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the view-changed notification fires at most once per instance,
     * even when both build and the framework call it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GenderCell_(Context context) {
        super(context);
        init_();
    }

    public GenderCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in code gets no onFinishInflate call from an inflater, so build makes that
     * call itself to get setLayout run.
     */
    public static GenderCell build(Context context) {
        GenderCell_ instance = new GenderCell_(context);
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
        // replaceNotifier makes this instance's notifier the current one, so the registration
        // below goes to it; the previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static GenderCell build(Context context, AttributeSet attrs) {
        GenderCell_ instance = new GenderCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
