/*
 * Concrete OriginalTransactionCell that does the setup its annotations ask for. init_ loads the
 * original-reference label from resources, assigns the checkable and expandable delegates, runs
 * init, and registers the cell for view-change notification. The first onFinishInflate then fires
 * onViewChanged, which calls setLayout. The build factories construct an instance and call
 * onFinishInflate themselves, so cells created in code are laid out the same way as cells inflated
 * from XML.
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

public final class OriginalTransactionCell_ extends OriginalTransactionCell implements HasViews, OnViewChangedListener {

    /**
     * Makes the view-changed notification, and the setLayout it triggers, run only once even if
     * onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OriginalTransactionCell_(Context context) {
        super(context);
        init_();
    }

    public OriginalTransactionCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OriginalTransactionCell build(Context context) {
        OriginalTransactionCell_ instance = new OriginalTransactionCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static OriginalTransactionCell build(Context context, AttributeSet attrs) {
        OriginalTransactionCell_ instance = new OriginalTransactionCell_(context, attrs);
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
        // This instance's notifier is made current only for the length of init_, so that
        // registerOnViewChangedListener attaches the cell to it. The caller's notifier is put back
        // at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        tx_detail_label_original_ref = resources_.getString(R.string.tx_detail_label_original_ref);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }
}
