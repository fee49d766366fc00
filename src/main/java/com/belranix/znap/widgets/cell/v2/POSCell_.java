/*
 * Concrete POSCell that assigns the checkable and expandable delegates, runs init, and registers
 * itself for view-change notification during construction. The first onFinishInflate fires
 * onViewChanged, which calls setLayout. The build factories call onFinishInflate themselves, so
 * instances made in code are laid out too.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class POSCell_ extends POSCell implements HasViews, OnViewChangedListener {

    /**
     * Limits the view-changed notification, and the setLayout it triggers, to one run per
     * instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public POSCell_(Context context) {
        super(context);
        init_();
    }

    public POSCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static POSCell build(Context context) {
        POSCell_ instance = new POSCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static POSCell build(Context context, AttributeSet attrs) {
        POSCell_ instance = new POSCell_(context, attrs);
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
        // Registration must happen while this instance's notifier is current. So it is swapped in
        // here and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }
}
