/*
 * Subclass that assigns the expandable and checkable delegates, calls init and registers itself on
 * its own OnViewChangedNotifier while it is constructed. On the first onFinishInflate the notifier
 * calls onViewChanged, which runs setLayout and then initUi, so the white background and
 * installment icon are set on a laid-out cell. Only the two-argument constructor exists, so build
 * also needs an AttributeSet.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentNumberOfInstallmentCell_ extends PaymentNumberOfInstallmentCell implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public PaymentNumberOfInstallmentCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init_();
    }

    /**
     * onFinishInflate is called directly because a view built in code gets no inflater callback;
     * without it setLayout and initUi would never run.
     */
    public static PaymentNumberOfInstallmentCell build(Context context, AttributeSet attrs) {
        PaymentNumberOfInstallmentCell_ instance_ = new PaymentNumberOfInstallmentCell_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onFinishInflate() {
        if(!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is kept so it can be restored once this view is registered.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.expandableDelegate = ExpandableImpl_.getInstance_(this.getContext());
        this.checkableDelegate = CheckableImpl_.getInstance_(this.getContext());
        this.init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public void onViewChanged(HasViews hasViews) {
        this.setLayout();
        // initUi runs after setLayout so the background and icon are applied to the laid-out cell.
        this.initUi();
    }
}
