/*
 * Lets the user confirm a pending bank account verification by typing two amounts, sends them to
 * the account service, and routes the outcome to follow-up screens. The account and the
 * verification type arrive as extras. initData fills a type-to-message map once the string
 * resources are injected. setupPage runs after the views exist and binds the account cell, the
 * explanation for that type, and two amount inputs labelled with the currency prefix. Tapping
 * verify parses both inputs and runs a VerificationRequest through a processing screen that
 * reports back to onActivityResult, where server errors go to handleZnapException first and
 * success opens a completion screen.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.core.type.AccountVerificationType;
import com.belranix.localization.formatter.CurrencyFormatter_;
import com.belranix.localization.schema.CurrencySchemaLoader;
import com.belranix.localization.schema.currency.CurrencySchema;
import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.VerificationRequest;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;
import com.belranix.znap.widgets.cell.v2.AllAroundStringCell;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_ach_confirm_verification)
public class AchConfirmVerificationActivity extends PmaBaseActivity implements
        View.OnClickListener {
    /**
     * Request codes for the child screens this activity starts; each value is distinct, so
     * onActivityResult can tell which screen returned.
     */
    private static final int REQUEST_CODE_RESEND = 1;
    private static final int REQUEST_CODE_SHOW_TIP = 4;
    private static final int REQUEST_CODE_VERIFICATION_FAILED = 2;
    private static final int REQUEST_CODE_VERIFICATION_SUCCEEDED = 3;
    private static final int REQUEST_CODE_CONFIRM_VERIFICATION = 0;
    private static final String EXTRA_VERIFICATION_TYPE = "extra_verificationType";
    private static final String EXTRA_ACCOUNT_DETAIL = "extra_accountDetail";

    @StringRes(R.string.account_verify_method_header)
    @NotNull
    protected String title;
    @ViewById(R.id.cellAccount)
    protected AccountCell cellAccount;
    @ViewById(R.id.cellMessage)
    protected AllAroundStringCell cellMessage;
    @StringRes(R.string.account_verify_testtx_verificationcode_paragraph_4digitcode)
    @NotNull
    protected String messageForFourDigitVerificationCode;
    @StringRes(R.string.account_verify_testtx_verificationcode_paragraph_2charges)
    @NotNull
    protected String messageForTwoChargeAmounts;
    @StringRes(R.string.account_verify_testtx_verificationcode_paragraph_2deposites)
    @NotNull
    protected String messageForTwoDepositAmounts;
    @ViewById(R.id.cellAmount1)
    protected PowaLabelInput cellAmount1;

    @StringRes(R.string.account_verify_1_charge_error_code1_empty)
    @NotNull
    protected String messageAmount1Required;

    @ViewById
    protected TextView tv_cellAmount1;

    @ViewById(R.id.ll_cell_amount1)
    protected LinearLayout ll_cell_amount1;

    @ColorRes(R.color.color_box_input_focus)
    protected int color_box_input_focus;

    @ColorRes(R.color.color_box_white)
    protected int color_box_white;

    @Bean
    protected CurrencySchemaLoader csLoader;


    @ViewById(R.id.cellAmount2)
    protected PowaLabelInput cellAmount2;
    @StringRes(R.string.account_verify_1_charge_error_code2_empty)
    @NotNull
    protected String messageAmount2Required;

    @ViewById
    protected TextView tv_cellAmount2;

    @ViewById(R.id.ll_cell_amount2)
    protected LinearLayout ll_cell_amount2;

    @ViewById(R.id.btn_bottom)
    protected Button btnVerify;
    @Extra(EXTRA_VERIFICATION_TYPE)
    protected AccountVerificationType verificationType;
    @StringRes(R.string.account_verify_fail_message)
    @NotNull
    protected String messageVerificationFailed;
    @StringRes(R.string.account_verify_completed_message_1)
    @NotNull
    protected String messageVerificationCompleted;

    @Extra(EXTRA_ACCOUNT_DETAIL)
    protected AccountDetail accountDetail;

    private BigDecimal amount1;
    private BigDecimal amount2;

    /**
     * Links each verification type to its explanation paragraph; it is filled in initData and read
     * once in setupPage, and a type with no entry yields a null message.
     */
    private final Map<AccountVerificationType, String> messageMap = new HashMap<>();

    /**
     * Set in setupPage from the account's currency code; Currency.getInstance throws
     * IllegalArgumentException for a code it does not recognise.
     */
    private Currency currency;

    // Initialize data
    @AfterInject
    protected void initData() {
        // Runs after injection, so the @StringRes strings are already set here; only
        // DOUBLE_CHARGE, RANDOM_CODE and TWO_DEPOSIT get a message.
        messageMap.put(AccountVerificationType.DOUBLE_CHARGE,
                messageForTwoChargeAmounts);
        messageMap.put(AccountVerificationType.RANDOM_CODE,
                messageForFourDigitVerificationCode);
        messageMap.put(AccountVerificationType.TWO_DEPOSIT,
                messageForTwoDepositAmounts);
    }

    // Bind data to UI
    @AfterViews
    protected void setupPage() {
        // Both extras are required; a launch without them fails here before any view is bound.
        Preconditions.checkNotNull(accountDetail);
        Preconditions.checkNotNull(verificationType);

        setTitle(title);

        AccountCellData accountCellData = new AccountCellData();
        accountCellData.setAccount(accountDetail);

        cellAccount.setBottomBorderBackgroundColor(getResources().getColor(R.color.color_box_white));
        cellAccount
                .setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_GREY_ARROW_SEPARATOR);
        cellAccount.bind(accountCellData);
        cellAccount.setCheckable(false);

        // A verification type missing from messageMap gives null here, and the cell is then bound
        // with a null message.
        String message = messageMap.get(verificationType);
        cellMessage.setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
        cellMessage.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
        // This activity is passed as the listener here and to setCheckBoxClickListener below, so
        // those clicks reach onClick, which opens the tooltip for any view other than btnVerify.
        cellMessage.setRightImageResId(R.drawable.list_info_normal, this);
        cellMessage.bind(new AllAroundStringCell.AllRoundStringCellData(message));
        cellMessage.setCheckBoxClickListener(this);

        currency = Currency.getInstance(accountDetail.getCurrencyCode());
        // Both amounts start as zero with scale 2 until doVerify replaces them with the parsed
        // input.
        amount1 = new BigDecimal("0.00");
        amount2 = new BigDecimal("0.00");

        // Bind amount cells
        bindAmountCell1();
        bindAmountCell2();

        // When the schema has no prefix, both labels keep the text they already had.
        String currencyDisplay = getCurrencyDisplay(currency);
        if (currencyDisplay != null) {
            tv_cellAmount1.setText(currencyDisplay);
            tv_cellAmount2.setText(currencyDisplay);
        }

        // Clicks arrive in onClick, which runs doVerify only when the clicked view is btnVerify.
        addBottomButton(R.string.account_verify_testtx_verificationcode_btn_verify, this);

    }

    /**
     * Looks up the currency schema through the formatter and returns only its prefix, which may be
     * null; setupPage checks for that.
     */
    private String getCurrencyDisplay(Currency c) {
        CurrencyFormatter_ formatter = CurrencyFormatter_.getInstance_(this);
        CurrencySchema cs = formatter.getCurrencySchema(c);
        String currencyString = cs.getPrefix();
        return currencyString;
    }

    /**
     * Wires the first amount input with an empty-input check that fails with
     * messageAmount1Required, a focus listener that highlights its row, and a numeric digit filter
     * built from csLoader.
     */
    private void bindAmountCell1() {
        EmptyInputValidationService emptyInputValidationService =
                EmptyInputValidationService_.getInstance_(this);
        emptyInputValidationService.setFailedReason(messageAmount1Required);

        cellAmount1.bind(emptyInputValidationService);
        cellAmount1.setOnValidateListener(new PowaLabelInputValidateListener());
        cellAmount1.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The row shows the focus colour while its field is being edited and returns to
                // white when focus leaves.
                if (hasFocus) {
                    ll_cell_amount1.setBackgroundColor(color_box_input_focus);
                } else {
                    ll_cell_amount1.setBackgroundColor(color_box_white);
                }
            }
        });
        FormatUtils.setNumbericDigitFilter(cellAmount1, csLoader, this);

    }

    /**
     * Mirrors bindAmountCell1 for the second field with its own message and row, so a change to
     * one method usually belongs in the other.
     */
    private void bindAmountCell2() {
        EmptyInputValidationService emptyInputValidationService =
                EmptyInputValidationService_.getInstance_(this);
        emptyInputValidationService.setFailedReason(messageAmount2Required);

        cellAmount2.bind(emptyInputValidationService);
        cellAmount2.setOnValidateListener(new PowaLabelInputValidateListener());
        cellAmount2.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_cell_amount2.setBackgroundColor(color_box_input_focus);
                } else {
                    ll_cell_amount2.setBackgroundColor(color_box_white);
                }
            }
        });
        FormatUtils.setNumbericDigitFilter(cellAmount2, csLoader, this);

    }

    @Override
    public void onClick(View v) {
        // Compares by reference; every other view routed to this listener opens the tooltip.
        if (btnVerify == v) {
            doVerify();
        } else {
            // View Info
            doShowInfo();
        }
    }

    @Click(R.id.btnResend)
    protected void doResend() {
        // Reset Cell Amount
        resetAmountCell();
        // Reopens the first verification step as a resend, with isAccountCreation false and
        // isResend true; its result under REQUEST_CODE_RESEND is ignored, so this screen stays
        // open.
        AchStartVerification1Activity.startProcessing(this,
                REQUEST_CODE_RESEND, accountDetail, verificationType, false, true);
    }

    private void resetAmountCell() {
        // Guards against the views not being bound yet; in that case nothing is cleared.
        if (cellAmount1 != null && cellAmount2 != null) {
            cellAmount1.getEditText().setText("");
            cellAmount2.getEditText().setText("");
        }
    }

    /**
     * Parses the two fields in order and stops at the first failure, so when both are bad only the
     * first shows an error, and no request is sent.
     */
    private void doVerify() {

        EditText editAmount1 = cellAmount1.getEditText();
        EditText editAmount2 = cellAmount2.getEditText();


        try {
            // A NumberFormatException is reported on that field with the required-amount message;
            // amount1 is assigned before the second field is parsed, so a bad second field still
            // leaves amount1 updated.
            amount1 = FormatUtils.stringToBigDecimal(this, editAmount1.getText().toString());
        } catch (NumberFormatException e) {
            handleUiInputException(new UiInputException(editAmount1,
                    messageAmount1Required, true, true));
            return;
        }

        try {
            amount2 = FormatUtils.stringToBigDecimal(this, editAmount2.getText().toString());
        } catch (NumberFormatException e) {
            handleUiInputException(new UiInputException(editAmount2,
                    messageAmount2Required, true, true));
            return;
        }

        VerificationRequest request = new VerificationRequest();
        request.setPayCode(accountDetail.getPayCode());
        // BigDecimal.toString keeps the scale, so a parsed 1.50 goes out as "1.50" rather than
        // "1.5"; values with a small enough exponent are written in exponent notation.
        request.setVerificationAmount1(amount1.toString());
        request.setVerificationAmount2(amount2.toString());
        GeneralApiTask task = new GeneralApiTask(
                AccountRESTServiceInfoFactory.confirmUserVerificationInfo(request));
        // task execution finished will issue onActivityResult
        startProcessingActivity(task, "mApiResponses", REQUEST_CODE_CONFIRM_VERIFICATION);
    }

    /**
     * The tooltip's result comes back under REQUEST_CODE_SHOW_TIP and is ignored.
     */
    private void doShowInfo() {
        TooltipActivity.startforResult(this, REQUEST_CODE_SHOW_TIP,
                TooltipActivity.Option.VERIFY_ACH);
    }

    private void doFinish() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Exception handling
        ZnapException ze = getZnapException(data);
        // Any exception carried in the result data is offered to handleZnapException first; when
        // that returns true, the request code is not examined and super is not called.
        if (handleZnapException(ze)) {
            // do nothing, already handled
        } else {
            switch (requestCode) {
                case REQUEST_CODE_CONFIRM_VERIFICATION: {
                    // Only RESULT_OK opens the success screen; any other result leaves the user on
                    // this form with the typed amounts. The return skips super for this code.
                    if (RESULT_OK == resultCode) {
                        doVerificationSuccessful();
                    }

                    return;
                }

                case REQUEST_CODE_RESEND:
                    // Nothing to do
                    break;

                case REQUEST_CODE_SHOW_TIP:
                    break;

                // Whatever result the completion screen returns, coming back from it closes this
                // screen with RESULT_OK.
                case REQUEST_CODE_VERIFICATION_FAILED:
                case REQUEST_CODE_VERIFICATION_SUCCEEDED:
                    doFinish();
                    break;

                default:
                    break;
            }

            // Every code except the confirm request reaches super, including the resend and
            // tooltip codes.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean handleZnapException(ZnapException e) {
        // Returns true when the error was dealt with here or in the base class; a null exception
        // returns false.
        boolean success = false;

        if (e != null) {
            switch (e.getType()) {
                case account_verify_1_charge_error_code_wrong:
                case account_verify_2_code_error_code_wrong:
                case account_verify_3_twodeposit_error_code_wrong: {
                    // The three wrong-code types share one message filled with remainingAttempt.
                    // If the exception carries no such value, no dialog appears, but the error
                    // still counts as handled.
                    String remainingAttempt = e.getValue("remainingAttempt");
                    if (remainingAttempt != null) {
                        String message = getString(
                                R.string.account_verify_3_twodeposit_error_code_wrong,
                                remainingAttempt);

                        // The dialog cannot be cancelled, so only OK closes it; the inputs stay as
                        // typed for another try.
                        new AlertDialog.Builder(this).setCancelable(false)
                                .setTitle(getString(R.string.app_name))
                                .setMessage(message)
                                .setPositiveButton(getString(R.string.btn_ok_cap),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                    }
                    success = true;
                    break;
                }
                // Handled here with the shared exception dialog, with no listener and no further
                // action.
                case error_verification_not_exists: {
                    // Show Failed Verification Dialog
                    showZnapExceptionDialog(e, null);
                    success = true;
                    break;
                }

                default:
                    // Types not listed above fall back to the base class, whose answer is returned
                    // as is.
                    success = super.handleZnapException(e);
                    break;
            }
        }

        return success;
    }

    private void doVerificationFailed() {
        // Launch Verification Fail Activity
        Intent intent = AchConfirmVerificationFailedActivity.createIntent(
                AchConfirmVerificationActivity.this, accountDetail);
        ActionCompleteActivity.startForResult(this, intent,
                REQUEST_CODE_VERIFICATION_FAILED, false,
                messageVerificationFailed, null);
    }

    private void doVerificationSuccessful() {
        // Builds the detail line from the masked account number; returning from the completion
        // screen under REQUEST_CODE_VERIFICATION_SUCCEEDED finishes this screen.
        String message = getString(R.string.paymentmethod_ach_ending,
                accountDetail.getMaskedAccountNumber());
        ActionCompleteActivity.startForResult(this, REQUEST_CODE_VERIFICATION_SUCCEEDED,
                true, messageVerificationCompleted, message);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void startProcessing(Activity callingActivity,
                                       int requestCode,
                                       AccountDetail accountDetail,
                                       AccountVerificationType verificationType) {
        // Puts in both extras that setupPage requires; the result goes to the caller's requestCode
        // and is RESULT_OK after a completion screen closes.
        Intent intent;
        intent = new Intent(callingActivity, AchConfirmVerificationActivity_.class);
        intent.putExtra(EXTRA_ACCOUNT_DETAIL, accountDetail);
        intent.putExtra(EXTRA_VERIFICATION_TYPE, verificationType);
        callingActivity.startActivityForResult(intent,
                requestCode);
    }

    // Check decimal for input
    private boolean checkValidLastDigit(String str) {
        str = str.trim();
        return !str.endsWith(".") && !str.endsWith(",");
    }

}
