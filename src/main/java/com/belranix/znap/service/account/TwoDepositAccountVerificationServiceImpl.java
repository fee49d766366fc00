/*
 * Runs a verification screen that asks for two deposit amounts. It puts a currency code into the
 * summary and both input titles, rejects submission while either field is empty, and formats the
 * retry and account-removed messages. Call init before initUi, validateUserInput or
 * getAccountDeletedMessage, because those methods read the account and views that init stores and
 * the fields are null until then. The string fields are filled from resources by the underscore
 * subclass.
 */
package com.belranix.znap.service.account;

import android.text.TextUtils;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.widget.MediumTextView;
import com.belranix.znap.core.widget.RegularLabelInput;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class TwoDepositAccountVerificationServiceImpl implements AccountVerificationActivityService {

    @StringRes
    @NotNull
    protected String account_verify_3_twodeposit_input_code1;
    @StringRes
    @NotNull
    protected String account_verify_3_twodeposit_error_code2_empty;
    @StringRes
    @NotNull
    protected String account_verify_3_twodeposit_error_code_wrong;
    @StringRes
    @NotNull
    protected String account_verify_3_twodeposit_input_code2;
    @StringRes
    @NotNull
    protected String account_verify_3_twodeposit_error_code_wrong_delete_account;
    @StringRes
    @NotNull
    protected String account_removed_alert;
    @StringRes
    @NotNull
    protected String account_verify_3_twodeposit_error_code_wrong_last;
    @StringRes
    @NotNull
    protected String account_verify_3_twodeposit_error_code1_empty;
    @StringRes
    @NotNull
    protected String account_verify_testtx_verificationcode_paragraph_2deposites;


    private AccountDetail accountDetail;
    private MediumTextView txt_title_summary;
    private RegularLabelInput edt_verify1;
    private RegularLabelInput edt_verify2;

    /**
     * Only stores the references; nothing is shown until initUi runs.
     */
    public void init(AccountDetail accountDetail, MediumTextView txt_title_summary, RegularLabelInput edt_verify1, RegularLabelInput edt_verify2) {
        this.accountDetail = accountDetail;
        this.txt_title_summary = txt_title_summary;
        this.edt_verify1 = edt_verify1;
        this.edt_verify2 = edt_verify2;
    }

    @Override
    public void initUi(final String currencyCode) {
        // The same currency code goes into the summary and both input titles.
        txt_title_summary.setText(String.format(account_verify_testtx_verificationcode_paragraph_2deposites, currencyCode));
        edt_verify1.setTitle(String.format(account_verify_3_twodeposit_input_code1, currencyCode));
        edt_verify2.setTitle(String.format(account_verify_3_twodeposit_input_code2, currencyCode));
    }

    @Override
    public void validateUserInput() throws UiInputException {
        // The first field is checked before the second, so only the first empty field is reported.
        // Text made only of whitespace counts as non-empty and passes.
        if (TextUtils.isEmpty(edt_verify1.getEditText().getText().toString())) {
            throw new UiInputException(edt_verify1, account_verify_3_twodeposit_error_code1_empty, false, false);
        } else if (TextUtils.isEmpty(edt_verify2.getEditText().getText().toString())) {
            throw new UiInputException(edt_verify2, account_verify_3_twodeposit_error_code2_empty, false, false);
        }
    }

    @Override
    public String getVerifyWrongMessage(Integer retry) {
        // The retry count is the only format argument passed to the wrong-amount text.
        return String.format(account_verify_3_twodeposit_error_code_wrong, retry);
    }

    @Override
    public String getVerifyWrongLastMessage() {
        return account_verify_3_twodeposit_error_code_wrong_last;
    }

    @Override
    public String getAccountDeletedMessage() {
        // Puts the masked account number into the alert; throws NullPointerException if init was
        // never called.
        return String.format(account_removed_alert, accountDetail.getMaskedAccountNumber());
    }
}
