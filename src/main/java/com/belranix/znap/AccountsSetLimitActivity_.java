/*
 * Prepares the daily-limit screen of AccountsSetLimitActivity by filling its fields in a fixed
 * order. onCreate first makes onViewChangedNotifier_ the current notifier, so init_ can register
 * this object with it, read the account extra and load six strings. It then runs the base
 * onCreate, restores the previous notifier and sets the layout. Each setContentView override
 * notifies once the layout is in place, which calls onViewChanged to look up seven views and then
 * run focusOnBaseView and initViews. setIntent repeats the extra injection when the intent is
 * replaced.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.ToggleButtonCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of AccountsSetLimitActivity before its onCreate. Sets
 * screen_accounts_set_limit as the content view and binds the views, then runs focusOnBaseView and
 * initViews.
 */
public final class AccountsSetLimitActivity_
    extends AccountsSetLimitActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_. Each setContentView override notifies it directly,
     * so onViewChanged binds the views of the new layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The caller must put a serializable AccountDetail under this key, the same string the
     * nickname and verify screens read.
     */
    public final static String ACCOUNT_EXTRA = "intentPaymentAccount";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_accounts_set_limit);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ only
        // because init_ runs between the two replaceNotifier calls in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.topheader_done = resources_.getString(R.string.topheader_done);
        this.error_daily_limit_overflow = resources_.getString(R.string.error_daily_limit_overflow);
        this.account_detail_dailylimit_error_limit_empty = resources_.getString(R.string.account_detail_dailylimit_error_limit_empty);
        this.account_detail_dailylimit_error_limit_zero = resources_.getString(R.string.account_detail_dailylimit_error_limit_zero);
        this.account_detail_dailylimit_save = resources_.getString(R.string.account_detail_dailylimit_save);
        this.toast_updated = resources_.getString(R.string.toast_updated);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is set, so findViewById in onViewChanged sees the new
        // views. Any later call to a setContentView overload rebinds the fields and runs
        // focusOnBaseView and initViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the layout lacks, and the cast keeps that null in
        // the field.
        tgb_daily_limit = ((ToggleButtonCell) hasViews.findViewById(R.id.tgb_daily_limit));
        account_cell = ((AccountCell) hasViews.findViewById(R.id.account_cell));
        txt_currency_prefix = ((TextView) hasViews.findViewById(R.id.txt_currency_prefix));
        edt_limit_amount = ((RegularLabelInput) hasViews.findViewById(R.id.edt_limit_amount));
        txt_currency_suffix = ((TextView) hasViews.findViewById(R.id.txt_currency_suffix));
        layout_limit_amount = hasViews.findViewById(R.id.layout_limit_amount);
        layout_limit_divider = hasViews.findViewById(R.id.layout_limit_divider);
        // Runs only after all seven fields are assigned, so focusOnBaseView and initViews can use
        // them.
        focusOnBaseView();
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(ACCOUNT_EXTRA)) {
                // The stored value must be an AccountDetail, or the cast throws
                // ClassCastException.
                account = ((AccountDetail) extras_.getSerializable(ACCOUNT_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
