/*
 * A concrete PaymentInfoCell that runs the @AfterViews step. During construction it registers
 * itself with its own OnViewChangedNotifier. The first onFinishInflate fires that notifier, which
 * calls setLayout and then customize.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentInfoCell_
        extends PaymentInfoCell
        implements HasViews, OnViewChangedListener {

    /**
     * Makes the view-changed callbacks run once per instance, even if onFinishInflate is called
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PaymentInfoCell_(Context context) {
        super(context);
        init_();
    }

    public PaymentInfoCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in code does not go through XML inflation, so build calls onFinishInflate
     * itself to run setLayout and customize.
     */
    public static PaymentInfoCell build(Context context) {
        PaymentInfoCell_ instance = new PaymentInfoCell_(context);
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
        // Its own notifier is swapped in only around init and registration, so the static
        // registerOnViewChangedListener attaches this view to it. The previous notifier is then
        // restored for any enclosing construction.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static PaymentInfoCell build(Context context, AttributeSet attrs) {
        PaymentInfoCell_ instance = new PaymentInfoCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
        customize();
    }

}
