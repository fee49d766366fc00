/*
 * Wires AccountCellCvv for AndroidAnnotations. Construction installs the expandable and checkable
 * delegates, runs init() and registers the instance on its own view-change notifier. The first
 * onFinishInflate fires that notifier once, so onViewChanged calls setLayout. The build factories
 * construct an instance and call onFinishInflate themselves, so cells created in code get the same
 * layout setup as inflated ones.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountCellCvv_
        extends AccountCellCvv
        implements HasViews, OnViewChangedListener {

    /**
     * Guards the notification so that setLayout runs only on the first onFinishInflate; later
     * calls go straight to the superclass.
     */
    private boolean alreadyInflated_ = (false);

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AccountCellCvv_(Context context) {
        super(context);
        init_();
    }

    public AccountCellCvv_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AccountCellCvv build(Context context) {
        AccountCellCvv_ instance = new AccountCellCvv_(context);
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
        // Makes this instance's notifier the current one, so listeners registered by init() and
        // the line below attach to it. The previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AccountCellCvv build(Context context, AttributeSet attrs) {
        AccountCellCvv_ instance = new AccountCellCvv_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
