/*
 * Concrete EBillCell that sets up its delegates in the constructor and runs layout and
 * customization once the view is inflated. init_ points the shared notifier at this cell's own
 * notifier while it assigns the expandable and checkable delegates, calls init and registers
 * itself. It then puts back whichever notifier was active before. The first onFinishInflate fires
 * onViewChanged, which calls setLayout and then customize. Both build factories call
 * onFinishInflate directly, so cells made in code reach the same state.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EBillCell_
    extends EBillCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout callbacks are not repeated.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EBillCell_(Context context) {
        super(context);
        init_();
    }

    public EBillCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static EBillCell build(Context context) {
        EBillCell_ instance = new EBillCell_(context);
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restoring the previous notifier keeps registrations from an outer component going to
        // that component's own notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Like {@link #build(Context)}, but sets the AttributeSet.
     */
    public static EBillCell build(Context context, AttributeSet attrs) {
        EBillCell_ instance = new EBillCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
        customize();
    }

}
