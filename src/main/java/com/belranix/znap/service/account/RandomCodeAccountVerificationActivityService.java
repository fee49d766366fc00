/*
 * Runs a verification screen that asks for a single code. It puts a currency code into the
 * summary, sets the first input's title, hides the second input and shows a tooltip icon. Only the
 * first field is checked, so an empty second field never raises an error. Call init before any
 * other method, because they read the account and views it stores.
 */
package com.belranix.znap.service.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.widget.MediumTextView;
import com.belranix.znap.core.widget.RegularLabelInput;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class RandomCodeAccountVerificationActivityService implements AccountVerificationActivityService {

    @StringRes
    @NotNull
    protected String account_removed_alert;
    @StringRes
    @NotNull
    protected String account_verify_2_code_error_code_wrong_delete_account;
    @StringRes
    @NotNull
    protected String account_verify_2_code_error_code_wrong;
    @StringRes
    @NotNull
    protected String account_verify_testtx_verificationcode_paragraph_4digitcode;
    @StringRes
    @NotNull
    protected String account_verify_2_code_error_code_empty;
    @StringRes
    @NotNull
    protected String account_verify_2_code_error_code_wrong_last;
    @StringRes
    @NotNull
    protected String account_verify_2_code_input_code;



    private AccountDetail accountDetail;
    private MediumTextView txt_title_summary;
    private RegularLabelInput edt_verify1;
    private RegularLabelInput edt_verify2;
    private ImageView iv_tooltip;

    /**
     * The tooltip parameter is stored as iv_tooltip. The four view references must be non-null, or
     * initUi fails when it uses them.
     */
    public void init(AccountDetail accountDetail, MediumTextView txt_title_summary, RegularLabelInput edt_verify1, RegularLabelInput edt_verify2, ImageView iv_toolTip) {
        this.accountDetail = accountDetail;
        this.txt_title_summary = txt_title_summary;
        this.edt_verify1 = edt_verify1;
        this.edt_verify2 = edt_verify2;
        this.iv_tooltip = iv_toolTip;
    }

    @Override
    public void initUi(final String currencyCode) {
        txt_title_summary.setText(String.format(account_verify_testtx_verificationcode_paragraph_4digitcode, currencyCode));
        // Unlike the summary, this title does not use the currency code.
        edt_verify1.setTitle(account_verify_2_code_input_code);
        // GONE hides the second field and also removes it from the layout, leaving one input on
        // screen.
        edt_verify2.setVisibility(View.GONE);
        iv_tooltip.setVisibility(View.VISIBLE);
    }

    @Override
    public void validateUserInput() throws UiInputException {
        // Text made only of whitespace counts as non-empty and passes this check.
        if (TextUtils.isEmpty(edt_verify1.getEditText().getText().toString())) {
            throw new UiInputException(edt_verify1, account_verify_2_code_error_code_empty, false, false);
        }
    }

    @Override
    public String getVerifyWrongMessage(Integer retry) {
        // The retry count is the only format argument passed to the wrong-code text.
        return String.format(account_verify_2_code_error_code_wrong, retry);
    }

    @Override
    public String getVerifyWrongLastMessage() {
        return account_verify_2_code_error_code_wrong_last;
    }

    @Override
    public String getAccountDeletedMessage() {
        // Reads the masked account number, so init must have run first.
        return String.format(account_removed_alert, accountDetail.getMaskedAccountNumber());
    }
}
