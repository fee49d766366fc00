/*
 * Sets up AccountsDetailActivity with its currency and default-account flag from the intent, ten
 * resource strings and an AccountService_ instance, all before its onCreate. On each content
 * change, onViewChanged binds the account cell, eight AttributeCell rows and nine LinearLayout
 * rows. It also makes seven rows clickable, each calling its own handler. The activity listens on
 * its own OnViewChangedNotifier, which init_ registers while that notifier is installed as
 * current, and every setContentView overload fires it. No initUi call follows the binding; only
 * focusOnBaseView runs.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AttributeCell;

import java.util.Currency;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of AccountsDetailActivity before its
 * onCreate. Sets screen_accounts_detail as the content view and binds the views and clicks, then
 * runs focusOnBaseView.
 */
public final class AccountsDetailActivity_
    extends AccountsDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The two keys match the field names. currency is read back as a java.util.Currency and
     * isDefaultAccount as a boxed Boolean, both through getSerializable.
     */
    public final static String CURRENCY_EXTRA = "currency";
    public final static String IS_DEFAULT_ACCOUNT_EXTRA = "isDefaultAccount";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before init_, because registerOnViewChangedListener attaches to the notifier
        // that is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier does not detach this activity, since the setContentView
        // overrides notify through the onViewChangedNotifier_ field directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_accounts_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.address_noaddress = resources_.getString(R.string.address_noaddress);
        this.account_detail_header = resources_.getString(R.string.account_detail_header);
        this.account_detail_label_verify = resources_.getString(R.string.account_detail_label_verify);
        this.account_detail_label_expiry = resources_.getString(R.string.account_detail_label_expiry);
        this.account_detail_label_billaddress = resources_.getString(R.string.account_detail_label_billaddress);
        this.account_new_ach_input_type_personal = resources_.getString(R.string.account_new_ach_input_type_personal);
        this.account_new_ach_input_type_business = resources_.getString(R.string.account_new_ach_input_type_business);
        this.account_new_completed_verified = resources_.getString(R.string.account_new_completed_verified);
        this.account_new_ach_completed_later = resources_.getString(R.string.account_new_ach_completed_later);
        this.account_new_ach_completed_verify = resources_.getString(R.string.account_new_ach_completed_verify);
        mAccountService = AccountService_.getInstance_(this);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every row and cell is cast to its declared type. A missing id leaves the field null, and
        // an id on a view of another type throws ClassCastException here.
        ll_accounttype = ((LinearLayout) hasViews.findViewById(R.id.ll_accounttype));
        ll_billingaddress = ((LinearLayout) hasViews.findViewById(R.id.ll_billingaddress));
        ll_businessname = ((LinearLayout) hasViews.findViewById(R.id.ll_businessname));
        ll_dailylimit = ((LinearLayout) hasViews.findViewById(R.id.ll_dailylimit));
        ll_expirydate = ((LinearLayout) hasViews.findViewById(R.id.ll_expirydate));
        ll_lasttx = ((LinearLayout) hasViews.findViewById(R.id.ll_lasttx));
        ll_remove = ((LinearLayout) hasViews.findViewById(R.id.ll_remove));
        ll_rename = ((LinearLayout) hasViews.findViewById(R.id.ll_rename));
        ll_verifyacc = ((LinearLayout) hasViews.findViewById(R.id.ll_verifyacc));
        // account_cell is a single AccountCell, while the eight rows below are AttributeCells,
        // each matched by name with the LinearLayout of the same suffix above.
        account_cell = ((AccountCell) hasViews.findViewById(R.id.account_cell));
        accounttype_cell = ((AttributeCell) hasViews.findViewById(R.id.accounttype_cell));
        billingaddress_cell = ((AttributeCell) hasViews.findViewById(R.id.billingaddress_cell));
        businessname_cell = ((AttributeCell) hasViews.findViewById(R.id.businessname_cell));
        dailylimit_cell = ((AttributeCell) hasViews.findViewById(R.id.dailylimit_cell));
        expirydate_cell = ((AttributeCell) hasViews.findViewById(R.id.expirydate_cell));
        lasttx_cell = ((AttributeCell) hasViews.findViewById(R.id.lasttx_cell));
        remove_cell = ((AttributeCell) hasViews.findViewById(R.id.remove_cell));
        rename_cell = ((AttributeCell) hasViews.findViewById(R.id.rename_cell));
        {
            // Looks up the same id already bound to ll_lasttx, so the listener lands on that row;
            // the other six click blocks follow the same pattern.
            View view = hasViews.findViewById(R.id.ll_lasttx);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                // Each anonymous listener calls its handler through AccountsDetailActivity_.this,
                // so the handler runs on this activity whatever row view is passed to onClick.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsDetailActivity_.this.onClickLastTransaction();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_billingaddress);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsDetailActivity_.this.onClickBillingAddress();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_dailylimit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsDetailActivity_.this.onClickDailyLimit();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_rename);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsDetailActivity_.this.onClickRename();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_remove);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsDetailActivity_.this.onClickRemove();
                    }

                }
                );
            }
        }
        {
            // ll_gear is the only clickable row not stored in a field here; a layout without it
            // simply gets no onClickPairGear listener.
            View view = hasViews.findViewById(R.id.ll_gear);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsDetailActivity_.this.onClickPairGear();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_verifyacc);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsDetailActivity_.this.onClickVerifyAcc();
                    }

                }
                );
            }
        }
        // Runs once all eighteen fields and seven listeners are set, so focusOnBaseView can use
        // the bound rows; a null field at this point means the layout lacked that id.
        focusOnBaseView();
    }

    private void injectExtras_() {
        // getIntent returns the intent current at call time, so this reads the launch intent when
        // called from init_ and the replacement when called from setIntent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(CURRENCY_EXTRA)) {
                // A key present with a null value sets currency to null, and a value that is not a
                // Currency throws ClassCastException at this cast.
                currency = ((Currency) extras_.getSerializable(CURRENCY_EXTRA));
            }
            if (extras_.containsKey(IS_DEFAULT_ACCOUNT_EXTRA)) {
                // For example, an intent with isDefaultAccount as true and no currency key sets
                // isDefaultAccount to true and leaves currency at its prior value.
                isDefaultAccount = ((Boolean) extras_.getSerializable(IS_DEFAULT_ACCOUNT_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Stores the new intent first, since injectExtras_ reads it through getIntent; views and
        // strings are not rebound on this path.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
