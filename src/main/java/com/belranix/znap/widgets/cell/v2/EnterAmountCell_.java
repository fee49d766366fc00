/*
 * Concrete subclass of EnterAmountCell that injects its formatter, schema loader and delegates,
 * then lays out the cell once its views exist. Each constructor runs init_, and onFinishInflate,
 * called after XML inflation or by build, fires the notifier once so onViewChanged calls
 * setLayout.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.localization.formatter.CurrencyFormatter_;
import com.belranix.localization.schema.CurrencySchemaLoader_;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnterAmountCell_
        extends EnterAmountCell
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the view-changed notification from running twice if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EnterAmountCell_(Context context) {
        super(context);
        init_();
    }

    public EnterAmountCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Views created in code are not inflated, so build calls onFinishInflate itself to trigger
     * setLayout.
     */
    public static EnterAmountCell build(Context context) {
        EnterAmountCell_ instance = new EnterAmountCell_(context);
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
        // Swaps in this instance's notifier so the registration below attaches to it, then puts
        // the previous one back so other views are unaffected.
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        currencyFormatter = CurrencyFormatter_.getInstance_(getContext());
        csLoader = CurrencySchemaLoader_.getInstance_(getContext());
        // init() comes from the superclass chain and runs after the delegates and beans are
        // assigned.
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
    }

    /**
     * The mother of all build methods, you will probably call this method to create the view.
     */
    public static EnterAmountCell build(Context context, AttributeSet attrs) {
        EnterAmountCell_ instance = new EnterAmountCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }
}
