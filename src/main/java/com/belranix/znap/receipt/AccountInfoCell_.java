/*
 * Completes AccountInfoCell with view-annotation wiring. init_ fills the @StringRes fields and the
 * expand and check delegates during construction, while a private notifier is installed.
 * onFinishInflate then fires that notifier once, which calls onViewChanged to run setLayout and
 * then customize. The build factories give code-created cells the same setup that XML inflation
 * gives.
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

public final class AccountInfoCell_ extends AccountInfoCell
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Guards against a repeated onFinishInflate running setLayout and customize a second time.
     */
    private boolean alreadyInflated_ = false;

    public AccountInfoCell_(Context context) {
        super(context);
        init_();
    }

    public AccountInfoCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AccountInfoCell build(Context context) {
        AccountInfoCell_ instance = new AccountInfoCell_(context);
        // A cell created in code is never inflated from XML, so the finish step is run by hand to
        // lay out and customize it.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Notifies only the listeners registered on this cell's own notifier, which is this
            // cell itself.
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The cell's own notifier is made current only for the length of init_. The listener
        // registration below therefore lands on it, and the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        {
            // Loading the strings here, in the constructor, makes them available before any bind
            // calls onCellDataChange.
            tx_detail_label_authorization_code = resources_.getString(R.string.tx_detail_label_authorization_code);
            paymentmethod_ach_ending = resources_.getString(R.string.paymentmethod_ach_ending);
            paymentmethod_cc_ending = resources_.getString(R.string.paymentmethod_cc_ending);
        }
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * @noinspection UnusedDeclaration
     */
    public static AccountInfoCell build(Context context, AttributeSet attrs) {
        AccountInfoCell_ instance = new AccountInfoCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setLayout runs before customize, because customize uses the base cell container that the
        // layout provides.
        setLayout();
        customize();
    }

}
