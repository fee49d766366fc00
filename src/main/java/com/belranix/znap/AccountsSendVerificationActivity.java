/*
 * Shows a confirmation screen that sends a verification request for one account and then opens a
 * result screen. startForResult packs the account and its verification settings into extras, and
 * initUi hands the account to the shared AccountService and binds it to a non-interactive cell.
 * Confirming sends the request through AccountService under REQUEST_VERIFY. On success, the
 * returned status and a reduced attempt count are written into mAccountDetail before that same
 * object goes to AccountsSendVerificationConfirmActivity. The confirm screen's result code is then
 * relayed to the caller.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belranix.core.type.AccountVerificationStatus;
import com.belranix.core.type.AccountVerificationType;
import com.belranix.mobile.rs.api.account.VerifyAccountResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.widget.BottomButton;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_account_send_verification)
public class AccountsSendVerificationActivity extends PmaBaseActivity {

    private static final int REQUEST_VERIFY = 0;
    private static final int REQUEST_SHOW_VERIFY_RESULT = 1;
    private static final String PAY_CODE = "mPayCode";
    private static final String ACCOUNT_VERIFICATION_TYPE = "mAccountVerificationType";
    private static final String ATTEMPTS_LEFT = "mAttemptsLeft";
    private static final String IS_BRAND_NEW = "mIsBrandNew";
    private static final String ACCOUNT_DETAIL = "mAccountDetail";
    @Extra
    protected String mPayCode;
    @Bean
    protected AccountService mAccountService;

    @Extra
    protected AccountVerificationType mAccountVerificationType;
    @Extra("mIsBrandNew")
    protected boolean mIsBrandNew;

    @Extra
    protected Long mAttemptsLeft;

    @Extra
    protected AccountDetail mAccountDetail;
    @ViewById
    protected AccountCell account_cell;
    @ViewById
    protected TextView mParagraph4;
    @ViewById
    protected TextView mParagraphLastAttempt;
    @StringRes
    @NotNull
    protected String account_verify_testtx_confirm_btn_confirm;
    @StringRes
    @NotNull
    protected String account_verify_testtx_confirm_btn_cancel;
    @StringRes
    @NotNull
    protected String account_verify_testtx_confirm_header;
    @StringRes
    @NotNull
    protected String account_verify_testtx_sent_paragraph_verification_btn_ok;
    @StringRes
    @NotNull
    protected String account_verify_method_header;

    /**
     * Set in initState and read in initUi, where it decides whether mParagraph4 is shown.
     */
    private Boolean mIsAch;


    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @AfterInject
    protected void initState() {
        mIsAch = false;
    }

    private void cancelClick() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void bindAccountData() {
        AccountCellData accountCellData = new AccountCellData();
        accountCellData.setAccount(mAccountDetail);

        account_cell.setShowVerifyByDate(false);
        account_cell.bind(accountCellData);
        account_cell.setCheckable(false);
        account_cell.setExpandable(false);
    }

    @AfterViews
    protected void initUi() {
        // The service receives the account before any request is sent, and the confirm button then
        // reads its pay code from mAccountDetail.
        mAccountService.setAccountDetail(mAccountDetail);
        setHeadingBar(account_verify_method_header);
        bindAccountData();

        createBottomButton(account_verify_testtx_confirm_btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccountService.sendVerifyAccountRequest(AccountsSendVerificationActivity.this, REQUEST_VERIFY, mAccountDetail.getPayCode(), mAccountVerificationType);
            }
        });

        // The last-attempt warning appears only when exactly one attempt remains, and a null count
        // never shows it.
        if (mAccountDetail.getSendTestTxnAttemptLeft() != null && mAccountDetail.getSendTestTxnAttemptLeft() == 1) {
            mParagraphLastAttempt.setVisibility(View.VISIBLE);
        }
        if (mIsAch) {
            mParagraph4.setVisibility(View.VISIBLE);
        } else {
            mParagraph4.setVisibility(View.GONE);
        }
    }

    @Override
    public BottomButton createBottomButton(final String text, final View.OnClickListener ocl) {
        return super.createBottomButton(text, ocl);
    }

    @Override
    public boolean handleZnapException(ZnapException aException) {
        // A null exception means nothing failed, so it is reported as unhandled without asking the
        // service or the base class.
        if (aException == null) {
            return false;
        }

        // AccountService gets the first chance at a verification error; the base handler only sees
        // the errors it declines.
        if (mAccountService.handleZnapException(this, mMasterHelperImpl, aException)) {
            return true;
        }

        return super.handleZnapException(aException);
    }

    @Override
    protected void onActivityResult(final int aRequestCode, final int aResultCode, final Intent aData) {
        if (handleZnapException(getZnapException(aData))) {
            return;
        }

        switch (aRequestCode) {
            case REQUEST_VERIFY:
                // A failed or cancelled verify call falls through with no action, leaving this
                // screen open so the user can try again.
                if (aResultCode == RESULT_OK) {
                    VerifyAccountResponse response = mAccountService.extractVerifyAccountResponse(aData);

                    AccountVerificationStatus accountVerificationStatus = response.getVerificationStatus();
                    mAccountDetail.setAccountVerificationStatus(accountVerificationStatus);
                    // The count is reduced only when one is known. For example, 2 becomes 1, and
                    // the confirm screen then receives the account with one attempt left.
                    if (mAccountDetail.getSendTestTxnAttemptLeft() != null) {
                        mAccountDetail.setSendTestTxnAttemptLeft(mAccountDetail.getSendTestTxnAttemptLeft() - 1);
                    }
                    AccountsSendVerificationConfirmActivity.startForResult(this, REQUEST_SHOW_VERIFY_RESULT, mAccountDetail, mIsBrandNew, true);
                }
                break;
            case REQUEST_SHOW_VERIFY_RESULT:
                // Only the result code is relayed; the confirm screen's data is not passed on.
                setResult(aResultCode);
                finish();
                break;
            default:
                // Unlike the two known codes, any other request code is handed to the base class.
                super.onActivityResult(aRequestCode, aResultCode, aData);
                break;
        }
    }

    public static void startForResult(Activity activity, int requestCode, AccountDetail ad, String payCode, AccountVerificationType avt, Boolean isBrandNew, Long atmpLeft) {
        Intent intent = new Intent(activity, AccountsSendVerificationActivity_.class);
        intent.putExtra(ACCOUNT_DETAIL, ad);
        intent.putExtra(PAY_CODE, payCode);
        intent.putExtra(ACCOUNT_VERIFICATION_TYPE, avt);
        intent.putExtra(ATTEMPTS_LEFT, atmpLeft);
        intent.putExtra(IS_BRAND_NEW, isBrandNew);
        // The verification type is also written onto the caller's AccountDetail, besides being
        // sent as its own extra.
        ad.setVerificationType(avt);

        activity.startActivityForResult(intent, requestCode);
    }
}
