/*
 * Builds a card-entry form from four labelled inputs (nickname, card number, holder name and
 * expiry) plus a card-type icon, and wires validators into them once the layout's views are bound.
 * Each card-number edit goes through a CreditCardTextWatcher. The type it detects sets the icon
 * and, until the user types a nickname of their own, an automatic nickname made from a string
 * resource and the last four digits. The expiry field opens a month/year picker instead of the
 * keyboard and stores the last day of the chosen month. validateUserInput gathers failure messages
 * across the fields, and getAccountDetail turns the field texts into an AccountDetail; both rely
 * on initNormal having run first.
 */
package com.belranix.znap.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.validate.CreditCardTypeValidationService;
import com.belranix.znap.core.validate.CreditCardTypeValidationService_;
import com.belranix.znap.core.validate.CreditCardValidationService;
import com.belranix.znap.core.validate.CreditCardValidationService_;
import com.belranix.znap.core.validate.DateValidationService;
import com.belranix.znap.core.validate.DateValidationService_;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.InputLengthValidationService;
import com.belranix.znap.core.validate.InputLengthValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.CustomExpiryDateNoDayDatePickerDialog;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.UiService;
import com.belranix.znap.validator.CreditCardTextWatcher;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(R.layout.widget_credit_card_view_holder)
public class CreditCardViewHolder extends FrameLayout {

    /**
     * Log tag used by the card-type, date-picker and parse-failure log calls below.
     */
    private static final String TAG = CreditCardViewHolder.class.getSimpleName();

    @ViewById
    protected PowaLabelInput li_nickname;
    @ViewById
    protected PowaLabelInput li_credit_card_num;
    @ViewById
    protected PowaLabelInput li_name_on_card;
    @ViewById
    protected PowaLabelInput li_expire_date;
    @ViewById
    protected ImageView iv_card_type;

    /**
     * Used as a format pattern with one argument, the field's label, to build the "required"
     * messages below.
     */
    @StringRes
    @NotNull
    protected String required_input_empty;
    @StringRes
    @NotNull
    protected String required_input_invalid;
    @StringRes @NotNull
    protected String setting_address_new_input_alias;
    @StringRes @NotNull
    protected String account_new_cc_input_alias;
    @StringRes @NotNull
    protected String account_new_cc_hint_cvv;
    @StringRes @NotNull
    protected String gateway_error_input_cc_cvc_invalid;
    @StringRes @NotNull
    protected String account_new_cc_error_cc_no_invalid;
    @StringRes @NotNull
    protected String account_new_cc_error_cc_no_empty;
    @StringRes @NotNull
    protected String account_new_btn_cc;
    @StringRes @NotNull
    protected String account_new_cc_input_cardno;
    @StringRes @NotNull
    protected String gateway_error_cc_no_invalid;
    @StringRes @NotNull
    protected String account_new_cc_error_input_cc_holdername_empty;
    @StringRes @NotNull
    protected String account_new_cc_input_expiry;
    @StringRes @NotNull
    protected String account_new_cc_hint_cvv_amex;
    @StringRes @NotNull
    protected String account_new_cc_input_cvv;
    @StringRes @NotNull
    protected String account_new_cc_input_holdername;
    @StringRes @NotNull
    protected String account_new_cc_error_input_cc_holdername_character_limit;
    @StringRes
    @NotNull
    protected String toast_variable_wrongformat;
    @StringRes
    @NotNull
    protected String error_account_type_not_supported;

    /**
     * The alias strings are looked up by resource name in generateDefaultCardAlias, so the suffix
     * of each name has to match the lowercased card type text.
     */
    @StringRes @NotNull
    protected String acct_alias_a;
    @StringRes @NotNull
    protected String acct_alias_v;
    @StringRes @NotNull
    protected String acct_alias_m;
    @StringRes @NotNull
    protected String acct_alias_d;
    @StringRes @NotNull
    protected String acct_alias_j;
    @StringRes @NotNull
    protected String acct_alias_c;
    @StringRes @NotNull
    protected String acct_alias_u;
    @StringRes @NotNull
    protected String acct_alias_n;

    @StringRes
    @NotNull
    protected String error_card_expired;

    protected Integer requestCodeToolTips;

    /**
     * Inner EditTexts of the labelled inputs, cached in initNormal; they are null before it runs.
     */
    protected EditText et_nickname;
    protected EditText et_credit_card_num;
    protected EditText et_name_on_card;
    protected EditText et_expire_date;

