/*
 * An AndroidAnnotations view subclass that wires DateOfBirthCell. It fills the expandable and
 * checkable delegates and runs init during construction. On the first onFinishInflate it lays out
 * the cell and then runs initCell.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DateOfBirthCell_ extends DateOfBirthCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DateOfBirthCell_(Context context) {
        super(context);
        init_();
    }

    public DateOfBirthCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Builds from code and calls onFinishInflate by hand, so setLayout and initCell run without
     * XML inflation.
     */
    public static DateOfBirthCell build(Context context) {
        DateOfBirthCell_ instance = new DateOfBirthCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The flag keeps setLayout and initCell to a single run per instance, even if onFinishInflate
     * is called again.
     */
    public void onFinishInflate() {
        if (alreadyInflated_ == false) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The instance's notifier is active only while init runs, so the listener registration
     * attaches here. The previous notifier is then restored for other views.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static DateOfBirthCell build(Context context, AttributeSet attrs) {
        DateOfBirthCell_ instance = new DateOfBirthCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * setLayout must come first, because initCell finds the two pickers by id inside that layout.
     */
    public void onViewChanged(HasViews hasViews) {
        setLayout();
        initCell();
    }

}
