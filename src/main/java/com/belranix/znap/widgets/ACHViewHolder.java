/*
 * Each input gets its validation service once its views are bound. The host fills the form with
 * prefill when editing an account, hands the account type selector's result to
 * refreshBankAccountType, and on submit calls validateUserInput before getAccountDetail. The
 * chosen type is kept only as the type field's text. isBusiness compares that text with the
 * business label, and the result decides whether the business name field is shown, checked and
 * copied into the AccountDetail. The selector is started through the context; the tooltip path
 * casts the context to Activity.
 */
package com.belranix.znap.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.mobile.rs.type.BankAccountType;
import com.belranix.znap.AchAccountsAddAccountTypeSelectorActivity_;
import com.belranix.znap.AchAccountsAddActivity;
import com.belranix.znap.R;
import com.belranix.znap.TooltipActivity;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.PatternValidationService;
import com.belranix.znap.core.validate.PatternValidationService_;
import com.belranix.znap.core.widget.PowaLabelInput;

import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * Form for entering one US bank (ACH) account: nickname, holder, bank, 9-digit routing number,
 * account number, personal or business type and, for a business account, the business name.
 * Builds an AccountDetail from the input and reports every invalid field in one exception.
 */
@EViewGroup(R.layout.widget_ach_view_holder)
public class ACHViewHolder extends FrameLayout {

    /**
     * The host's request code for the account type selector; its result goes to
     * refreshBankAccountType.
     */
    private static final int REQUEST_ACCOUNT_TYPE = 0;
    private static final Pattern ROUTING_NUMBER = Pattern.compile("\\d{9}");
    /**
     * Both patterns are passed to PatternValidationService in initNormal. The account number
     * pattern allows 4 to 17 digits, so "1234" is the shortest accepted length and 18 digits is
     * too many.
     */
    private static final Pattern ACCOUNT_NUMBER = Pattern.compile("\\d{4,17}");
    /**
     * Count of trailing account number characters kept in the masked copy.
     */
    private static final int MASKED_DIGITS = 4;

    @ViewById
    protected PowaLabelInput li_nickname;
    @ViewById
    protected PowaLabelInput li_holder_name;
    @ViewById
    protected PowaLabelInput li_bank_name;
    @ViewById
    protected PowaLabelInput li_routing_no;
    @ViewById
    protected PowaLabelInput li_account_no;
    @ViewById
    protected PowaLabelInput li_account_type;
    @ViewById
    protected PowaLabelInput li_business_name;

    @StringRes @NotNull
    protected String required_input_empty;
    @StringRes @NotNull
    protected String required_input_invalid;
    @StringRes @NotNull
    protected String account_new_ach_input_alias;
    @StringRes @NotNull
    protected String account_new_ach_input_holdername;
    @StringRes @NotNull
    protected String account_new_ach_input_bank_name;
    @StringRes @NotNull
    protected String account_new_ach_input_routingno;
    @StringRes @NotNull
    protected String account_new_ach_error_input_acctno_length;
    @StringRes @NotNull
    protected String account_new_ach_error_input_type_empty;
    @StringRes @NotNull
    protected String account_new_ach_input_type_business;
    @StringRes @NotNull
    protected String account_new_ach_input_businessname;

    /**
     * Request code for the tooltip screen. While it is null, taps on the help icon are not
     * consumed and reach the text field as usual.
     */
    private Integer requestCodeToolTips;

    public ACHViewHolder(Context context) {
        super(context);
    }

    public ACHViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequestCodeToolTips(Integer requestCodeToolTips) {
        this.requestCodeToolTips = requestCodeToolTips;
    }