    /**
     * Kept as a field rather than bound to the card-number input, because validateUserInput runs
     * it on its own, and only after the bound checks have passed.
     */
    protected CreditCardTypeValidationService creditCardTypeValidationService;

    /**
     * Created once in initNormal and shown again on each tap of the expiry field.
     */
    private DatePickerDialog dpdExpiry;
    /**
     * Read here and by getAccountDetail and generateDefaultCardAlias, so all three see the type
     * detected from the latest card-number text.
     */
    private CreditCardTextWatcher mCCTW;

    private static final int VISA_CARD_CVV_LENGTH = 3;
    private static final int AE_CARD_CVV_LENGTH   = 4;

    private InputLengthValidationService visaCvvMaxLengthService;
    /**
     * Recomputed on every card-number change; true only while the detected type is AccountType.V.
     */
    private boolean isVisa;

    public void setRequestCodeToolTips(Integer requestCodeToolTips) {
        this.requestCodeToolTips = requestCodeToolTips;
    }

    /**
     * True once the user has left non-empty text in the nickname. While it is set, card-number
     * changes no longer overwrite the nickname. Clearing the field resets it, so automatic aliases
     * resume.
     */
    private boolean nicknameModified;

    /**
     * Raised around the watcher's own setText on the nickname, so the nickname watcher does not
     * treat the generated alias as a user edit.
     */
    private boolean updatingNickname;

    public CreditCardViewHolder(Context context) {
        super(context);
    }

