/*
 * Collects a new ACH bank account through ACHViewHolder, optionally prefilled from the
 * "EXTRA_PARAMS_ACCOUNT" extra. When the action bar button is tapped, the holder validates the
 * input, and on success the entered AccountDetail is wrapped in an AddAccountRequest and passed to
 * AchAddAccountConfirmActivity. startForResult does not open this screen directly: it goes through
 * startProcessingActivity together with an address-list request, whose responses come in as
 * mApiResponses. onActivityResult forwards a successful confirm or add result to this screen's
 * caller. As an AccountManagement, the screen reports ADD mode and builds an add-external-account
 * task from the holder's current values.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.account.AddAccountRequest;
import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.v4.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v3.request.AccountServiceRequestFactory;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.service.account.AccountManagement;
import com.belranix.znap.widgets.ACHViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_accounts_add_new_ach)
public class AchAccountsAddActivity extends PmaBaseActivity implements AccountManagement {

    private static final String TAG = AchAccountsAddActivity.class.getSimpleName();

    public static final String sAccountTypeKey = "mAccountTypeSelected";

    /**
     * These request codes are the cases onActivityResult tells apart. REQUEST_TOOLTIP_ROUNTINGNO
     * is handed to the holder instead.
     */
    private static final int REQUEST_ACCOUNT_TYPE = 0;
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_TOOLTIP_ROUNTINGNO = 2;
    private static final int REQUEST_ADD_CONFIRM = 3;

    @StringRes
    @NotNull
    protected
    String account_new_ach_header;

    @StringRes
    @NotNull
    protected
    String account_new_ach_next;

    @ViewById
    protected ACHViewHolder achHolder;

    /**
     * Filled from the extra named "mApiResponses", the same name startForResult passes to
     * startProcessingActivity.
     */
    @Extra
    protected List<ZnapResponse> mApiResponses;

    @Extra("EXTRA_PARAMS_ACCOUNT")
    protected AccountDetail mPrefillAccount;

    @StringRes
    @NotNull
    protected
    String required_input_empty;

    @StringRes
    @NotNull
    protected
    String required_input_invalid;

    @StringRes
    @NotNull
    protected
    String account_new_cc_error_input_cc_holdername_character_limit;

    @StringRes
    @NotNull
    protected
    String account_new_ach_input_alias;
    @StringRes
    @NotNull
    protected
    String account_new_ach_input_holdername;
    @StringRes
    @NotNull
    protected
    String account_new_ach_input_routingno;
    @StringRes
    @NotNull
    protected
    String account_new_ach_input_acctno;
    @StringRes
    @NotNull
    protected
    String account_new_ach_error_input_acctno_length;
    @StringRes
    @NotNull
    protected
    String account_new_ach_error_input_type_empty;
    @StringRes
    @NotNull
    protected
    String account_new_ach_input_type;
    @StringRes
    @NotNull
    protected
    String account_new_ach_input_type_personal;
    @StringRes
    @NotNull
    protected
    String account_new_ach_input_type_business;
    @StringRes
    @NotNull
    protected
    String account_new_ach_input_bank_name;
    @StringRes
    @NotNull
    protected
    String account_new_ach_input_businessname;

    private AccountServiceRequestFactory mAsrf;

    @AfterViews
    protected void initUi() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHeadingBar(account_new_ach_header);

        achHolder.setRequestCodeToolTips(REQUEST_TOOLTIP_ROUNTINGNO);

        // Prefill happens only when a prefill account was sent. The two-argument startForResult
        // puts null.
        if (mPrefillAccount != null) {
            achHolder.prefill(mPrefillAccount);
        }

        // The request factory is created last and bound to this activity.
        mAsrf = new AccountServiceRequestFactory(this);
    }

    /**
     * Next move to confirmation screen
     */
    @Override
    public boolean onCreateOptionsMenu(Menu pMenu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.menu_done, pMenu);

        MenuItem actionItem = pMenu.findItem(R.id.actionbar_button);
        // The title is lowercased, then its first letter is capitalized, e.g. "NEXT" becomes
        // "Next".
        actionItem.setTitle(StringUtils.capitalize(account_new_ach_next.toLowerCase()));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
        boolean ret;
        switch (pItem.getItemId()) {
            case android.R.id.home: {
                finish();
                ret = true;
            }
            break;
            case R.id.actionbar_button:
                onBottomButtonClick();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(pItem);
                break;
        }
        return ret;
    }

    /**
     * When validation fails, the UiInputException goes to handleUiInputException and no confirm
     * screen opens. When it succeeds, the request carries the holder's current detail, and
     * Boolean.FALSE is passed as isFromPayment.
     */
    private void onBottomButtonClick() {
        try {
            validateUserInput();

            AddAccountRequest aar = new AddAccountRequest();
            aar.setAccountDetail(achHolder.getAccountDetail());

            AchAddAccountConfirmActivity.startForResult(this, REQUEST_ADD_CONFIRM, aar, Boolean.FALSE);
        } catch (UiInputException e) {
            handleUiInputException(e);
        }
    }

    protected void validateUserInput() throws UiInputException {
        achHolder.validateUserInput();
    }

    @Override
    public void onBackPressed() {
        // Back is consumed only when checkPreBackPressed returns true. Here it always returns
        // false, so back falls through to the default.
        if (!checkPreBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * @return true if operation has been consumed, false otherwise
     */
    protected boolean checkPreBackPressed() {
        return false;
    }

    public static void startForResult(Activity caller, int requestCode) {
        startForResult(caller, requestCode, null);
    }

    public static void startForResult(Activity caller, int requestCode, AccountDetail prefillAccount) {
        Intent intent = new Intent(caller, AchAccountsAddActivity_.class);

        intent.putExtra("EXTRA_PARAMS_ACCOUNT", prefillAccount);

        // The processing launch runs an address-list request before this screen opens. Its
        // responses fill mApiResponses.
        GeneralApiTask generalApiTask = new GeneralApiTask(UserRESTServiceInfoFactory.listAddressesInfo(new AddressRequest()));

        PmaMasterHelperImpl_.getInstance_(caller).startProcessingActivity(intent, generalApiTask, "mApiResponses", requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ACCOUNT_TYPE:
                // The holder is refreshed whatever the result code, so a cancelled selection hands
                // it data that may be null.
                achHolder.refreshBankAccountType(data);
                break;
            case REQUEST_ADD:
                if (resultCode == RESULT_OK) {
                    // A successful REQUEST_ADD passes its data on to this screen's caller.
                    // REQUEST_ADD_CONFIRM below passes only the result code.
                    setResult(resultCode, data);
                    finish();
                }
                break;
            case REQUEST_ADD_CONFIRM:
                if (resultCode == RESULT_OK) {
                    setResult(resultCode);
                    finish();
                }
                break;
        }
        // super is called for every request code, including the codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleZnapException(ZnapException exception) {
        boolean consumed = true;

        // The two max-unverified errors are shown as a short toast whose message is formatted with
        // the error's "max" value, e.g. a pattern "at most %s" with max 3 shows "at most 3". Any
        // other error, and a null exception, goes to the base handler.
        if (exception != null &&
                (exception.getType().equals(ZnapException.TYPE.account_error_max_unverified_cc)
                        || exception.getType().equals(ZnapException.TYPE.account_error_max_unverified_ach))) {
            ToastUtils.makeText(this, String.format(exception.getMessage(this), exception.getValue("max")), Toast.LENGTH_SHORT).show();
        } else {
            consumed = super.handleZnapException(exception);
        }

        return consumed;
    }

    @Override
    public AccountDetail getAccount() {
        return achHolder.getAccountDetail();
    }

    @Override
    public MANAGEMENT_MODE getMode() {
        return MANAGEMENT_MODE.ADD;
    }

    @Override
    public GeneralApiTask getApiTask() {

        // A new request is built from the holder on each call, so the task reflects whatever the
        // form holds at that moment.
        AddAccountRequest tmpReq = new AddAccountRequest();
        tmpReq.setAccountDetail(getAccount());
        return new GeneralApiTask(
                AccountRESTServiceInfoFactory.addExternalAccountInfo(tmpReq)
        );

    }
}
