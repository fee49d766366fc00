/*
 * Fills in six extras and three strings of AccountsAddChooserActivity before its onCreate, and
 * wires the goCreditCard and goBankAccount click targets. No layout is set in this class, so the
 * listeners exist only after one of the setContentView overloads runs, and each overload fires
 * onViewChangedNotifier_. init_ registers the activity with that notifier while it is the current
 * one. The previous notifier is restored after the base class's onCreate returns.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.type.AccountType;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of AccountsAddChooserActivity before its onCreate. Once
 * AccountsAddChooserActivity sets its content view, binds the clicks.
 */
public final class AccountsAddChooserActivity_
    extends AccountsAddChooserActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The flags and limits are read back through getSerializable and cast to Boolean or Integer,
     * so a caller must store them under these keys as those boxed types.
     */
    public final static String M_ACCEPTABLE_ACCOUNT_TYPE_EXTRA = "mAcceptableAccountType";
    public final static String M_IS_FROM_PAYMENT_EXTRA = "mIsFromPayment";
    public final static String M_IS_OVER_LIMIT_ACH_EXTRA = "mIsOverLimitAch";
    public final static String M_IS_OVER_LIMIT_CC_EXTRA = "mIsOverLimitCc";
    public final static String M_MAX_LIMIT_ACH_EXTRA = "mMaxLimitAch";
    public final static String M_MAX_LIMIT_CC_EXTRA = "mMaxLimitCc";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored right after the base class's onCreate, yet a setContentView made inside that
        // onCreate still reaches onViewChangedNotifier_, which the overrides call directly and
        // which holds this activity as listener.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.account_new_header = resources_.getString(R.string.account_new_header);
        this.account_error_max_unverified_cc = resources_.getString(R.string.account_error_max_unverified_cc);
        this.account_error_max_unverified_ach = resources_.getString(R.string.account_error_max_unverified_ach);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Binds no view fields and calls neither focusOnBaseView nor initUi; it only attaches the two
     * click listeners, once per content change.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            View view = hasViews.findViewById(R.id.goCreditCard);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsAddChooserActivity_.this.goCreditCard();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.goBankAccount);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsAddChooserActivity_.this.goBankAccount();
                    }

                }
                );
            }
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // For example, an intent that carries only mIsFromPayment as true sets that field and
        // leaves the other five at whatever values they held before.
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_ACCEPTABLE_ACCOUNT_TYPE_EXTRA)) {
                mAcceptableAccountType = ((List<AccountType>) extras_.getSerializable(M_ACCEPTABLE_ACCOUNT_TYPE_EXTRA));
            }
            if (extras_.containsKey(M_IS_FROM_PAYMENT_EXTRA)) {
                // A key present with a null value sets the field to null, while a value of another
                // type, such as a String, throws ClassCastException at this cast.
                mIsFromPayment = ((Boolean) extras_.getSerializable(M_IS_FROM_PAYMENT_EXTRA));
            }
            if (extras_.containsKey(M_IS_OVER_LIMIT_ACH_EXTRA)) {
                mIsOverLimitAch = ((Boolean) extras_.getSerializable(M_IS_OVER_LIMIT_ACH_EXTRA));
            }
            if (extras_.containsKey(M_IS_OVER_LIMIT_CC_EXTRA)) {
                mIsOverLimitCc = ((Boolean) extras_.getSerializable(M_IS_OVER_LIMIT_CC_EXTRA));
            }
            if (extras_.containsKey(M_MAX_LIMIT_ACH_EXTRA)) {
                // The Integer cast rejects a Long or a String stored under this key, so the limit
                // must be boxed as Integer.
                mMaxLimitAch = ((Integer) extras_.getSerializable(M_MAX_LIMIT_ACH_EXTRA));
            }
            if (extras_.containsKey(M_MAX_LIMIT_CC_EXTRA)) {
                mMaxLimitCc = ((Integer) extras_.getSerializable(M_MAX_LIMIT_CC_EXTRA));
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
