/*
 * Prepares AccountCell for use. Construction reads the four string fields from resources, installs
 * the checkable and expandable delegates, runs init() and registers the instance on its own
 * view-change notifier. The first onFinishInflate fires that notifier, so onViewChanged calls
 * setLayout once; later calls only reach the superclass. The build factories construct an instance
 * and call onFinishInflate themselves, for cells created in code.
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

public final class AccountCell_
        extends AccountCell
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = (false);

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AccountCell_(Context context) {
        super(context);
        init_();
    }

    public AccountCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AccountCell build(Context context) {
        AccountCell_ instance = new AccountCell_(context);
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
        // Swaps in this instance's notifier so that the registration below goes to it, and
        // restores the previous notifier at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        {
            // Loaded during construction, before init() runs and before any bind. getString throws
            // rather than returning null, so onCellDataChange sees non-null labels.
            account_list_reminder_verify = resources_.getString(R.string.account_list_reminder_verify);
            account_list_reminder_verifynow = resources_.getString(R.string.account_list_reminder_verifynow);
            account_detail_label_account_ending = resources_.getString(R.string.account_detail_label_account_ending);
            account_detail_label_card_ending = resources_.getString(R.string.account_detail_label_card_ending);
        }
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AccountCell build(Context context, AttributeSet attrs) {
        AccountCell_ instance = new AccountCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
