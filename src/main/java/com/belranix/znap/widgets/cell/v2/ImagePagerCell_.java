/*
 * Extends ImagePagerCell so that its one constructor runs init_. init_ makes this instance's
 * OnViewChangedNotifier current, fills the expandable and checkable delegates, calls init, and
 * registers this instance before restoring the previous notifier. On the first onFinishInflate,
 * the notifier calls onViewChanged and so setLayout, before the superclass's onFinishInflate runs.
 * build does the same for cells created in code.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImagePagerCell_
    extends ImagePagerCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps later onFinishInflate calls from running setLayout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ImagePagerCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ImagePagerCell build(Context context, AttributeSet attrs) {
        ImagePagerCell_ instance = new ImagePagerCell_(context, attrs);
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