    public CreditCardViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreditCardViewHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    protected void initNormal() {
        et_nickname = li_nickname.getEditText();
        et_credit_card_num = li_credit_card_num.getEditText();
        et_name_on_card = li_name_on_card.getEditText();
        et_expire_date = li_expire_date.getEditText();

        // Runs after each card-number change. The watcher must exist before it is attached to the
        // number field further down.
        mCCTW = new CreditCardTextWatcher(new CreditCardTextWatcher.OnAfterChangedListener() {

            public void onChanged() {
                AccountType cardType = mCCTW.getCardType();

                if (cardType != null) {
                    Log.d(TAG, cardType.toString());

                    iv_card_type.setImageResource(CreditCard.getCardTypeNormalResId(cardType));

                    // Built lazily on the first recognised type and then reused for later changes.
                    if(visaCvvMaxLengthService == null) {
                        visaCvvMaxLengthService = InputLengthValidationService_.getInstance_(getContext());
                        visaCvvMaxLengthService.setmTaskMask(2);
                        visaCvvMaxLengthService.setmLimit(VISA_CARD_CVV_LENGTH);
                        visaCvvMaxLengthService.setFailedReason(account_new_cc_error_cc_no_invalid);
                    }

                    if (AccountType.A.equals(cardType))
                        isVisa = false;
                    else if (AccountType.V.equals(cardType))
                        isVisa = true;
                    else
                        isVisa = false;

                } else {
                    // An empty BitmapDrawable clears whatever icon an earlier, recognised number
                    // had set.
                    iv_card_type.setImageDrawable(new BitmapDrawable());

                    isVisa = false;
                }

                // The alias is regenerated only while the user has not chosen a nickname and the
                // number passes its bound checks. For example, a type whose text is "V" and a
                // number ending 1234 give the acct_alias_v string followed by "1234".
                if (!nicknameModified && li_credit_card_num.isValid()) {
                    updatingNickname = true;
                    li_nickname.getEditText().setText(generateDefaultCardAlias());
                    updatingNickname = false;
                }
            }
        });

        // NickName
        EmptyInputValidationService nickNameNotEmptyValidationService = EmptyInputValidationService_.getInstance_(getContext());
        // With required_input_empty holding one %s, the nickname label is substituted into it to
        // give the message.
        nickNameNotEmptyValidationService.setFailedReason(String.format(required_input_empty, account_new_cc_input_alias));

        li_nickname.bind(nickNameNotEmptyValidationService);
        li_nickname.setOnValidateListener(new PowaLabelInputValidateListener() {
            CharSequence originalMessage = li_nickname.getLabel();

            @Override
            public void onValidate(View view, boolean isValid, String failedReason) {
                super.onValidate(view, isValid, failedReason);
            }
        });

        li_nickname.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Programmatic updates leave the flag alone; a user edit sets it to whether the
                // field now holds any text.
                if (!updatingNickname) {
                    if (TextUtils.isEmpty(li_nickname.getEditText().getText()))
                        nicknameModified = false;
                    else
                        nicknameModified = true;
                }
            }
        });

        // CardNum
        et_credit_card_num.addTextChangedListener(mCCTW);

        // Expiry Date
        Calendar cal = Calendar.getInstance();
        // Today's year, month and day are the picker's starting values.
        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);

        ZnapLocaleManager localeManager = ZnapLocaleManager.getInstance(getContext());
        localeManager.setLocale(localeManager.getLocale());

        // Picks only month and year. The day argument passed to the callback is ignored.
        dpdExpiry = new CustomExpiryDateNoDayDatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Log.d(TAG, "Received. " + Integer.toString(year) + "/" + Integer.toString(month));

                // Moves to the last day of the chosen month: day 1, plus one month, minus one day.
                // For February of a leap year, month index 1 becomes 1 March and then 29 February.
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, 1);
                cal.add(Calendar.MONTH, 1);
                cal.add(Calendar.DAY_OF_MONTH, -1);

                // Text is written in the shared expiry format, the same one getAccountDetail
                // parses back.
                et_expire_date.setText(FormatUtils.getPowaExpiryDateFormat(getContext()).format(cal.getTime()));

                // Moves focus on so the user continues without touching the expiry field again.
                UiService.focusNextView(et_expire_date);
            }
        }, mYear, mMonth, mDay);

        // Do not show the soft keyboard
        et_expire_date.setOnTouchListener(new OnTouchListener() {
            // Opens the picker only on ACTION_UP, so one tap shows it once. Returning false lets
            // the EditText still handle the touch and take focus.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dpdExpiry.show();

                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                return false;
            }
        });

        // Do not display the soft keyboard
        et_expire_date.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus can also arrive through keyboard navigation, so the soft keyboard is
                // hidden here too.
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // Cardno
        InputLengthValidationService creditCardNumLengthValidationService = InputLengthValidationService_.getInstance_(getContext());
        creditCardNumLengthValidationService.setmTaskMask(8);
        creditCardNumLengthValidationService.setmLimit(0);
        creditCardNumLengthValidationService.setFailedReason(String.format(required_input_empty, account_new_cc_input_cardno));

        creditCardTypeValidationService = CreditCardTypeValidationService_.getInstance_(getContext());
        // Only these four types pass the type check that validateUserInput runs.
        AccountType[] acceptedAccountTypes = {AccountType.VISA, AccountType.MASTER, AccountType.AMEX, AccountType.DISCOVER};
        creditCardTypeValidationService.setAcceptedAccountType(Arrays.asList(acceptedAccountTypes));
        creditCardTypeValidationService.setFailedReason(error_account_type_not_supported);

        CreditCardValidationService creditCardFormatValidationService = CreditCardValidationService_.getInstance_(getContext());
        creditCardFormatValidationService.setFailedReason(String.format(required_input_invalid, account_new_cc_input_cardno));

        // Both checks are bound, so li_credit_card_num.isValid() (also used for the automatic
        // alias) reflects length and format together.
        li_credit_card_num.bind(creditCardNumLengthValidationService);
        li_credit_card_num.bind(creditCardFormatValidationService);
        li_credit_card_num.setOnValidateListener(new PowaLabelInputValidateListener() {
            CharSequence originalMessage = li_credit_card_num.getLabel();
            @Override
            public void onValidate(View view, boolean isValid, String failedReason) {

                // Resets the right-hand box image on every validation before the default handling
                // runs.
                li_credit_card_num.setRightBoxImage(-1);

                super.onValidate(view, isValid, failedReason);
            }
        });

        // Expiry Date
        InputLengthValidationService expiryDateValidationService = InputLengthValidationService_.getInstance_(getContext());
        expiryDateValidationService.setmTaskMask(8);
        expiryDateValidationService.setmLimit(0);
        expiryDateValidationService.setFailedReason(String.format(required_input_empty, account_new_cc_input_expiry));

        DateValidationService expiryDateDateValidationService = DateValidationService_.getInstance_(getContext());
        expiryDateDateValidationService.setContext(getContext());
        expiryDateDateValidationService.setmTaskMask(2);
        // Expiry is checked against the moment this view was set up, not the moment of each
        // validation.
        expiryDateDateValidationService.setDate(new Date());
        expiryDateDateValidationService.setFailedReason(error_card_expired);

        li_expire_date.bind(expiryDateValidationService);
        li_expire_date.bind(expiryDateDateValidationService);
        li_expire_date.setOnValidateListener(new PowaLabelInputValidateListener());
        li_expire_date.setExpandable(true);

        // Nameoncard
        InputLengthValidationService nameOnCardNotEmptyValidationService = InputLengthValidationService_.getInstance_(getContext());
        nameOnCardNotEmptyValidationService.setmTaskMask(8);
        nameOnCardNotEmptyValidationService.setmLimit(0);
        nameOnCardNotEmptyValidationService.setFailedReason(String.format(required_input_empty, account_new_cc_input_holdername));

        InputLengthValidationService nameOnCardLengthLowerBoundValidationService = InputLengthValidationService_.getInstance_(getContext());
        nameOnCardLengthLowerBoundValidationService.setmTaskMask(8);
        nameOnCardLengthLowerBoundValidationService.setmLimit(2);
        nameOnCardLengthLowerBoundValidationService.setFailedReason(account_new_cc_error_input_cc_holdername_character_limit);

        InputLengthValidationService nameOnCardLengthUpperBoundValidationService = InputLengthValidationService_.getInstance_(getContext());
        nameOnCardLengthUpperBoundValidationService.setmTaskMask(1);
        nameOnCardLengthUpperBoundValidationService.setmLimit(26);
        nameOnCardLengthUpperBoundValidationService.setFailedReason(account_new_cc_error_input_cc_holdername_character_limit);

        li_name_on_card.bind(nameOnCardNotEmptyValidationService);
        li_name_on_card.setOnValidateListener(new PowaLabelInputValidateListener() {
            CharSequence originalMessage = li_name_on_card.getLabel();

            @Override
            public void onValidate(View view, boolean isValid, String failedReason) {
                super.onValidate(view, isValid, failedReason);
            }
        });

        // Cvv
        InputLengthValidationService cscNotEmptyValidationService = InputLengthValidationService_.getInstance_(getContext());
        cscNotEmptyValidationService.setmTaskMask(8);
        cscNotEmptyValidationService.setmLimit(0);
        cscNotEmptyValidationService.setFailedReason(account_new_cc_error_cc_no_invalid);

        InputLengthValidationService cscMaxLengthValidationService = InputLengthValidationService_.getInstance_(getContext());
        cscMaxLengthValidationService.setmTaskMask(2);
        cscMaxLengthValidationService.setmLimit(4);
        cscMaxLengthValidationService.setFailedReason(account_new_cc_error_cc_no_invalid);
    }

    /**
     * Reads the current field texts as they are and does not validate them; callers run
     * validateUserInput first. The card number needs at least four characters for the masked
     * suffix.
     */
    public AccountDetail getAccountDetail() {
        String nickname = et_nickname.getText().toString();
        String creditCardNum    = et_credit_card_num.getText().toString();
        String name    = et_name_on_card.getText().toString();
        String date = et_expire_date.getText().toString();

        Calendar cal = Calendar.getInstance();
        try {
            // If parsing fails, the warning is logged and cal keeps the current time. Otherwise
            // the parsed date moves one month forward less one day, so a date parsed as the 1st of
            // a month becomes that month's last day.
            cal.setTime(FormatUtils.getPowaExpiryDateFormat(getContext()).parse(date));
            cal.add(Calendar.MONTH, 1);
            cal.add(Calendar.DAY_OF_MONTH, -1);
        } catch (ParseException e) {
            Log.w(TAG, e.toString());
        }

        AccountDetail ad = new AccountDetail();
        ad.setAlias(nickname);
        ad.setType(mCCTW.getCardType());
        ad.setAccountNumber(creditCardNum);
        // The masked number is the last four characters, e.g. "4111111111111111" gives "1111".
        ad.setMaskedAccountNumber(creditCardNum.substring(creditCardNum.length() - 4));
        ad.setAccountHolderName(name);
        // The millisecond value goes through DateTimeHelper to get the form the server expects.
        ad.setExpiryDate(DateTimeHelper.getInstance().getServerUseDateInLong(cal.getTimeInMillis()));
        return ad;
    }

    /**
     * Checks nickname, card number, holder name and expiry in that order. Each failing field adds
     * at most one line; the card-type check runs only when the bound number checks pass.
     */
    public void validateUserInput() throws UiInputException {
        StringBuilder alarmString = new StringBuilder(0);

        EditText etToFocus = null;

        // Nickname
        if (!li_nickname.isValid()) {
            etToFocus = setAlarmMessage(etToFocus, et_nickname, alarmString, li_nickname.getFailedReason());
        }
        // Cardno
        if (!li_credit_card_num.isValid()) {
            etToFocus = setAlarmMessage(etToFocus, et_credit_card_num, alarmString, li_credit_card_num.getFailedReason());
        } else if(!creditCardTypeValidationService.isValid(li_credit_card_num.getEditText().getText().toString())) {
            etToFocus = setAlarmMessage(etToFocus, et_credit_card_num,  alarmString, creditCardTypeValidationService.getFailedReason());
        }
        // Nameoncard
        if (!li_name_on_card.isValid()) {
            etToFocus = setAlarmMessage(etToFocus, et_name_on_card, alarmString, li_name_on_card.getFailedReason());
        }
        // Expirydate
        if (!li_expire_date.isValid()) {
            etToFocus = setAlarmMessage(etToFocus, et_expire_date, alarmString, li_expire_date.getFailedReason());
        }

        // Only the first failing field becomes the focus target. The exception carries every
        // collected message joined by newlines.
        if (etToFocus != null) {
            throw new UiInputException(etToFocus, alarmString.toString(), true, false);
        }
    }

    /**
     * Month is taken as 1-based. Calendar months are 0-based, so setting expiryMonth lands on day
     * 1 of the next month, and one day back gives the last day of expiryMonth. With 12, lenient
     * Calendar rolls to January of the next year, and the result is 31 December. A zero month or
     * year leaves the expiry field untouched.
     */
    public void setScannedInformation(String creditCardNumber, int expiryMonth, int expiryYear) {
        // Setting the number fires the card watcher, which updates the icon and may set an
        // automatic nickname.
        et_credit_card_num.setText(creditCardNumber);

        if (expiryMonth != 0 && expiryYear != 0) {
            Calendar cal = Calendar.getInstance();
            cal.set(expiryYear, expiryMonth, 1);
            cal.add(Calendar.DAY_OF_MONTH, -1);

            et_expire_date.setText(FormatUtils.getPowaExpiryDateFormat(getContext()).format(cal.getTime()));
        }
    }

    /**
     * Appends "hint: reason" and returns the earliest failing field, so the first failure stays
     * the focus target. A newline goes first whenever an earlier field already failed, even if
     * that field added no text. An empty reason adds nothing, but the field can still become the
     * focus target.
     */
    protected EditText setAlarmMessage(EditText etTarget, EditText etHost, StringBuilder stb, String st) {
        if (!st.isEmpty()) {
            stb.append(etTarget == null ? "" : "\n")
                    .append(etHost.getHint())
                    .append(": ")
                    .append(st);
        }

        return etTarget != null ? etTarget : etHost;
    }

    /**
     * The number is set first and fires the card watcher. The icon and nickname are set afterwards
     * so they replace whatever the watcher produced. A non-empty saved alias also marks the
     * nickname as user-modified through its watcher.
     */
    public void prefill(AccountDetail cc) {
        et_credit_card_num.setText(cc.getAccountNumber());
        iv_card_type.setImageResource(CreditCard.cardTypeToId.get(cc.getType()));
        et_name_on_card.setText(cc.getAccountHolderName());
        et_expire_date.setText(DateTimeHelper.getInstance().getMobileUseFormattedExpiryDate(getContext(), cc.getExpiryDate()));
        et_nickname.setText(cc.getAlias());
    }

    private String getStringResourceByName(String aString)
    {
        String packageName = getContext().getPackageName();
        // getIdentifier returns 0 when no string has that name, and getString(0) then throws
        // Resources.NotFoundException, which the caller catches.
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getContext().getString(resId);
    }

    /**
     * Returns "" whenever any step fails: a number shorter than four characters, no detected card
     * type, or no alias string for the type.
     */
    private String generateDefaultCardAlias() {
        String s = "";
        try {
            String cardFullNumber = this.et_credit_card_num.getText().toString();
            int l = cardFullNumber.length();
            String number = cardFullNumber.substring(l - 4, l);

            String alias_card = getStringResourceByName("acct_alias_"+ this.mCCTW.getCardType().toString().toLowerCase());
            s = alias_card + number;
        }
        catch (Exception e) {
            s = "";
        }

        return s;
    }
}
