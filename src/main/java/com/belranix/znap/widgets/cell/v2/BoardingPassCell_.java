/*
 * Setup subclass for BoardingPassCell. After the superclass constructor, init_ loads the checkable
 * and expandable delegates, calls init, and registers this view as a view-changed listener on its
 * own notifier. onFinishInflate fires that notifier only on its first call, which runs setLayout
 * before the superclass hook. Both build factories construct an instance and call onFinishInflate
 * directly, so cells created in code get the same layout step as inflated ones.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoardingPassCell_
    extends BoardingPassCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BoardingPassCell_(Context context) {
        super(context);
        init_();
    }

    public BoardingPassCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BoardingPassCell build(Context context) {
        BoardingPassCell_ instance = new BoardingPassCell_(context);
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
        // The previous global notifier is saved and restored around setup, so the registration
        // below binds to this instance's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BoardingPassCell build(Context context, AttributeSet attrs) {
        BoardingPassCell_ instance = new BoardingPassCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
