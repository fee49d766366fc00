/*
 * Subclass that completes BillInfoCell's annotation-driven setup. Each constructor calls init_,
 * which loads the bill-number label, assigns the checkable and expandable delegates, runs init and
 * registers this view for a view-changed callback. The first onFinishInflate fires that callback,
 * which applies the layout and then customize. The build factories create the view in code and
 * call onFinishInflate themselves.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillInfoCell_ extends BillInfoCell
        implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the view-changed callback fires only once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BillInfoCell_(Context context) {
        super(context);
        init_();
    }

    public BillInfoCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BillInfoCell build(Context context) {
        BillInfoCell_ instance = new BillInfoCell_(context);
        // A view created in code is not given onFinishInflate by an inflater, so it is called here
        // to trigger layout and customize.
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
        // Temporarily installs this view's notifier so that the registration below attaches to it.
        // The previous notifier is restored afterwards, so other views being set up are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        bill_payment_label_bill_no = resources_.getString(R.string.bill_payment_label_bill_no);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BillInfoCell build(Context context, AttributeSet attrs) {
        BillInfoCell_ instance = new BillInfoCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setLayout runs first and customize runs second, so the white background is applied after
        // the layout is set.
        setLayout();
        customize();
    }

}
