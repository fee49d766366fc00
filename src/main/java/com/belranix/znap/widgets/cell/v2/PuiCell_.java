/*
 * Wires PuiCell into AndroidAnnotations. Construction reads the five string resources into
 * PuiCell's fields, sets the checkable and expandable delegates, calls init(), and registers this
 * cell for view-change notification under its own notifier. The first onFinishInflate sends that
 * notification once, so onViewChanged lays the cell out with setLayout(). build() runs the same
 * step for cells created in code.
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

public final class PuiCell_
    extends PuiCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the layout notification fires only once per cell.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PuiCell_(Context context) {
        super(context);
        init_();
    }

    public PuiCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PuiCell build(Context context) {
        PuiCell_ instance = new PuiCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static PuiCell build(Context context, AttributeSet attrs) {
        PuiCell_ instance = new PuiCell_(context, attrs);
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
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        // Loaded during construction, so the invalid-cell toast text is ready before any data is
        // bound.
        checkin_missinginformation = resources_.getString(R.string.checkin_missinginformation);
        account_list_reminder_verifynow = resources_.getString(R.string.account_list_reminder_verifynow);
        account_detail_label_card_ending = resources_.getString(R.string.account_detail_label_card_ending);
        account_list_reminder_verify = resources_.getString(R.string.account_list_reminder_verify);
        account_detail_label_account_ending = resources_.getString(R.string.account_detail_label_account_ending);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    	// Runs setLayout() once, in answer to the first onFinishInflate notification.
    	setLayout();
    }
}
