/*
 * Connects PosInfoCell to its view-change notifier. Construction injects the expandable and
 * checkable delegates, runs init and registers the cell. The first onFinishInflate triggers
 * onViewChanged, which lays out the cell and then applies customize. The build factories call
 * onFinishInflate themselves, so cells created in code get the same setup.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PosInfoCell_ extends PosInfoCell
        implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the notification happens once, so repeated onFinishInflate calls lay out and
     * customize the cell only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PosInfoCell_(Context context) {
        super(context);
        init_();
    }

    public PosInfoCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PosInfoCell build(Context context) {
        PosInfoCell_ cell_ = new PosInfoCell_(context);
        cell_.onFinishInflate();
        return cell_;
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
        // The cell's own notifier is made current while init runs, so the registration below lands
        // on it. The previous notifier is restored afterwards, so any outer view keeps the one it
        // had.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static PosInfoCell build(Context context, AttributeSet attrs) {
        PosInfoCell_ cell_ = new PosInfoCell_(context, attrs);
        cell_.onFinishInflate();
        return cell_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
        customize();
    }
}