    @AfterViews
    protected void initNormal() {
        // Each required field gets an empty-input check whose message is required_input_empty
        // formatted with the field's label. The strings are already loaded when this runs, so the
        // formatting has values to work with.
        li_nickname.bind(EmptyInputValidationService.create(getContext(), String.format(required_input_empty, account_new_ach_input_alias)));
        li_holder_name.bind(EmptyInputValidationService.create(getContext(), String.format(required_input_empty, account_new_ach_input_holdername)));
        li_bank_name.bind(EmptyInputValidationService.create(getContext(), String.format(required_input_empty, account_new_ach_input_bank_name)));
        li_routing_no.bind(createPatternService(ROUTING_NUMBER, String.format(required_input_invalid, account_new_ach_input_routingno)));
        // The account number uses the length message as its only failure text, so any input that
        // does not match, letters included, is reported with that message.
        li_account_no.bind(createPatternService(ACCOUNT_NUMBER, account_new_ach_error_input_acctno_length));
        li_account_type.bind(EmptyInputValidationService.create(getContext(), account_new_ach_error_input_type_empty));
        li_business_name.bind(EmptyInputValidationService.create(getContext(), String.format(required_input_empty, account_new_ach_input_businessname)));
        // Stays hidden until a business type is chosen. validateUserInput skips hidden inputs, so
        // a personal account never fails on an empty business name.
        li_business_name.setVisibility(View.GONE);

        // The type is chosen from a list screen, never typed.
        final EditText etType = li_account_type.getEditText();
        // The field is not focusable, so no keyboard opens. A click opens the selector instead and
        // passes the current text as the selected type.
        etType.setFocusable(false);
        li_account_type.setExpandable(true);
        etType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to the host activity under REQUEST_ACCOUNT_TYPE, and the
                // host must pass it to refreshBankAccountType.
                AchAccountsAddAccountTypeSelectorActivity_.intent(getContext())
                        .mAccountTypeSelected(etType.getText().toString())
                        .startForResult(REQUEST_ACCOUNT_TYPE);
            }
        });

        // A tap on the help icon at the end of the routing number field explains where to find
        // the routing and account numbers.
        li_routing_no.setRightBoxImage(R.drawable.btn_help);
        li_routing_no.getEditText().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right-hand drawable. When it is null,
                // the tap is ignored.
                Drawable help = ((EditText) v).getCompoundDrawables()[2];
                // A tap counts only on release, and only within the icon's width from the right
                // padding edge. For example, with a width of 600, right padding of 20 and a 48-px
                // icon, x from 532 upward opens the tooltip.
                if (event.getAction() == MotionEvent.ACTION_UP && help != null && requestCodeToolTips != null
                        && event.getX() >= v.getWidth() - v.getPaddingRight() - help.getBounds().width()) {
                    TooltipActivity.startforResult((Activity) getContext(), requestCodeToolTips,
                            TooltipActivity.Option.ACH_HOLDER_ROUTINGNO_ACCTNO);
                    // Returning true stops the field from handling this tap. Every other touch
                    // returns false, so normal editing still works.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Takes the type chosen in the selector; data is null when the selector was left without a
     * choice, which keeps the current type.
     */
    public void refreshBankAccountType(Intent data) {
        if (data != null && data.hasExtra(AchAccountsAddActivity.sAccountTypeKey)) {
            li_account_type.getEditText().setText(data.getStringExtra(AchAccountsAddActivity.sAccountTypeKey));
            // The business name field follows the new type. Switching back to personal hides the
            // field, which drops it from validation and from getAccountDetail.
            li_business_name.setVisibility(isBusiness() ? View.VISIBLE : View.GONE);
        }
    }

    public void prefill(AccountDetail account) {
        li_nickname.getEditText().setText(account.getAlias());
        li_holder_name.getEditText().setText(account.getAccountHolderName());
        li_bank_name.getEditText().setText(account.getBankName());
        li_routing_no.getEditText().setText(account.getRoutingNumber());
        li_account_no.getEditText().setText(account.getAccountNumber());
        // The type text and the business name visibility are set only when the account has a type;
        // otherwise the type field keeps its current text.
        if (account.getBankAccountType() != null) {
            boolean business = BankAccountType.BUSINESS.equals(account.getBankAccountType());
            // The business label comes from the same string resource as
            // account_new_ach_input_type_business, so isBusiness recognises a prefilled business
            // account.
            li_account_type.getEditText().setText(getResources().getString(business
                    ? R.string.account_new_ach_input_type_business : R.string.account_new_ach_input_type_personal));
            li_business_name.getEditText().setText(account.getBusinessName());
            li_business_name.setVisibility(business ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The input should pass validateUserInput first.
     */
    public AccountDetail getAccountDetail() {
        String accountNumber = li_account_no.getEditText().getText().toString();
        AccountDetail ad = new AccountDetail();
        ad.setType(AccountType.ACH_CURRENT);
        ad.setAlias(li_nickname.getEditText().getText().toString());
        ad.setAccountHolderName(li_holder_name.getEditText().getText().toString());
        ad.setBankName(li_bank_name.getEditText().getText().toString());
        ad.setRoutingNumber(li_routing_no.getEditText().getText().toString());
        ad.setAccountNumber(accountNumber);
        // Keeps the last four characters, so "123456789" gives "6789". Math.max covers shorter
        // text: "12" stays "12" instead of throwing.
        ad.setMaskedAccountNumber(accountNumber.substring(Math.max(0, accountNumber.length() - MASKED_DIGITS)));
        // Any type text other than the business label, including an empty field, gives PERSONAL.
        ad.setBankAccountType(isBusiness() ? BankAccountType.BUSINESS : BankAccountType.PERSONAL);
        if (isBusiness()) {
            ad.setBusinessName(li_business_name.getEditText().getText().toString());
        }
        return ad;
    }

    /**
     * Collects the messages of all invalid fields, one per line, and focuses the first of them.
     */
    public void validateUserInput() throws UiInputException {
        StringBuilder messages = new StringBuilder();
        EditText first = null;
        PowaLabelInput[] inputs = {li_nickname, li_holder_name, li_bank_name, li_routing_no, li_account_no, li_account_type, li_business_name};
        for (PowaLabelInput input : inputs) {
            if (input.getVisibility() == View.VISIBLE && !input.isValid()) {
                // A newline goes before every message except the first. For example, an empty
                // nickname and a short account number give the nickname message, a newline, then
                // the account number message.
                messages.append(first == null ? "" : "\n").append(input.getFailedReason());
                if (first == null) {
                    first = input.getEditText();
                }
            }
        }
        if (first != null) {
            // Thrown only when at least one visible input failed. The exception carries the first
            // failing field, which is the one to focus.
            throw new UiInputException(first, messages.toString(), true, false);
        }
    }

    /**
     * Sets a pattern and a failure message on the service returned by
     * PatternValidationService_.getInstance_.
     */
    private PatternValidationService createPatternService(Pattern pattern, String failedReason) {
        PatternValidationService service = PatternValidationService_.getInstance_(getContext());
        service.setPattern(pattern);
        service.setFailedReason(failedReason);
        return service;
    }

    private boolean isBusiness() {
        // TextUtils.equals compares the label and the field's text by content. The match therefore
        // depends on the selector returning exactly the business label.
        return TextUtils.equals(account_new_ach_input_type_business, li_account_type.getEditText().getText());
    }
}
