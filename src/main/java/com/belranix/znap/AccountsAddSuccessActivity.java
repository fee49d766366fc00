/*
 * Shows the result of adding an account and offers verification when the server reports that it is
 * needed. startForResult wraps the add request in a one-item GeneralApiTask and starts processing
 * with an Intent aimed at this activity. That Intent carries the account detail and payment flag,
 * and the responses are read back from the mApiResponses extra. initState runs after injection and
 * before the views exist. It copies the add response into the account detail and sets the status:
 * UNVERIFIED when at least one verification type is offered, otherwise ACTIVATED. initUi then
 * shows either a verify button or a finish button based on that status.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belranix.core.type.AccountVerificationType;
import com.belranix.core.type.ActivationStatus;
import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.AddAccountRequest;
import com.belranix.mobile.rs.api.account.AddAccountResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.service.UiService;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_cc_accounts_add_complete)
public class AccountsAddSuccessActivity extends PmaBaseActivity {

    /**
     * This request code is given to AccountService's redirection. onActivityResult forwards a
     * result only when it carries this code with RESULT_OK.
     */
    private static final int REQUEST_3DS = 0;
    private static final String ACCOUNT_DETAIL = "mAccountDetail";
    private static final String IS_FROM_PAYMENT = "mIsFromPayment";
    @StringRes
    @NotNull
    protected String account_new_cc_completed_header;

    @StringRes
    @NotNull
    protected String account_new_completed_paragraph_linked;

    @StringRes
    @NotNull
    protected String account_new_completed_btn_verify;

    @StringRes
    @NotNull
    protected String account_new_completed_btn_verify_later;

    @StringRes
    @NotNull
    protected String account_new_completed_status_active;

    @StringRes
    @NotNull
    protected String account_new_cc_completed_ok;
    @StringRes
    @NotNull
    protected String account_new_completed_btn_resume_payment;

    @StringRes
    @NotNull
    protected
    String account_verify_testtx_confirm_status_unverified;

    @ViewById
    protected View mLinkKnowMore, mUnverifiedMsg;

    @Extra
    protected AccountDetail mAccountDetail;

    @Extra
    protected Boolean mIsFromPayment;

    @Bean
    protected AccountService mAccountService;

    /**
     * Filled from the extra key "mApiResponses" that startForResult passes to the processing
     * service. Index 0 must be an AddAccountResponse.
     */
    @Extra
    protected
    List<Object> mApiResponses;
    private String mCardLast4Digits;
    private AccountVerificationType mPossibleAccountVerificationType;
    private ActivationStatus mCardStatus;
    private String mCardAlias;
    private AccountType mAccountType;
    private String mPayCode;

    public static void startForResult(Activity activity, int requestCode, AddAccountRequest aar, Boolean isFromPayment) {
        // The task holds a single service info, which is why initState reads only index 0.
        final GeneralApiTask generalApiTask = new GeneralApiTask(AccountRESTServiceInfoFactory.addExternalAccountInfo(aar));

        final Intent data = new Intent();
        data.setClass(activity, AccountsAddSuccessActivity_.class);
        data.putExtra(IS_FROM_PAYMENT, isFromPayment);
        // The detail from the request travels with the Intent so initState can add the server's
        // values to it.
        data.putExtra(ACCOUNT_DETAIL, aar.getAccountDetail());

        UiService.startProcessingActivity(activity, data, generalApiTask, "mApiResponses", requestCode);
    }

    @AfterInject
    protected void initState() {
        final AddAccountResponse addActResp = (AddAccountResponse) mApiResponses.get(0);

        // Only the first offered verification type is kept. A null or empty list leaves the field
        // null.
        if (addActResp.getPossibleVerificationTypes() != null && addActResp.getPossibleVerificationTypes().size() > 0)
            mPossibleAccountVerificationType = addActResp.getPossibleVerificationTypes().get(0);

        // For example, a response offering one verification type gives UNVERIFIED and a verify
        // button. A null or empty list gives ACTIVATED and a finish button.
        mCardStatus = mPossibleAccountVerificationType == null ? ActivationStatus.ACTIVATED : ActivationStatus.UNVERIFIED;
        mCardAlias = mAccountDetail.getAlias();
        mAccountType = mAccountDetail.getType();
        // Keeps the last four characters, so "12345678" becomes "5678". The account number must
        // have at least four characters, or substring throws.
        mCardLast4Digits = mAccountDetail.getAccountNumber().substring(mAccountDetail.getAccountNumber().length() - 4);

        mAccountDetail.setAccountVerificationStatus(addActResp.getVerificationStatus());
        mAccountDetail.setStatus(mCardStatus);
        // The masked number on the detail becomes just those four digits.
        mAccountDetail.setMaskedAccountNumber(mCardLast4Digits);
        mAccountDetail.setPossibleVerificationTypes(addActResp.getPossibleVerificationTypes());
        mAccountDetail.setPayCode(addActResp.getPayCode());
        mAccountDetail.setReceiveCode(addActResp.getReceiveCode());
        // The remaining attempt count is copied only when a test transaction was already issued
        // and the count is above zero. Otherwise the detail keeps its own value.
        if (addActResp.getIsTestTxnAlreadyIssued() != null && addActResp.getIsTestTxnAlreadyIssued()) {
            if (addActResp.getSendTestTxnAttemptLeft() > 0) {
                mAccountDetail.setSendTestTxnAttemptLeft(addActResp.getSendTestTxnAttemptLeft());
            }
        }
        mPayCode = addActResp.getPayCode();
        // A missing extra defaults to FALSE so initUi can unbox it safely in its ternary.
        mIsFromPayment = mIsFromPayment == null ? Boolean.FALSE : mIsFromPayment;
    }

    @AfterViews
    protected void initUi() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHeadingBar(account_new_cc_completed_header);
        // The service gets the updated detail before either button can call into it.
        mAccountService.setAccountDetail(mAccountDetail);

        if (mCardStatus.equals(ActivationStatus.UNVERIFIED)) {
            initBottomButton(account_new_completed_btn_verify,  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This cannot fail through initState's logic, because UNVERIFIED is set only
                    // when a verification type was found.
                    Preconditions.checkNotNull(mPossibleAccountVerificationType);
                    mAccountService.verificationPageRedirection(REQUEST_3DS, true, false);
                }
            });

            mUnverifiedMsg.setVisibility(View.VISIBLE);

        } else {
            // The label switches to the resume-payment text when the screen was started from a
            // payment. Both labels return RESULT_OK with no data.
            initBottomButton(mIsFromPayment ? account_new_completed_btn_resume_payment : account_new_cc_completed_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    finish();
                }
            });

            mUnverifiedMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The base checkPreBackPressed returns false, so back returns RESULT_OK and closes. A
        // subclass can override it to keep the screen open.
        if (!checkPreBackPressed()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    protected boolean checkPreBackPressed() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful REQUEST_3DS result is forwarded and closes the screen. The base class
        // still receives every result.
        if (requestCode == REQUEST_3DS && resultCode == RESULT_OK) {

            setResult(resultCode, data);
            finish();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
