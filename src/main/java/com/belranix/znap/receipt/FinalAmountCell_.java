/*
 * FinalAmountCell subclass that installs its delegates during construction and applies layout and
 * customization when inflation completes. During init_, this cell's notifier temporarily replaces
 * the current one, so that init and the listener registration are bound to it. The expandable and
 * checkable delegates are assigned first, and the previous notifier is restored at the end.
 * onFinishInflate triggers onViewChanged only once, running setLayout before customize. The build
 * methods call onFinishInflate on new instances for use outside XML inflation.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FinalAmountCell_
    extends FinalAmountCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FinalAmountCell_(Context context) {
        super(context);
        init_();
    }

    public FinalAmountCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FinalAmountCell build(Context context) {
        FinalAmountCell_ instance = new FinalAmountCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops repeated onFinishInflate calls from reapplying layout and customization,
        // while the superclass version still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Holds the notifier that was current before this cell's, so it can be put back once
        // registration is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Like {@link #build(Context)}, but sets the AttributeSet.
     */
    public static FinalAmountCell build(Context context, AttributeSet attrs) {
        FinalAmountCell_ instance = new FinalAmountCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
        customize();
    }

}
