/*
 * Shows the screen that confirms an account verification has finished, with a small card header
 * built from the AccountDetail passed under the "intentPaymentAccount" extra. There are two entry
 * points. startForResult opens the screen directly. startProcessing first builds a
 * VerificationRequest and hands it, with the same intent, to the caller's startProcessingActivity
 * under the extra name "mApiResponses". The OK button and the back key both report RESULT_OK
 * before finishing, while the action bar home item finishes without setting a result.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.core.type.AccountVerificationType;
import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.VerificationRequest;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.entity.task.GeneralApiTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.screen_accounts_verify_complete)
public class AccountsVerifyCompleteActivity extends PmaBaseActivity {

    private static final String TAG = AccountsVerifyCompleteActivity.class.getSimpleName();

    @Extra("intentPaymentAccount")
    protected AccountDetail account;

    @StringRes
    protected String account_verify_1_charge_header;

    private ImageView mIVCardType;
    private TextView mTVCardId;
    private TextView mTVCardStatus;

    @AfterViews
    protected void initUi() {

        setHeadingBar(account_verify_1_charge_header);

        // Back pressed from ActionBar
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The credit card header cell is inflated into this frame first, because the three views
        // looked up below live in that cell layout and would not be found before it is inflated.
        FrameLayout flHeader = (FrameLayout) findViewById(R.id.fl_header_credit_card);
        View.inflate(getApplicationContext(), R.layout.cell_credit_card_header, flHeader);

        mIVCardType = (ImageView) findViewById(R.id.iv_card_type);
        mTVCardId = (TextView) findViewById(R.id.tv_card_id);
        mTVCardStatus = (TextView) findViewById(R.id.tv_card_status);

        addBottomButton(R.string.account_verify_completed_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // setupHeader must run after the three views are assigned. It dereferences account, so a
        // launch without the extra fails here.
        setupHeader();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes without setResult, so the caller receives Android's default
                // RESULT_CANCELED, unlike the OK button and back key.
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // Back is treated as acknowledging the result, the same as the OK button.
        setResult(RESULT_OK);
        finish();
    }

    private void setupHeader() {
        // Alias and masked number are joined by one space, e.g. alias "Checking" and masked "5678"
        // give "Checking 5678".
        String cardId = account.getAlias() + " " + account.getMaskedAccountNumber();

        mTVCardId.setText(cardId);
        mIVCardType.setImageResource(CreditCard.getCardTypeSmallResId(account.getType()));
        // The status label is always the active text, whatever status the account object carries.
        mTVCardStatus.setText(R.string.payment_account_status_active);
    }

    public static void startForResult(Activity activity, int requestCode, AccountDetail account) {
        Intent intent = new Intent(activity, AccountsVerifyCompleteActivity_.class);
        intent.putExtra("intentPaymentAccount", account);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * How value1 and value2 are read depends on the account's verification type. For RANDOM_CODE,
     * value1 is the code and value2 is ignored. Otherwise the two values are sent as the two
     * verification amounts.
     */
    public static void startProcessing(PmaBaseActivity activity, int requestCode, AccountDetail account, String value1, String value2) {

        VerificationRequest request = new VerificationRequest();
        request.setPayCode(account.getPayCode());
        // getVerificationType() is dereferenced, so an account without a verification type throws
        // here.
        if (account.getVerificationType().equals(AccountVerificationType.RANDOM_CODE)) {
            request.setVerificationCode(value1);
        } else {
            request.setVerificationAmount1(value1);
            request.setVerificationAmount2(value2);
        }

        GeneralApiTask generalApiTask = new GeneralApiTask(AccountRESTServiceInfoFactory.confirmUserVerificationInfo(request));
        Intent intent = new Intent(activity, AccountsVerifyCompleteActivity_.class);
        intent.putExtra("intentPaymentAccount", account);
        activity.startProcessingActivity(intent, generalApiTask, "mApiResponses", requestCode);
    }
}
