/*
 * An AndroidAnnotations view subclass that wires CurrencyCell. init_ fills the checkable and
 * expandable delegates before calling init, and the first onFinishInflate triggers setLayout
 * through the view-changed notifier.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrencyCell_ extends CurrencyCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CurrencyCell_(Context context) {
        super(context);
        init_();
    }

    public CurrencyCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Builds from code and calls onFinishInflate by hand, so the layout is applied without XML
     * inflation.
     */
    public static CurrencyCell build(Context context) {
        CurrencyCell_ instance = new CurrencyCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The flag keeps the view-changed notification to one per instance, however often
     * onFinishInflate runs.
     */
    public void onFinishInflate() {
        if (alreadyInflated_ == false) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier so the listener registration during init attaches here,
     * then restores the previous notifier for other views.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CurrencyCell build(Context context, AttributeSet attrs) {
        CurrencyCell_ instance = new CurrencyCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs once, from the first onFinishInflate.
     */
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
