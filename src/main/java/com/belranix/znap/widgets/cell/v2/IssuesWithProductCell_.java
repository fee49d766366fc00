/*
 * Subclass through which AndroidAnnotations fills the annotated fields of IssuesWithProductCell
 * and hooks its layout setup into inflation. The constructor loads strings and colours from
 * resources and sets the checkable and expandable delegates, then calls init(). The first
 * onFinishInflate call notifies this view's listener, which binds messageArea and runs setLayout.
 * build does the same for cells created in code.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IssuesWithProductCell_
    extends IssuesWithProductCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes the view-change notification, and so setLayout, happen only on the first
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IssuesWithProductCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view created in code is never inflated, so without it
     * setLayout would not run.
     */
    public static IssuesWithProductCell build(Context context, AttributeSet attrs) {
        IssuesWithProductCell_ instance = new IssuesWithProductCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier for the duration of setup so the registration below lands
        // on it. The previous notifier is restored at the end so an enclosing view's notifier is
        // left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getContext().getResources();
        this.payment_completed_btn_issues_approval_pending = resources_.getString(R.string.payment_completed_btn_issues_approval_pending);
        this.payment_completed_btn_issues_exchange_approved = resources_.getString(R.string.payment_completed_btn_issues_exchange_approved);
        this.labelExchange = resources_.getString(R.string.payment_completed_btn_issues_exchange);
        this.payment_completed_btn_issues_exchange_rejected = resources_.getString(R.string.payment_completed_btn_issues_exchange_rejected);
        this.payment_completed_btn_issues_refunded = resources_.getString(R.string.payment_completed_btn_issues_refunded);
        this.labelRefund = resources_.getString(R.string.payment_completed_btn_issues_refund);
        this.payment_completed_btn_issues_refund_rejected = resources_.getString(R.string.payment_completed_btn_issues_refund_rejected);
        this.labelCancel = resources_.getString(R.string.payment_completed_btn_issues_cancel);
        this.payment_completed_btn_issues_cancel_rejected = resources_.getString(R.string.payment_completed_btn_issues_cancel_rejected);
        // Resource fields are filled here so they are already set when init() runs. setLayout
        // later repaints the expandable box with backgroundColor.
        this.expandableBoxColor = resources_.getColor(R.color.color_box_natural);
        this.backgroundColor = resources_.getColor(R.color.color_box_blue_2ndChoice);
        this.backgroundColorDarkGrey = resources_.getColor(R.color.color_box_darkgrey);
        this.checkableDelegate = CheckableImpl_.getInstance_(this.getContext());
        this.expandableDelegate = ExpandableImpl_.getInstance_(this.getContext());
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        // Binds messageArea from the inflated views before setLayout; expand looks it up again.
        this.messageArea = ((TextView) hasViews.findViewById(R.id.messageArea));
        setLayout();
    }

}
