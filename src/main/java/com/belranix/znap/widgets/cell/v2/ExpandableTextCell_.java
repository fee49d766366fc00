/*
 * Concrete subclass of ExpandableTextCell that assigns the checkable and expandable delegates and
 * runs setLayout once its views exist. Each constructor runs init_, and onFinishInflate, from
 * inflation or build, fires the notifier only the first time.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpandableTextCell_
        extends ExpandableTextCell
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps a repeated onFinishInflate call from running setLayout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExpandableTextCell_(Context context) {
        super(context);
        init_();
    }

    public ExpandableTextCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ExpandableTextCell build(Context context) {
        ExpandableTextCell_ instance = new ExpandableTextCell_(context);
        // Code-created views skip inflation, so onFinishInflate is called here directly.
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
        // Makes this instance's notifier current for a moment so registerOnViewChangedListener
        // binds to it, then restores the old one.
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
    }

    /**
     * The mother of all build methods, you will probably call this method to create the view.
     */
    public static ExpandableTextCell build(Context context, AttributeSet attrs) {
        ExpandableTextCell_ instance = new ExpandableTextCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }
}
