/*
 * The constructor runs the whole setup while this view's notifier is active, then puts the
 * previous notifier back. onFinishInflate fires the notifier at most once. No layout file is
 * inflated, so a view made in code only gets its text when build calls onFinishInflate.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects the delegates; once the view is finished, setLayout builds the cell and bindText fills
 * it.
 */
public final class ExpandableWhatHappensNextCell_
    extends ExpandableWhatHappensNextCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExpandableWhatHappensNextCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ExpandableWhatHappensNextCell build(Context context, AttributeSet attrs) {
        ExpandableWhatHappensNextCell_ instance = new ExpandableWhatHappensNextCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The flag stops a second call from running setLayout and bindText again.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Both delegates are assigned before init is called, and init runs before this view
        // registers for the view change.
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The order matters: bindText binds into the cell that setLayout has just built.
        setLayout();
        bindText();
    }

}
