/*
 * Lets the user pick how to verify an account. initUi shows the account cell, a paragraph chosen
 * by whether verification is required, and one button group per offered type, in the order of the
 * given list. The 3DS button opens the 3DS screen. The test-transaction button opens the send
 * screen, or the send-confirmation screen when no attempts are left. A RESULT_OK from any of those
 * three ends this screen with the same result.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.core.type.AccountVerificationType;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.util.Lists;
import com.belranix.znap.core.util.AccountUtils;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_account_verify_chooser)
public class AccountVerifyMethodChooserActivity extends PmaBaseActivity {
    @Extra
    protected AccountDetail mAccountDetail;

    /**
     * Types offered. Only SINGLE_3DS_AUTHORIZATION and RANDOM_CODE produce a button group; other
     * types are skipped.
     */
    @Extra
    protected List<AccountVerificationType> mAccountVerificationTypes;

    @Extra
    protected String mPayCode;

    @Extra
    protected String mVerificationToken;

    @StringRes
    @NotNull
    protected String account_verify_method_header;

    @ViewById
    protected LinearLayout mButtons;

    @ViewById
    protected AccountCell account_cell;

    @ViewById
    protected View m3DSGrp;

    @ViewById
    protected View mTestTxGrp;

    @ViewById
    protected TextView mParagraph;

    private static final String ACCOUNT_DETAIL = "mAccountDetail";
    private static final String PAY_CODE = "mPayCode";
    private static final String VERIFICATION_TOKEN = "mVerificationToken";
    private static final String ACCOUNT_VERIFICATION_TYPES = "mAccountVerificationTypes";

    /**
     * Of these, onActivityResult acts only on REQUEST_3DS, REQUEST_TEST_TX and
     * REQUEST_TEST_TX_EXCEEDED.
     */
    private static final int REQUEST_3DS_TOOLTIP = 0;
    private static final int REQUEST_3DS = 1;
    private static final int REQUEST_TEST_TX_TOOLTIP = 2;
    private static final int REQUEST_TEST_TX = 3;
    private static final int REQUEST_TEST_TX_EXCEEDED = 4;

    /**
     * Starts the 3DS flow with a new verify request built from the pay code alone.
     */
    @Click(R.id.btn_3ds_chooser)
    protected void on3DSButtonClick() {
        AccountVerify3DSActivity.startForResult(this, REQUEST_3DS, mPayCode, mAccountDetail);
    }

    @Click(R.id.btn_3ds_tooltip_chooser)
    protected void onTooltip3DSClick() {
        TooltipActivity.startforResult(this, REQUEST_3DS_TOOLTIP, TooltipActivity.Option.VERIFY_3DS);
    }

    @Click(R.id.btn_test_tx_chooser)
    protected void onTestTxButtonClick() {
        // A null attempts-left count counts as not exceeded. For example, 0 left opens the
        // confirmation screen, while 2 left opens the send screen and passes the 2 along.
        boolean sendVerificationRetriesLimitExceeded =
                mAccountDetail.getSendTestTxnAttemptLeft() != null && mAccountDetail.getSendTestTxnAttemptLeft() <= 0;
        if (sendVerificationRetriesLimitExceeded) {
            AccountsSendVerificationConfirmActivity.startForResult(this, REQUEST_TEST_TX_EXCEEDED, mAccountDetail, true, false);
        } else {
            AccountsSendVerificationActivity.startForResult(this, REQUEST_TEST_TX, mAccountDetail, mPayCode, AccountVerificationType.RANDOM_CODE, true, mAccountDetail.getSendTestTxnAttemptLeft());
        }
    }

    @Click(R.id.btn_test_tx_tooltip_chooser)
    protected void onTooltipTestTxClick() {
        TooltipActivity.startforResult(this, 0, TooltipActivity.Option.VERIFY_TEST_TX);
    }

    @AfterViews
    protected void initUi() {
        setHeadingBar(account_verify_method_header);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AccountCellData accountCellData = new AccountCellData();
        accountCellData.setAccount(mAccountDetail);

        // The cell is for display only: the verify-by date is hidden and checking is off.
        account_cell.setShowVerifyByDate(false);
        account_cell.bind(accountCellData);
        account_cell.setCheckable(false);

        if (AccountUtils.isVerificationRequired(this, mAccountDetail)) {
            mParagraph.setText(R.string.account_new_verify_now_description);
        } else {
            mParagraph.setText(R.string.account_verify_method_paragraph_unverified_proceed_verification_before_payment);
        }

        // The groups are removed and added back only for the offered types, so they appear in the
        // order of mAccountVerificationTypes.
        mButtons.removeAllViews();
        for (AccountVerificationType avt : mAccountVerificationTypes) {
            if (avt.equals(AccountVerificationType.SINGLE_3DS_AUTHORIZATION)) {
                mButtons.addView(m3DSGrp);
            } else if (avt.equals(AccountVerificationType.RANDOM_CODE)) {
                mButtons.addView(mTestTxGrp);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TEST_TX ||
            requestCode == REQUEST_3DS ||
            requestCode == REQUEST_TEST_TX_EXCEEDED) {

            // A cancel or any other result code leaves the chooser open so the user can pick
            // another method.
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Packs the account, offered types, pay code and token under the same keys the extra fields
     * read, then opens the chooser for a result.
     */
    public static void startForResult(Activity activity, int requestCode,
                                      String payCode, AccountDetail accountDetail, List<AccountVerificationType> accountVerificationTypes, String verificationToken) {
        Intent intent = new Intent(activity, AccountVerifyMethodChooserActivity_.class);
        intent.putExtra(ACCOUNT_DETAIL, accountDetail);
        intent.putExtra(ACCOUNT_VERIFICATION_TYPES, Lists.newArrayList(accountVerificationTypes));
        intent.putExtra(PAY_CODE, payCode);
        intent.putExtra(VERIFICATION_TOKEN, verificationToken);

        activity.startActivityForResult(intent, requestCode);
    }

}
