/*
 * Subclass of ChargeAmountCell that sets up the cell's delegates and waits until inflation has
 * finished before laying the cell out. Each constructor calls init_. init_ installs this
 * instance's notifier as the current one, assigns the checkable and expandable delegates, runs
 * init, registers the cell as a listener, and then restores the previous notifier. The first
 * onFinishInflate makes the notifier call onViewChanged, which runs setLayout and then customize.
 * Both build factories call onFinishInflate themselves, so cells created in code get the same
 * setup as inflated ones.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChargeAmountCell_
    extends ChargeAmountCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against running the view-changed callbacks a second time if onFinishInflate is called
     * again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChargeAmountCell_(Context context) {
        super(context);
        init_();
    }

    public ChargeAmountCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ChargeAmountCell build(Context context) {
        ChargeAmountCell_ instance = new ChargeAmountCell_(context);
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
        // While this cell's notifier is swapped in, registerOnViewChangedListener below attaches
        // to it. Restoring the previous notifier afterwards keeps an enclosing component's
        // registrations on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Like {@link #build(Context)}, but sets the AttributeSet.
     */
    public static ChargeAmountCell build(Context context, AttributeSet attrs) {
        ChargeAmountCell_ instance = new ChargeAmountCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached only through the notifier, so this runs at most once per cell, from the first
        // onFinishInflate.
        setLayout();
        customize();
    }

}
