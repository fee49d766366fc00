/*
 * Connects AccountVerifyMethodChooserActivity to its intent extras, its header string and its
 * layout. The activity registers itself on its own OnViewChangedNotifier while that notifier is
 * the current one. Each setContentView overload fires that notifier, so every content change
 * rebinds five views and four click targets, which lead to the 3DS and test transaction handlers
 * and their tooltips. The four extras are read once in init_ and again whenever setIntent replaces
 * the intent; rebinding the views does not re-read them.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.core.type.AccountVerificationType;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.widgets.cell.v2.AccountCell;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of AccountVerifyMethodChooserActivity before its onCreate.
 * Sets screen_account_verify_chooser as the content view and binds the views and clicks, then runs
 * focusOnBaseView and initUi.
 */
public final class AccountVerifyMethodChooserActivity_
    extends AccountVerifyMethodChooserActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_ACCOUNT_DETAIL_EXTRA = "mAccountDetail";
    public final static String M_ACCOUNT_VERIFICATION_TYPES_EXTRA = "mAccountVerificationTypes";
    public final static String M_PAY_CODE_EXTRA = "mPayCode";
    /**
     * Each key string matches the field it fills, and a caller must put its extras under these
     * constants for injectExtras_ to find them.
     */
    public final static String M_VERIFICATION_TOKEN_EXTRA = "mVerificationToken";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before init_, because registerOnViewChangedListener attaches to whichever
        // notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_account_verify_chooser);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.account_verify_method_header = resources_.getString(R.string.account_verify_method_header);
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
        // Each lookup is cast to the declared widget type. A missing id leaves the field null,
        // while an id on a view of another type throws ClassCastException here.
        mButtons = ((LinearLayout) hasViews.findViewById(R.id.mButtons));
        account_cell = ((AccountCell) hasViews.findViewById(R.id.account_cell));
        // m3DSGrp and mTestTxGrp are stored as plain View, so any view type under these ids is
        // accepted.
        m3DSGrp = hasViews.findViewById(R.id.m3DSGrp);
        mTestTxGrp = hasViews.findViewById(R.id.mTestTxGrp);
        mParagraph = ((TextView) hasViews.findViewById(R.id.mParagraph));
        {
            View view = hasViews.findViewById(R.id.btn_3ds_chooser);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountVerifyMethodChooserActivity_.this.on3DSButtonClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_3ds_tooltip_chooser);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountVerifyMethodChooserActivity_.this.onTooltip3DSClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_test_tx_chooser);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountVerifyMethodChooserActivity_.this.onTestTxButtonClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_test_tx_tooltip_chooser);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountVerifyMethodChooserActivity_.this.onTooltipTestTxClick();
                    }

                }
                );
            }
        }
        // Runs after all fields and listeners are set, so focusOnBaseView and initUi can use the
        // bound views; a null field at this point means the layout lacked that id.
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        // getExtras returns null for an intent without extras, and then every field below is
        // skipped.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_ACCOUNT_DETAIL_EXTRA)) {
                mAccountDetail = ((AccountDetail) extras_.getSerializable(M_ACCOUNT_DETAIL_EXTRA));
            }
            if (extras_.containsKey(M_ACCOUNT_VERIFICATION_TYPES_EXTRA)) {
                // The unchecked cast only checks that the value is a List; an element of another
                // type fails later, where the list is read.
                mAccountVerificationTypes = ((List<AccountVerificationType>) extras_.getSerializable(M_ACCOUNT_VERIFICATION_TYPES_EXTRA));
            }
            if (extras_.containsKey(M_PAY_CODE_EXTRA)) {
                // Bundle.getString yields null when the key holds a value that is not a String, so
                // mPayCode can become null even when the key is present.
                mPayCode = extras_.getString(M_PAY_CODE_EXTRA);
            }
            if (extras_.containsKey(M_VERIFICATION_TOKEN_EXTRA)) {
                mVerificationToken = extras_.getString(M_VERIFICATION_TOKEN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new intent must be stored first, because injectExtras_ reads it through getIntent.
        // Only the fields change here; the bound views are not refreshed.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
