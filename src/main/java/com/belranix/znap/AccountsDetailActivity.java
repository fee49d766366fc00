/*
 * Shows the details of one payment account, either an ACH_CURRENT bank account or a card, and
 * launches the screens that change it. startProcessing builds an account-info API task and hands
 * it, with the intent, to the processing helper under the key "mApiResponses", which onPostCreate
 * then reads. initResponses takes the first account from the first response and sets mAccount,
 * mIsBankAccount, the paired-gear fields and the static payCodeFromOther. setUpUIComponent then
 * binds every row from that state. Row clicks start sub-screens with request codes, and
 * onActivityResult either reloads the account through the same initResponses and setUpUIComponent
 * pair, or finishes, or passes a chosen address or gear serial on.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.core.type.ActivationStatus;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.AccountRequest;
import com.belranix.mobile.rs.api.account.AccountResponse;
import com.belranix.mobile.rs.api.account.AddressRequest;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.PairedGear;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.mobile.rs.type.BankAccountType;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ProgressTask;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.helpers.QAContentDescGenHelper;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.QrCodeUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.widget.keypad.AlertKeypad;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.gear.GearConfirmPairingActivity;
import com.belranix.znap.gear.GearUnpairActivity;
import com.belranix.znap.helpers.PTDataHelper;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.cell.v2.AccountCell;
import com.belranix.znap.widgets.cell.v2.AccountCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_accounts_detail)
public class AccountsDetailActivity extends PmaBaseActivity
{
    /**
     * Log tag for the warnings written when a click handler or result branch throws.
     */
    private static final String TAG = AccountsDetailActivity.class.getSimpleName();

    /**
     * The activity itself, passed to AccountsSetLimitActivity from the daily-limit click handler.
     */
    Activity mActivity = this;

    /**
     * The account on screen; initResponses replaces it on every reload, and every cell setter
     * reads from it.
     */
    private AccountDetail mAccount;

    @ViewById
    protected LinearLayout ll_accounttype, ll_billingaddress, ll_businessname, ll_dailylimit, ll_expirydate, ll_lasttx, ll_remove, ll_rename, ll_verifyacc;

    @ViewById
    AccountCell account_cell;

    @ViewById
    AttributeCell accounttype_cell, billingaddress_cell, businessname_cell, dailylimit_cell, expirydate_cell, lasttx_cell, remove_cell, rename_cell;

    /**
     * Shared scratch object: each setter assigns a fresh instance before binding, so it never
     * changes the data object already bound to an earlier cell.
     */
    AttributeCellData attributeCellData = new AttributeCellData();

    /**
     * Fills in the account's currency code when the response has none, and is always the currency
     * used to format the daily limit.
     */
    @Extra("currency")
    protected Currency currency;

    /**
     * Copied onto the account on every initResponses; the three-argument startProcessing passes
     * false.
     */
    @Extra("isDefaultAccount")
    protected Boolean isDefaultAccount;

    @StringRes
    @NotNull
    protected  String
            address_noaddress,
            account_detail_header,
            account_detail_label_verify,
            account_detail_label_expiry,
            account_detail_label_billaddress,
            account_new_ach_input_type_personal,
            account_new_ach_input_type_business,
            account_new_completed_verified,
            account_new_ach_completed_later,
            account_new_ach_completed_verify;

    private String newDefaultAccPayCode;

    private AlertKeypad alertKeypad;

    /**
     * True only for AccountType.ACH_CURRENT; every other type is treated as a card, with an expiry
     * date and a billing address row.
     */
    private Boolean mIsBankAccount;
    /**
     * Set from whether the response carries a paired gear; the gear click handler uses it to
     * choose between unpairing and scanning.
     */
    private Boolean isPairedGear;
    private PairedGear gear;
    /**
     * Static, so it holds the pay code of whichever instance ran initResponses last; the reload
     * request and gear pairing both read it.
     */
    public static String payCodeFromOther;

    /**
     * Request codes for sub-screens. onActivityResult has explicit branches only for 0, 4, 7 and
     * 8; results for 1, 2, 3, 5, 6, 9, 10 or any other code go to the default branch, which
     * reloads the account.
     */
    static final int REQUEST_VERIFY = 0;
    private static final int REQUEST_CHANGE_NICKNAME = 1;
    private static final int REQUEST_ACCOUNT_SET_LIMIT = 2;
    private static final int REQUEST_SET_DEFAULT = 3;
    private static final int REQUEST_ACCOUNT_DELETE = 4;
    private static final int REQUEST_VIEW_TX = 5;
    private static final int REQUEST_CHANGE_BILLING_ADDR = 6;
    private static final int REQUEST_LIST_BILLING_ADDR = 7;
    private static final int REQUEST_GET_GEAR_ID = 8;
    private static final int REQUEST_PAIR_GEAR = 9;
    private static final int REQUEST_UNPAIR_GEAR = 10;

    /**
     * Given the current account in initResponses and used for the verification redirect.
     */
    @Bean
    protected AccountService      mAccountService;

    /**
     * initResponses must run before setUpUIComponent because every setter reads mAccount and
     * mIsBankAccount. The intent must carry a list whose first element is an AccountResponse, or
     * the cast or get(0) throws.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        initResponses((List<Object>) getIntent().getSerializableExtra("mApiResponses"));

        setUpUIComponent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only the first response and its first account are used; any others are ignored.
     */
    private void initResponses(List<Object> responses)
    {
        AccountResponse ar = (AccountResponse) responses.get(0);
        mAccount = ar.getAccount().getAccounts().get(0);

        // The currency extra is applied only when the server sent no code; a code the server did
        // send is kept.
        if (mAccount.getCurrencyCode() == null)
        {
            if (currency != null)
            {
                mAccount.setCurrencyCode(currency.getCurrencyCode());
            }
        }

        mAccount.setDefaultAccount(isDefaultAccount);
        mAccountService.setAccountDetail(mAccount);

        // Throws if the account type is null; any type other than ACH_CURRENT makes this false.
        mIsBankAccount = mAccount.getType().equals(AccountType.ACH_CURRENT);

        isPairedGear = (mAccount.getPairedGear() != null);
        if (isPairedGear){
            gear = mAccount.getPairedGear();
        }

        // Refreshed on every load, so later reloads and pairing use the pay code of the account
        // just shown.
        payCodeFromOther = mAccount.getPayCode();

    }

    /**
     * A ZnapException carried in data is offered to handleZnapException first; if it is handled,
     * none of the branches run and super is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        ZnapException e = getZnapException(data);
        if (!handleZnapException(e)) {
            try {
                String acctName;
                // The default label is written first, but Java still matches the case labels;
                // default runs only for request codes that have no case.
                switch (requestCode) {
                    default:
                        // reload
                        AccountRequest accRequest = new AccountRequest();
                        // The reload asks again for the pay code saved by the last initResponses,
                        // then rebinds the whole screen in onSuccess.
                        accRequest.setPayCode(payCodeFromOther);

                        ProgressTask pt = new ProgressTask(AccountsDetailActivity.this, R.id.progress, 0,
                                AccountRESTServiceInfoFactory.getAccountInfo(accRequest), new ProgressTask.ProgressCompleteHandler() {
                            @Override
                            public void onSuccess(int taskId, ArrayList<Object> responses) {
                                initResponses(responses);
                                setUpUIComponent();
                            }

                            @Override
                            public void onFail(int taskId, ZnapException e) {
                                // Errors the UI service does not handle are shown as a long toast
                                // with the exception's localized message.
                                if (!UiService.handleZnapException(AccountsDetailActivity.this, e)) {
                                    String errorString = e.getMessage(AccountsDetailActivity.this);
                                    ToastUtils.makeText(getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        pt.start();

                        // The set-default toast is shown as soon as the reload has been started.
                        if (resultCode == Activity.RESULT_OK) {
                            if (requestCode == REQUEST_SET_DEFAULT) {
                                ToastUtils.makeText(getApplicationContext(), R.string.account_set_default_sucess, Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Forwards the sub-screen's result code and data to this activity's
                        // caller.
                        setResult(resultCode, data);
                        break;
                    case REQUEST_VERIFY:
                        // On success this screen finishes at once; finish does not stop the
                        // method, so the toast below is still shown.
                        if (RESULT_OK == resultCode) {
                            setResult(RESULT_OK, data);
                            finish();
                            if (data != null && data.getSerializableExtra("mApiResponses") != null) {
                                final ZnapResponse znapResponse = ((List<ZnapResponse>) data.getSerializableExtra("mApiResponses")).get(0);
                                // The toast appears only when the first returned response has
                                // error code 0, for example "%s verified" filled with the masked
                                // account number.
                                if (znapResponse.getErrorCode().intValue() == 0) {
                                    acctName = mAccount.getMaskedAccountNumber();
                                    acctName = String.format(account_new_completed_verified, acctName);

                                    Toast.makeText(this, acctName, Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        break;
                    case REQUEST_ACCOUNT_DELETE:
                        // return skips super.onActivityResult; a cancelled delete just breaks,
                        // with no reload.
                        if (RESULT_OK == resultCode) {
                            setResult(resultCode, data);
                            finish();
                            return;
                        }
                        break;
                    case REQUEST_LIST_BILLING_ADDR:
                        if (resultCode == RESULT_OK) {

                            // In the Taiwan locale an empty pick clears the address: the cell
                            // shows "not specified" and the update is sent with a null id. Outside
                            // that locale an empty pick makes get(0) throw, which the catch below
                            // logs.
                            if (ZnapLocaleManager.getInstance(this).isTaiwanCor() && PowaPickChoiceActivity.getSelectedItem(data).size() == 0)
                            {
                                ((AttributeCellData) billingaddress_cell.getCellData()).setValue(getString(R.string.address_label_not_specified));
                                processChangeBillingAddress(null);
                            }
                            else {
                                Address address = (Address) PowaPickChoiceActivity.getSelectedItem(data).get(0);

                                attributeCellData = new AttributeCellData();
                                attributeCellData.setLabel(getString(R.string.account_detail_label_billaddress));
                                attributeCellData.setValue(address.getAlias());
                                billingaddress_cell.bind(attributeCellData);
                                billingaddress_cell.setExpandable(true);

                                // The cell is updated before the server call; the result of that
                                // call comes back under REQUEST_CHANGE_BILLING_ADDR and triggers a
                                // reload.
                                processChangeBillingAddress(address.getAddressID());
                            }
                        }
                        break;

                    case REQUEST_GET_GEAR_ID:
                        // Runs whatever the result, before the success check.
                        ZnapManager.getInstance(this).setInApp();
                        if (RESULT_OK == resultCode) {
                            String gearSerial = null;
                            // A gearId extra takes priority; otherwise the serial is read from the
                            // QR scan result in the same intent.
                            if (!TextUtils.isEmpty(data.getStringExtra("gearId"))) {
                                gearSerial = data.getStringExtra("gearId");
                            } else {
                                QrCodeUtils.ScanResult sr = QrCodeUtils.decodeResult(data);
                                gearSerial = sr.getResult();
                            }

                            // Pairing uses the static pay code; its result, REQUEST_PAIR_GEAR,
                            // falls to the default branch and reloads.
                            GearConfirmPairingActivity.startProcessing(this, REQUEST_PAIR_GEAR, gearSerial, payCodeFromOther);
                        }
                        break;
                }
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setAccountCell()
    {
        AccountCellData acd = new AccountCellData();
        acd.setAccount(mAccount);

        // The verify-by-date text is turned off and the cell is bound as not checkable, since this
        // screen shows a single account and does not pick one.
        account_cell.setShowVerifyByDate(false);
        account_cell.bind(acd);
        account_cell.setCheckable(false);
    }

    private void setVerifyAccountll() {
        // Only ACTIVATED hides the verify row. For any other status the row is shown, and the
        // separators are changed so that it sits between the account cell and the detail rows.
        if (mAccount.getStatus().equals(ActivationStatus.ACTIVATED)) {
            ll_verifyacc.setVisibility(View.GONE);
        } else {
            ll_verifyacc.setVisibility(View.VISIBLE);

            account_cell.setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
            accounttype_cell.setTopSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
            lasttx_cell.setTopSeparator(SeparatorFactory.SeparatorType.LINE_SEPARATOR);
        }
    }

    private void setExpiryDateCell()
    {
        // Bank accounts have no expiry row; cards format the expiry date with DateTimeHelper.
        if (mIsBankAccount)
        {
            ll_expirydate.setVisibility(View.GONE);
        }
        else
        {
            ll_expirydate.setVisibility(View.VISIBLE);
            attributeCellData = new AttributeCellData();
            attributeCellData.setLabel(getString(R.string.account_detail_label_expiry));
            attributeCellData.setValue(DateTimeHelper.getInstance().getMobileUseFormattedExpiryDate(this, mAccount.getExpiryDate()));
            expirydate_cell.bind(attributeCellData);
        }
    }

    private void setDefaultBillingAddressCell()
    {
        // Cards only; when there is no address the value falls back to address_noaddress.
        if (!mIsBankAccount)
        {
            ll_billingaddress.setVisibility(View.VISIBLE);
            attributeCellData = new AttributeCellData();
            attributeCellData.setLabel(getString(R.string.account_detail_label_billaddress));

            if (mAccount.getAddress() != null) {
                attributeCellData.setValue(mAccount.getAddress().getAlias());
            } else {
                attributeCellData.setValue(address_noaddress);
            }

            billingaddress_cell.bind(attributeCellData);
            billingaddress_cell.setExpandable(true);
        }
        else
        {
            ll_billingaddress.setVisibility(View.GONE);
        }
    }

    private void setAccountTypeCell()
    {
        if (mIsBankAccount)
        {
            // Only business bank accounts show this row; personal bank accounts and cards hide it.
            if (mAccount.getBankAccountType().equals(BankAccountType.BUSINESS))
            {
                ll_accounttype.setVisibility(View.VISIBLE);
                attributeCellData = new AttributeCellData();
                attributeCellData.setLabel(getString(R.string.account_detail_label_accttype));
                // In this branch the type is BUSINESS, so the value is the business label.
                attributeCellData.setValue(mAccount.getBankAccountType().equals(BankAccountType.BUSINESS) ? account_new_ach_input_type_business : account_new_ach_input_type_personal);
                accounttype_cell.bind(attributeCellData);
            }
            else
            {
                ll_accounttype.setVisibility(View.GONE);
            }
        }
        else
        {
            ll_accounttype.setVisibility(View.GONE);
        }
    }

    private void setBusinessNameCell()
    {
        if (mIsBankAccount)
        {
            // Same rule as the account-type row: the business name shows only for business bank
            // accounts.
            if (mAccount.getBankAccountType().equals(BankAccountType.BUSINESS))
            {
                ll_businessname.setVisibility(View.VISIBLE);
                attributeCellData = new AttributeCellData();
                attributeCellData.setLabel(getString(R.string.account_detail_label_busnessname));
                attributeCellData.setValue(mAccount.getBusinessName());
                businessname_cell.bind(attributeCellData);
            }
            else
            {
                ll_businessname.setVisibility(View.GONE);
            }
        }
        else
        {
            ll_businessname.setVisibility(View.GONE);
        }
    }

    private void setDailyLimitCell()
    {
        // Both branches make the row visible, so every account type shows the daily limit.
        if (mIsBankAccount)
        {
            ll_dailylimit.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_dailylimit.setVisibility(View.VISIBLE);
        }

        attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(getString(R.string.account_detail_label_dailylimit));

        // Only a limit above zero is formatted, with the currency extra rather than the account's
        // code; null, zero or negative shows the "off" text. For example, a limit of 0 shows
        // "off".
        if (mAccount.getDailyLimit() != null && mAccount.getDailyLimit().signum() > 0)
        {
            String dailyLimit = FormatUtils.formatAmount(getApplicationContext(), currency, mAccount.getDailyLimit(), false, true);
            attributeCellData.setValue(dailyLimit);
        }
        else
        {
            attributeCellData.setValue(getString(R.string.account_detail_value_dailylimit_off));
        }

        dailylimit_cell.setExpandable(true);
        dailylimit_cell.bind(attributeCellData);
    }

    private void setLastTxcell()
    {
        attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(getString(R.string.account_detail_label_lasttx));

        // With no last transaction time, the "none" label is shown.
        if (mAccount.getLastTxTime() != null)
        {
            attributeCellData.setValue(DateTimeHelper.getInstance().getMobileUseFormattedDate(AccountsDetailActivity.this, mAccount.getLastTxTime()));
        }
        else
        {
            attributeCellData.setValue(getString(R.string.account_detail_label_lasttx_no));
        }

        lasttx_cell.setExpandable(true);
        lasttx_cell.bind(attributeCellData);
    }

    private void setRenameCell() {
        attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(getString(R.string.account_detail_label_rename));

        rename_cell.setExpandable(false);
        rename_cell.bind(attributeCellData);
    }

    /**
     * Label-only row, not expandable, with its first text view colored red.
     */
    private void setRemoveCell() {
        attributeCellData = new AttributeCellData();
        attributeCellData.setLabel(getString(R.string.account_detail_label_remove));

        remove_cell.setExpandable(false);
        remove_cell.bind(attributeCellData);

        ((TextView) remove_cell.findViewById(R.id.txt_cell_text_1)).setTextColor(getResources().getColor(
                R.color.text_color_red));
    }

    /**
     * Called once from onPostCreate and again after each successful reload, so every setter must
     * set visibility in both branches; otherwise a row shown for an earlier state would stay
     * visible.
     */
    private void setUpUIComponent()
    {
        restoreActionBar(account_detail_header);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        setAccountCell();
        setVerifyAccountll();
        setExpiryDateCell();
        setAccountTypeCell();
        setBusinessNameCell();
        setLastTxcell();
        setDefaultBillingAddressCell();
        setDailyLimitCell();
        setRenameCell();
        setRemoveCell();

		// Passes the bound cells under the PAYMENT_METHOD key, once more on each rebind.
		QAContentDescGenHelper.generate("PAYMENT_METHOD",
										account_cell,
										accounttype_cell,
										expirydate_cell,
										businessname_cell,
										lasttx_cell,
										billingaddress_cell,
										dailylimit_cell,
										rename_cell,
										remove_cell);
    }

    private void processVerify() {
        // flurry - account verify details
        FlurryManager.getInstance().logEvent(this, FlurryEvent.MYACCOUNT_PAYMENT_VERIFY_CREDITCARD);

        // The account service performs the redirect; its result comes back here under
        // REQUEST_VERIFY.
        mAccountService.verificationPageRedirection(REQUEST_VERIFY, false, false);
    }

    private void processChangeNickname() {
        // flurry - account update
        FlurryManager.getInstance().logEvent(this, FlurryEvent.MYACCOUNT_PAYMENT_UPDATE);

        AccountsUpdateNicknameActivity.startProcessing(this, REQUEST_CHANGE_NICKNAME, mAccount);
    }

    private void processDeleteAcc() {
        AccountsRemovePaymentMethodActivity.startProcessing(this, REQUEST_ACCOUNT_DELETE, mAccount);
    }

    /**
     * A null addrId sends the request with no address attached, which is how the Taiwan empty pick
     * clears it. Unlike the reload, this uses mAccount's own pay code.
     */
    private void processChangeBillingAddress(Long addrId) {
        // flurry
        FlurryManager.getInstance().logEvent(this, FlurryEvent.MYACCOUNT_PAYMENT_UPDATE);

        AddressRequest addrReq = new AddressRequest();

        Address addr = new Address();
        if (addrId != null) {
            addr.setAddressID(addrId);
            addrReq.setAddress(addr);
        }

        addrReq.setPayCode(mAccount.getPayCode());
        GeneralApiTask updateAccountAddressRqsInfoEapi = new GeneralApiTask(
                AccountRESTServiceInfoFactory.updateExternalAccountAddressInfo(addrReq));

        startProcessingActivity(updateAccountAddressRqsInfoEapi, null, REQUEST_CHANGE_BILLING_ADDR);
    }

    /**
     * Opens the screen as not the default account and with no currency extra.
     */
    public static void startProcessing(final Activity activity, int requestCode, String paycode)
    {
        startProcessing(activity, requestCode, paycode, false, null);
    }

    public static void startProcessing(final Activity activity, int requestCode, String paycode, Boolean isDefaultAccount, Currency currency)
    {
        // The account-info task runs through the processing helper. Its responses go into the
        // intent under "mApiResponses", the key onPostCreate reads.
        AccountRequest aApiFactory = new AccountRequest();
        aApiFactory.setPayCode(paycode);
        GeneralApiTask ajApi = new GeneralApiTask(AccountRESTServiceInfoFactory.getAccountInfo(aApiFactory));
        Intent intent = new Intent(activity, AccountsDetailActivity_.class);
        intent.putExtra("isDefaultAccount", isDefaultAccount);
        intent.putExtra("currency", currency);

        PmaMasterHelperImpl_.getInstance_(activity).startProcessingActivity(intent, ajApi, "mApiResponses", requestCode);
    }

    @Click(R.id.ll_lasttx)
    protected void onClickLastTransaction()
    {
        try {
            // Opens the transaction list for this account's receive code; returning from it
            // reloads the account.
            Intent intent = new Intent(this, TxActivity_.class);

            String receiveCode = mAccount.getReceiveCode();
            intent.putExtra("receiveCode", receiveCode);

            startActivityForResult(intent, REQUEST_VIEW_TX);
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    @Click(R.id.ll_billingaddress)
    protected void onClickBillingAddress()
    {
        try {
            // Disabled before launch so repeated taps cannot open the picker twice.
            ll_billingaddress.setEnabled(false);

            // The current address, converted, is passed as the picker's preselection; with no
            // address, nothing is preselected.
            if (mAccount.getAddress() != null) {
                Address addr = PTDataHelper.convertAddress(mAccount.getAddress());
                PowaSelectAddressActivity.startProcessing(this, REQUEST_LIST_BILLING_ADDR,
                        account_detail_label_billaddress, null, addr);
            } else {
                PowaSelectAddressActivity.startProcessing(this, REQUEST_LIST_BILLING_ADDR,
                        account_detail_label_billaddress, null, null);
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    @Click(R.id.ll_dailylimit)
    protected void onClickDailyLimit()
    {
        try {
            // The limit screen gets the current account; its result, REQUEST_ACCOUNT_SET_LIMIT,
            // reloads the screen.
            AccountsSetLimitActivity.startProcessing(mActivity, REQUEST_ACCOUNT_SET_LIMIT, mAccount);
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    @Click(R.id.ll_rename)
    protected void onClickRename()
    {
        try {
            processChangeNickname();
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    @Click(R.id.ll_remove)
    protected void onClickRemove()
    {
        try {
            processDeleteAcc();
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    /**
     * A paired wearable opens its unpair screen; otherwise its code is scanned and
     * REQUEST_GET_GEAR_ID opens the pairing confirmation.
     */
    @Click(R.id.ll_gear)
    protected void onClickPairGear()
    {
        if (isPairedGear) {
            GearUnpairActivity.startProcessing(this, REQUEST_UNPAIR_GEAR, mAccount, gear);
            return;
        }
        QrCodeUtils.startScanning(QrCodeUtils.SCAN_MODE.MODE_QR, this, REQUEST_GET_GEAR_ID, QrCodeUtils.ScanAction.ACTION_GEAR_PAIR);
    }

    @Click(R.id.ll_verifyacc)
    protected void onClickVerifyAcc()
    {
        try {
            processVerify();
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    /**
     * The error for too many verification-code reissues opens the verification confirmation under
     * REQUEST_VERIFY and counts as handled. A null exception returns false, and other types are
     * left to the base class.
     */
    @Override
    public boolean handleZnapException(ZnapException e) {
        boolean isHandled = false;

        if (e != null) {
            switch (e.getType()) {
                case account_verify_testtx_verificationcode_error_max_number_reissue:
                    AccountsSendVerificationConfirmActivity.startForResult(this, REQUEST_VERIFY, mAccount, false, false);
                    isHandled = true;
                    break;
                default:
                    isHandled = super.handleZnapException(e);
                    break;
            }
        }

        return isHandled;
    }

    /**
     * Logs the details event each time the screen starts, including when it comes back from a
     * sub-screen.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // flurry - account details
        FlurryManager.getInstance().logEvent(this, FlurryEvent.MYACCOUNT_PAYMENT_DETAILS);
    }
}
