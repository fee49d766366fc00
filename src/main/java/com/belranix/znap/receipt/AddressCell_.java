/*
 * Completes AddressCell with view-annotation wiring. init_ sets the expand and check delegates
 * under a temporarily installed notifier and registers this cell as its listener. The first
 * onFinishInflate fires that notifier, which runs setLayout and then customize. The build
 * factories call onFinishInflate themselves, because cells created in code skip XML inflation.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressCell_ extends AddressCell
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Ensures the view-changed step runs at most once per cell.
     */
    private boolean alreadyInflated_ = false;

    public AddressCell_(Context context) {
        super(context);
        init_();
    }

    public AddressCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AddressCell build(Context context) {
        AddressCell_ instance = new AddressCell_(context);
        // Runs the finish step by hand, which lays out the cell and applies the no-separator white
        // styling.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this cell's notifier current so that the registration below goes to it. The
        // previous notifier is restored at the end of init_.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * @noinspection UnusedDeclaration
     */
    public static AddressCell build(Context context, AttributeSet attrs) {
        AddressCell_ instance = new AddressCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout must exist before customize sets the separator and background.
        setLayout();
        customize();
    }

}
