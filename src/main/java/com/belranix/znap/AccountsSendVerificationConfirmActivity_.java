/*
 * Fills the fields of AccountsSendVerificationConfirmActivity from three intent extras, twenty-one
 * resource strings and the AccountService bean before the base onCreate runs. No setup method runs
 * before the layout exists. After the base onCreate, setting the layout notifies this instance's
 * notifier, which calls onViewChanged. That method binds nine views, attaches four click listeners
 * to the base handlers and then runs focusOnBaseView and initUi. Replacing the intent reads the
 * extras again.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.widget.ZnapButton;
import com.belranix.znap.widgets.cell.v2.AccountCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of AccountsSendVerificationConfirmActivity
 * before its onCreate. Sets screen_account_send_verification_confirm as the content view and binds
 * the views and clicks, then runs focusOnBaseView and initUi.
 */
public final class AccountsSendVerificationConfirmActivity_
    extends AccountsSendVerificationConfirmActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The setContentView overloads notify this field directly, so onViewChanged still fires after
     * onCreate restores the previous global notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Callers must put each extra under these exact strings, with the types cast in injectExtras_:
     * an AccountDetail and two Booleans.
     */
    public final static String M_ACCOUNT_DETAIL_EXTRA = "mAccountDetail";
    public final static String M_IS_BRAND_NEW_EXTRA = "mIsBrandNew";
    public final static String M_SHOW_ATTEMPTS_LEFT_EXTRA = "mShowAttemptsLeft";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaced, and it makes this one current so that
        // the registration in init_ goes to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_account_send_verification_confirm);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to the current notifier, so this must run after the replaceNotifier
        // call in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        // The strings are read once for each onCreate, before the base onCreate, so the base class
        // can use them from its own onCreate onward.
        this.account_new_verification_code_request_alert_last_attempt = resources_.getString(R.string.account_new_verification_code_request_alert_last_attempt);
        this.account_new_verification_code_request_alert_second_attempt = resources_.getString(R.string.account_new_verification_code_request_alert_second_attempt);
        this.account_verify_method_header = resources_.getString(R.string.account_verify_method_header);
        this.account_verify_testtx_sent_paragraph_1 = resources_.getString(R.string.account_verify_testtx_sent_paragraph_1);
        this.account_verify_testtx_sent_paragraph_2 = resources_.getString(R.string.account_verify_testtx_sent_paragraph_2);
        this.account_verify_testtx_confirm_paragraph_1_reissued = resources_.getString(R.string.account_verify_testtx_confirm_paragraph_1_reissued);
        this.account_verify_testtx_sent_paragraph_3_last_attempt = resources_.getString(R.string.account_verify_testtx_sent_paragraph_3_last_attempt);
        this.account_verify_testtx_sent_paragraph_reissued = resources_.getString(R.string.account_verify_testtx_sent_paragraph_reissued);
        this.account_verify_testtx_sent_paragraph_reissued_last_attempt = resources_.getString(R.string.account_verify_testtx_sent_paragraph_reissued_last_attempt);
        this.account_verify_testtx_sent_paragraph_issued = resources_.getString(R.string.account_verify_testtx_sent_paragraph_issued);
        this.account_verify_testtx_confirm_btn_cancel = resources_.getString(R.string.account_verify_testtx_confirm_btn_cancel);
        this.account_verify_testtx_sent_paragraph_verification_btn_ok = resources_.getString(R.string.account_verify_testtx_sent_paragraph_verification_btn_ok);
        this.account_verify_testtx_sent_paragraph_verification_60days_deadline = resources_.getString(R.string.account_verify_testtx_sent_paragraph_verification_60days_deadline);
        this.account_verify_testtx_sent_paragraph_issue_failed = resources_.getString(R.string.account_verify_testtx_sent_paragraph_issue_failed);
        this.account_verify_testtx_sent_paragraph_issue_failed_1_last_attempt = resources_.getString(R.string.account_verify_testtx_sent_paragraph_issue_failed_1_last_attempt);
        this.account_verify_testtx_fail_issue_btn_verify_later = resources_.getString(R.string.account_verify_testtx_fail_issue_btn_verify_later);
        this.account_verify_testtx_fail_issue_paragraph_2 = resources_.getString(R.string.account_verify_testtx_fail_issue_paragraph_2);
        this.account_verify_testtx_fail_issue_paragraph_1 = resources_.getString(R.string.account_verify_testtx_fail_issue_paragraph_1);
        this.account_verify_testtx_contact_customer_service_button = resources_.getString(R.string.account_verify_testtx_contact_customer_service_button);
        this.feedback_url = resources_.getString(R.string.feedback_url);
        this.topheader_done = resources_.getString(R.string.topheader_done);
        // The service is the last field set. Nothing here touches views, which stay unset until
        // onViewChanged.
        mAccountService = AccountService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any call, including one from the base class, binds the views and listeners again and
        // reruns initUi.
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
        // A missing id leaves its field null, and a view of another class throws
        // ClassCastException. btnVerifyLater is bound but gets no click listener in this method.
        btnVerifyLater = ((ZnapButton) hasViews.findViewById(R.id.btnVerifyLater));
        btnTryAgain = ((ZnapButton) hasViews.findViewById(R.id.btnTryAgain));
        btnContactCustomerService = ((ZnapButton) hasViews.findViewById(R.id.btnContactCustomerService));
        mParagraph1 = ((TextView) hasViews.findViewById(R.id.mParagraph1));
        mParagraph2 = ((TextView) hasViews.findViewById(R.id.mParagraph2));
        mParagraph3 = ((TextView) hasViews.findViewById(R.id.mParagraph3));
        account_cell = ((AccountCell) hasViews.findViewById(R.id.account_cell));
        mBtnReissue = ((TextView) hasViews.findViewById(R.id.mBtnReissue));
        mParagraphDeadline = ((TextView) hasViews.findViewById(R.id.mParagraphDeadline));
        {
            View view = hasViews.findViewById(R.id.btnContactCustomerService);
            // A layout without this id gets no listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsSendVerificationConfirmActivity_.this.doContactCustomerService();
                    }

                }
                );
            }
        }
        {
            // btnClose is looked up only to attach this listener, and no field holds it.
            View view = hasViews.findViewById(R.id.btnClose);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsSendVerificationConfirmActivity_.this.doClose();
                    }

                }
                );
            }
        }
        {
            // Each of the four listeners has its own null check, so a layout without one of these
            // ids still gets the other listeners.
            View view = hasViews.findViewById(R.id.btnTryAgain);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsSendVerificationConfirmActivity_.this.doTryAgain();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnReissue);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountsSendVerificationConfirmActivity_.this.onBtnReissueClick();
                    }

                }
                );
            }
        }
        // This runs after the nine fields and four listeners are set, so initUi can rely on them.
        focusOnBaseView();
        initUi();
    }

    private void injectExtras_() {
        // With no extras, every field keeps its value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_ACCOUNT_DETAIL_EXTRA)) {
                mAccountDetail = ((AccountDetail) extras_.getSerializable(M_ACCOUNT_DETAIL_EXTRA));
            }
            if (extras_.containsKey(M_IS_BRAND_NEW_EXTRA)) {
                // A value under this key that is not a Boolean makes this cast throw
                // ClassCastException during onCreate.
                mIsBrandNew = ((Boolean) extras_.getSerializable(M_IS_BRAND_NEW_EXTRA));
            }
            if (extras_.containsKey(M_SHOW_ATTEMPTS_LEFT_EXTRA)) {
                mShowAttemptsLeft = ((Boolean) extras_.getSerializable(M_SHOW_ATTEMPTS_LEFT_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only the fields change; the paragraphs and buttons set up by initUi are not refreshed by
        // this call.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
