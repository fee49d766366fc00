/*
 * First step of bank account verification: it shows the account and an explanation, then lets the
 * user either defer or start verifying, or send a verification code. startProcessing packs the
 * account, the verification type and two flags into the intent. setupPage reads them once the
 * views are bound and picks one of two button groups according to isAccountCreation. Starting
 * verification opens the second step with the same account, type and resend flag. When that step
 * returns RESULT_OK, this screen also finishes with RESULT_OK, so the chain closes back to its
 * caller.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belranix.core.type.AccountVerificationType;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;
import com.belranix.znap.widgets.cell.v2.HeaderAndDescriptionCell;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_ach_start_verification1)
public class AchStartVerification1Activity extends PmaBaseActivity implements
        View.OnClickListener {

    private static final String EXTRA_IS_RESEND = "extra_isResend";
    private static final String EXTRA_IS_ACCOUNT_CREATION = "extra_isAccountCreation";
    private static final String EXTRA_VERIFICATION_TYPE = "extra_verificationType";
    private static final String EXTRA_ACCOUNT_DETAIL = "extra_accountDetail";

    /**
     * Only the step-two code gets its own handling in onActivityResult; the tooltip code falls
     * through to super.
     */
    private static final int REQUEST_CODE_ACH_VERIFICATION_STEP2 = 0;
    private static final int REQUEST_SHOW_TIP = 1;

    @StringRes(R.string.account_verify_method_header)
    @NotNull
    protected String title;

    @ViewById(R.id.cellAccount)
    protected AccountCell cellAccount;
    @ViewById(R.id.cellHeaderAndDescription)
    protected HeaderAndDescriptionCell cellHeaderAndDescription;
    @ViewById(R.id.groupLaterOrVerifyNow)
    protected ViewGroup groupLaterOrVerifyNow;
    @ViewById(R.id.btn_bottom_negative)
    protected Button btnLater;
    @ViewById(R.id.btn_bottom_positive)
    protected Button btnVerifyNow;

    @ViewById(R.id.groupSendVerificationCode)
    protected ViewGroup groupSendVerificationCode;
    @ViewById(R.id.btn_bottom_info)
    protected Button btnInfo;
    @ViewById(R.id.btn_bottom)
    protected Button btnSendVerificationCode;

    @Extra(EXTRA_IS_ACCOUNT_CREATION)
    protected boolean isAccountCreation;
    @Extra(EXTRA_ACCOUNT_DETAIL)
    protected AccountDetail accountDetail;
    @Extra(EXTRA_VERIFICATION_TYPE)
    protected AccountVerificationType verificationType;
    /**
     * Not used for layout here; it is only passed on to the second step.
     */
    @Extra(EXTRA_IS_RESEND)
    protected boolean isResend;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = false;

        // Home finishes without calling setResult, so the caller gets the default RESULT_CANCELED,
        // unlike Later, which returns RESULT_OK.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                // Do the same as the Back button
                finish();

                success = true;
                break;
            }

            default:
                success = super.onOptionsItemSelected(item);
                break;
        }

        return success;
    }

    @AfterViews
    protected void setupPage() {
        // Only the account detail is checked; verificationType is passed on to the second step as
        // is, even if it is null.
        Preconditions.checkNotNull(accountDetail);

        setHeadingBar(title);

        // Shows the home affordance, whose clicks reach onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AccountCellData accountCellData = new AccountCellData();
        accountCellData.setAccount(accountDetail);
        cellAccount.setShowVerifyByDate(false);
        cellAccount.bind(accountCellData);
        cellAccount.setCheckable(false);

        cellAccount.setBottomBorderBackgroundColor(getResources().getColor(R.color.color_box_white));

        cellAccount.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_GREY_ARROW_SEPARATOR);

        String header = getString(R.string.account_new_completed_paragraph_verify_now);
        String description = getString(R.string.account_new_completed_paragraph_verify);
        cellHeaderAndDescription.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
        cellHeaderAndDescription.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        cellHeaderAndDescription.bind(new HeaderAndDescriptionCell.HeaderAndDescriptionCellData(header,
                description, null, true));

        // During account creation the Later and Verify now pair is shown; otherwise the send-code
        // and info buttons are shown. Only the visible group's buttons get this listener.
        if (isAccountCreation) {

            btnLater.setText(R.string.account_new_completed_btn_verify_later);
            btnVerifyNow.setText(R.string.account_new_completed_btn_verify);
            btnLater.setOnClickListener(this);
            btnVerifyNow.setOnClickListener(this);

            groupLaterOrVerifyNow.setVisibility(View.VISIBLE);
            groupSendVerificationCode.setVisibility(View.GONE);
        } else {
            btnSendVerificationCode
                    .setText(R.string.account_verify_method_paragraph_verificationcode);
            btnSendVerificationCode.setOnClickListener(this);
            btnInfo.setOnClickListener(this);

            groupLaterOrVerifyNow.setVisibility(View.GONE);
            groupSendVerificationCode.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onClick(View v) {
        // Later closes with RESULT_OK, the same result a finished second step produces.
        if (btnLater == v) {
            // Later
            doFinish();
        } // End if
        else if (btnVerifyNow == v || btnSendVerificationCode == v) {
            // Verify now
            doNextVerificationStep();
        } // End if
        else if (btnInfo == v) {
            // info
            doShowInfo();
        }

    }

    private void doShowInfo() {
        TooltipActivity.startforResult(this, REQUEST_SHOW_TIP,
                TooltipActivity.Option.VERIFY_TEST_TX);
    }

    private void doNextVerificationStep() {
        // The resend flag is forwarded, but isAccountCreation is not.
        AchStartVerification2Activity.startProcessing(this,
                REQUEST_CODE_ACH_VERIFICATION_STEP2, accountDetail,
                verificationType, isResend);
    }

    private void doFinish() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK from step two closes this screen, so backing out of step two returns the
        // user here; every other request code goes to super.
        switch (requestCode) {
            case REQUEST_CODE_ACH_VERIFICATION_STEP2: {
                if (RESULT_OK == resultCode) {
                    doFinish();
                }
                break;
            }

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The confirm screen calls this with isAccountCreation false and isResend true when the user
     * asks for a resend; the result comes back under requesetCode.
     */
    public static void startProcessing(Activity callingActivity, int requesetCode,
                                       AccountDetail accountDetail,
                                       AccountVerificationType verificationType,
                                       boolean isAccountCreation,
                                       boolean isResend) {
        Intent intent = new Intent(callingActivity,
                AchStartVerification1Activity_.class);
        intent.putExtra(EXTRA_ACCOUNT_DETAIL, accountDetail);
        intent.putExtra(EXTRA_VERIFICATION_TYPE, verificationType);
        intent.putExtra(EXTRA_IS_ACCOUNT_CREATION, isAccountCreation);
        intent.putExtra(EXTRA_IS_RESEND, isResend);
        callingActivity.startActivityForResult(intent,
                requesetCode);
    }
}
