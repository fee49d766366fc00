/*
 * Subclass of PuiChosenCell that does the wiring its annotations ask for. Its constructors load
 * the two prompt strings and the expandable and checkable delegates, then call the parent's
 * init(). The first onFinishInflate notifies registered listeners, which makes onViewChanged call
 * setLayout once. The build factories give code-created cells the same lifecycle as inflated ones.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PuiChosenCell_ extends PuiChosenCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the view-changed notification so setLayout runs only for the first onFinishInflate,
     * even if both build and the framework call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PuiChosenCell_(Context context) {
        super(context);
        init_();
    }

    public PuiChosenCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A cell made in code is not inflated from XML, so onFinishInflate is called by hand to run
     * setLayout before the instance is returned.
     */
    public static PuiChosenCell build(Context context) {
        PuiChosenCell_ instance = new PuiChosenCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs after setLayout has been triggered.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps in this instance's notifier as the current one, so
        // registerOnViewChangedListener attaches to it. The previous notifier is put back at the
        // end so other views being built keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        // The strings are resolved during construction, so onCellDataChange and showPleaseSelect
        // have text before any data is bound.
        this.payment_status_please_select = resources_.getString(R.string.payment_status_please_select);
        this.online_payment_btn_nottosend = resources_.getString(R.string.online_payment_btn_nottosend);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PuiChosenCell build(Context context, AttributeSet attrs) {
        PuiChosenCell_ instance = new PuiChosenCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
