/*
 * Subclass of HeaderAndDescriptionCell that assigns the expandable and checkable delegates before
 * init() and runs setLayout from onViewChanged once the view has finished inflating. It has only
 * the attribute-set constructor, so build always takes an AttributeSet.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeaderAndDescriptionCell_
    extends HeaderAndDescriptionCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Limits the view-changed notification to a single firing, even if onFinishInflate is called
     * again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeaderAndDescriptionCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static HeaderAndDescriptionCell build(Context context, AttributeSet attrs) {
        HeaderAndDescriptionCell_ instance = new HeaderAndDescriptionCell_(context, attrs);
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
        // below goes to it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
