package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.HeaderAndDescriptionCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of AchConfirmVerificationFailedActivity and runs initData
 * before its onCreate. Sets screen_ach_confirm_verification_failed as the content view and binds
 * the views, then runs focusOnBaseView and setupPage.
 */
public final class AchConfirmVerificationFailedActivity_
    extends AchConfirmVerificationFailedActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String ACCOUNT_DETAIL_EXTRA = "extra_accountDetail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_ach_confirm_verification_failed);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.paragraph1 = resources_.getString(R.string.account_verify_fail_paragraph_2);
        this.paragraph2 = resources_.getString(R.string.account_verify_fail_paragraph_3);
        this.emailCustomerSupport = resources_.getString(R.string.account_verify_fail_btn_email);
        this.title = resources_.getString(R.string.account_verify_method_header);
        this.header = resources_.getString(R.string.account_verify_fail_paragraph_1);
        this.customerServiceEmail = resources_.getString(R.string.cs_email);
        initData();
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
        cellAccount = ((AccountCell) hasViews.findViewById(R.id.cellAccount));
        cellHeaderAndDescription = ((HeaderAndDescriptionCell) hasViews.findViewById(R.id.cellHeaderAndDescription));
        btnEmailCustomerService = ((Button) hasViews.findViewById(R.id.btn_bottom));
        focusOnBaseView();
        setupPage();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(ACCOUNT_DETAIL_EXTRA)) {
                accountDetail = ((AccountDetail) extras_.getSerializable(ACCOUNT_DETAIL_EXTRA));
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
