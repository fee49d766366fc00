/*
 * Fills the fields of AchStartVerification2Activity from the intent and five resource strings,
 * runs initData, and only then runs the base onCreate. Afterwards it sets the layout and wires the
 * views. The notifier swap around init_ and the base onCreate sends the registration in init_ to
 * this instance's notifier. Each setContentView overload notifies that notifier, and onViewChanged
 * binds four views before focusOnBaseView and setupPage run.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belranix.core.type.AccountVerificationType;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.HeaderAndDescriptionCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of AchStartVerification2Activity and runs initData before
 * its onCreate. Sets screen_ach_start_verification2 as the content view and binds the views, then
 * runs focusOnBaseView and setupPage.
 */
public final class AchStartVerification2Activity_
    extends AchStartVerification2Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notified by the setContentView overrides, which is what leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String ACCOUNT_DETAIL_EXTRA = "extra_accountDetail";
    public final static String VERIFICATION_TYPE_EXTRA = "extra_verificationType";
    /**
     * Read with getBoolean, so a stored value of another type reads as false.
     */
    public final static String IS_RESEND_EXTRA = "extra_isResend";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap comes first so the registration in init_ reaches this notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the displaced notifier once the base onCreate has returned.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_ach_start_verification2);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // All strings are read before initData, so it sees them together with the injected extras.
        Resources resources_ = this.getResources();
        this.title = resources_.getString(R.string.account_verify_method_header);
        this.disclaimerText = resources_.getString(R.string.account_verify_testtx_confirm_paragraph_ach_disclaimer);
        this.cancelButtonText = resources_.getString(R.string.account_verify_testtx_confirm_btn_cancel);
        this.confirmButtonText = resources_.getString(R.string.account_verify_testtx_confirm_btn_confirm);
        this.headerText = resources_.getString(R.string.account_new_completed_paragraph_verify_now);
        // Runs after the extras and all five strings are set, and before the base onCreate.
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
        // The negative bottom button becomes btnCancel and the positive one btnConfirm. A missing
        // id leaves its field null.
        btnCancel = ((Button) hasViews.findViewById(R.id.btn_bottom_negative));
        btnConfirm = ((Button) hasViews.findViewById(R.id.btn_bottom_positive));
        // Called only after all four view fields are assigned, with setupPage last.
        focusOnBaseView();
        setupPage();
    }

    private void injectExtras_() {
        // A null bundle leaves accountDetail, verificationType and isResend unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(ACCOUNT_DETAIL_EXTRA)) {
                accountDetail = ((AccountDetail) extras_.getSerializable(ACCOUNT_DETAIL_EXTRA));
            }
            if (extras_.containsKey(VERIFICATION_TYPE_EXTRA)) {
                verificationType = ((AccountVerificationType) extras_.getSerializable(VERIFICATION_TYPE_EXTRA));
            }
            if (extras_.containsKey(IS_RESEND_EXTRA)) {
                isResend = extras_.getBoolean(IS_RESEND_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // getIntent returns newIntent from here on. Keys absent from it keep the values from the
        // previous intent.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
