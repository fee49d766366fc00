/*
 * Lets the user add a credit card account with a billing address, as an Activity that shows the
 * card form and an address picker. startForResult first runs an address-listing task, and the
 * Activity receives its responses in the mApiResponses extra. initResponseData turns them into
 * addressList, and initUi preselects the default address in the address cell. The menu button
 * validates the form and runs an add-account task; its result saves the security code under the
 * returned pay code, then either finishes or hands off to verification through mAccountService.
 * addressList and the address cell's data are shared by the picker, the validation and the request
 * builder.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.account.AddAccountRequest;
import com.belranix.mobile.rs.api.account.AddAccountResponse;
import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.user.AddressResponse;
import com.belranix.mobile.rs.api.v4.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Address;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.AccountUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.service.account.AccountManagement;
import com.belranix.znap.widgets.CreditCardViewHolder;
import com.belranix.znap.widgets.cell.v2.AddressCell;
import com.belranix.znap.widgets.cell.v2.AddressCellData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

/**
 * Screen: Add New Accounts / Payment Provider / Credit Card
 */
@EActivity(R.layout.screen_accounts_add_new_cc)
public class oldCcAccountsAddActivity extends PmaBaseActivity implements AccountManagement {
    private static final String TAG = oldCcAccountsAddActivity.class.getSimpleName();

    /**
     * Request codes let onActivityResult tell apart the add call, the billing tooltip, the address
     * picker and the verification screen; each must stay distinct.
     */
    protected static final int REQUEST_ADD_ACCOUNT = 0;
    protected static final int REQUEST_TOOLTIP_BILLING = 1;
    protected static final int REQUEST_SELECT_ADDRESS = 2;
    protected static final int REQUEST_VERIFY_ACCOUNT = 3;

    /**
     * Optional card details used to prefill the form; startForResult puts null here when no
     * account is given.
     */
    @Extra("EXTRA_PARAMS_ACCOUNT")
    protected AccountDetail mPrefillAccount;

    /**
     * Filled with the responses of the address-listing task that startForResult runs before this
     * screen opens; element 0 must be an AddressResponse.
     */
    @Extra
    protected List<ZnapResponse> mApiResponses;

    @Bean
    protected AccountService mAccountService;

    /**
     * Addresses offered in the picker; it starts from the listed addresses and grows as new picks
     * are added by addNewAddress.
     */
    protected List<Address> addressList;

    @ViewById
    protected CreditCardViewHolder ccvHolder;

    @ViewById
    protected AddressCell address_cell;

    /**
     * Runs after injection and before the views exist, so addressList is ready for initUi.
     */
    @AfterInject
    protected void initResponseData() {
        // chk api response successfully
        Preconditions.checkNotNull(mApiResponses);
        Preconditions.checkArgument(mApiResponses instanceof List<?>);
        // An empty response list fails here at get(0) with IndexOutOfBoundsException before the
        // type check runs.
        Preconditions.checkArgument(mApiResponses.get(0) instanceof AddressResponse);

        // A null address list from the server becomes an empty list, so the loops in initUi and
        // addNewAddress never see null.
        addressList = ((AddressResponse) mApiResponses.get(0)).getAddresses() == null ? new ArrayList<Address>()
                : ((AddressResponse) mApiResponses.get(0)).getAddresses();
    }

    @AfterViews
    protected void initUi() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHeadingBar(account_new_header);

        // The form uses this code when it opens its billing tooltip.
        ccvHolder.setRequestCodeToolTips(REQUEST_TOOLTIP_BILLING);
        if (mPrefillAccount != null) {
            ccvHolder.prefill(mPrefillAccount);
        }
        // Picks the first address flagged as default; if none is flagged, the cell is bound with a
        // null address, and validation outside Taiwan will then demand a choice.
        Address defaultAddress = null;
        for(Address addr : addressList){
            if(addr.getIsDefaultAddress()){
                defaultAddress = addr;
                break;
            }
        }
        AddressCellData addressCellData = new AddressCellData();
        addressCellData.setAddress(defaultAddress);
        // The header's click listener only shows a short "TOOLTIPS" toast.
        address_cell.setWithHeader(true, account_new_cc_paragraph_2_billaddress, ZnapLocaleManager.getInstance(this).isTaiwanCor(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.makeText(v.getContext(), "TOOLTIPS", Toast.LENGTH_SHORT).show();
            }
        });

        address_cell.bind(addressCellData);
        // Tapping the cell opens the address picker with the current addressList; the result comes
        // back under REQUEST_SELECT_ADDRESS.
        address_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressChoiceActivity.startProcessing(oldCcAccountsAddActivity.this, REQUEST_SELECT_ADDRESS,
                        panel_account_new_select_address_header, addressList);
            }
        });
    }

    @StringRes
    @NotNull
    protected String topheader_done;

    @StringRes
    @NotNull
    protected String account_new_next;

    @StringRes
    @NotNull
    protected String account_new_header;

    @StringRes
    @NotNull
    protected String account_new_completed_verified;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The button title is upper-cased only at its first letter after lowering the whole
        // string; in Taiwan it reads as "next" instead of "done".
        getMenuInflater().inflate(R.menu.menu_done, menu);
        MenuItem item = menu.findItem(R.id.actionbar_button);
        item.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));
        if(ZnapLocaleManager.getInstance(this).isTaiwanCor()){
            item.setTitle(StringUtils.capitalize(account_new_next.toLowerCase()));
        }else {
            item.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen without a result; the inflated menu button submits; other items
        // go to the base class.
        boolean isHandled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.actionbar_button:
                onBottomButtonClick();
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    private void onBottomButtonClick() {
        try {
            // Validation must run before getApiTask, so a missing address becomes a
            // UiInputException shown in the form instead of the IllegalStateException that
            // getAccount would throw.
            validateUserInput();

            // The add-account task runs in a processing Activity; its responses return under
            // "mApiResponses" with REQUEST_ADD_ACCOUNT.
            startProcessingActivity(getApiTask(), "mApiResponses", REQUEST_ADD_ACCOUNT);
        } catch (UiInputException e) {
            handleUiInputException(e);
        }
    }

    @StringRes
    @NotNull
    protected String required_input_empty;

    @StringRes
    @NotNull
    protected String account_new_cc_paragraph_2_billaddress;

    @StringRes
    @NotNull
    protected String panel_account_new_select_address_header;

    /**
     * Throws UiInputException on the first bad field, starting with the card form itself.
     */
    protected void validateUserInput() throws UiInputException {
        ccvHolder.validateUserInput();

        final Address billingAddress = ((AddressCellData) address_cell.getCellData()).getAddress();
        // A billing address with an ID is required except in Taiwan, where an empty address is
        // accepted.
        if (!isAccountSpecified(billingAddress) && !ZnapLocaleManager.getInstance(this).isTaiwanCor()) {
            throw new UiInputException(address_cell, String.format(required_input_empty, account_new_cc_paragraph_2_billaddress), false, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Exceptions carried in the result Intent come first; only when handleZnapException
        // returns false is the result processed further.
        if (!handleZnapException(getZnapException(data))) {
            //address
            if (address_cell.onAddressAddedActivityResult(requestCode, resultCode, data))
                return;
            switch (requestCode) {
                case REQUEST_ADD_ACCOUNT:  // success
                    if (resultCode == RESULT_OK) {
                        final List<Object> responses = (List<Object>) data.getSerializableExtra("mApiResponses");
                        final AddAccountResponse addAccountResponse = (AddAccountResponse) responses.get(0);
                        // The security code is stored before the branch, so it is kept whether or
                        // not verification follows.
                        storeSecureCode(data);
                        // When verification is required the screen stays open and later finishes
                        // on REQUEST_VERIFY_ACCOUNT; otherwise the add result is passed straight
                        // back.
                        if (AccountUtils.isVerificationRequired(this,addAccountResponse))
                        {
                            proceedNextScreen(data);
                        } else {
                            setResult(resultCode, data);
                            finish();
                        }
                        return;
                    }
                    break;
                case REQUEST_SELECT_ADDRESS:
                    if (resultCode == RESULT_OK) {
                        // In Taiwan an empty pick clears the cell with a blank Address, whose null
                        // ID later counts as no address; elsewhere the first selected item is
                        // always read.
                        if (ZnapLocaleManager.getInstance(this).isTaiwanCor()){
                            if(PowaPickChoiceActivity.getSelectedItem(data).size()==0){
                                ((AddressCellData) address_cell.getCellData()).setAddress(new Address());
                            }else{
                                final Address selectedAddress = (Address) PowaPickChoiceActivity.getSelectedItem(data).get(0);
                                ((AddressCellData) address_cell.getCellData()).setAddress(selectedAddress);
                                addNewAddress(selectedAddress);
                            }
                        }else{
                            final Address selectedAddress = (Address) PowaPickChoiceActivity.getSelectedItem(data).get(0);
                            ((AddressCellData) address_cell.getCellData()).setAddress(selectedAddress);
                            addNewAddress(selectedAddress);
                        }
                        return;
                    }
                    break;
                case REQUEST_VERIFY_ACCOUNT:
                    // A null result Intent is replaced by one carrying "accountAddSuccess" = true,
                    // so the caller always gets extras on success.
                    if (RESULT_OK == resultCode) {
                        //lets go out from here
                        if (data == null) {
                            data = new Intent();
                            data.putExtra("accountAddSuccess", true);
                        }
                        setResult(resultCode , data);
                        finish();
                        // The toast shows only when the verification screen returned
                        // "verifyAccountResponse"; it is built from the form's card number, for
                        // example "1234567812345678" gives "5678".
                        if(data.getSerializableExtra("verifyAccountResponse") != null) {
                            String accountNumber = ccvHolder.getAccountDetail().getAccountNumber();
                            String lastFourNumber = accountNumber.substring(accountNumber.length() - 4);
                            String completeMsg = String.format(account_new_completed_verified, lastFourNumber);
                            Toast.makeText(this, completeMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
            // Results not returned from a case above, including failed ones, reach the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Copies the verification state from the add response into the form's account detail, so the
     * verification screen starts from the server's state.
     */
    private void proceedNextScreen(Intent data) {
        final List<Object> responses = (List<Object>) data.getSerializableExtra("mApiResponses");
        final AddAccountResponse addAccountResponse = (AddAccountResponse) responses.get(0);
        AccountDetail accountDetail = ccvHolder.getAccountDetail();
        accountDetail.setIsTestTxnAlreadyIssued(addAccountResponse.getIsTestTxnAlreadyIssued());
        accountDetail.setSendTestTxnAttemptLeft(addAccountResponse.getSendTestTxnAttemptLeft());
        accountDetail.setAccountVerificationStatus(addAccountResponse.getVerificationStatus());
        accountDetail.setPossibleVerificationTypes(addAccountResponse.getPossibleVerificationTypes());
        accountDetail.setPayCode(addAccountResponse.getPayCode());
        // Passed to verificationPageRedirection as true only when the server says no test
        // transaction has been issued yet.
        final boolean isSendTxLock = !addAccountResponse.getIsTestTxnAlreadyIssued();
        mAccountService.setAccountDetail(accountDetail);
        mAccountService.verificationPageRedirection(REQUEST_VERIFY_ACCOUNT, isSendTxLock, false);
    }

    /**
     * Stores the typed security code in CvvManager under the pay code the server assigned to the
     * new account.
     */
    private void storeSecureCode(Intent data) {
        final AddAccountResponse addAccountResponse = (AddAccountResponse)((List<Object>) data.getSerializableExtra("mApiResponses")).get(0);
        final String paycode = addAccountResponse.getPayCode();
        final String securecode = ccvHolder.getAccountDetail().getSecureCode();
        CvvManager.getInstance(this).putCvv(paycode, securecode);
    }

    /**
     * Adds the pick only if no listed address has the same ID; picking an address with ID 7 twice
     * leaves one entry, so the picker shows no duplicates.
     */
    private void addNewAddress(Address selectedAddress) {
        boolean isAddressAdded = true;
        for (Address address : addressList) {
            if (address.getAddressID().equals(selectedAddress.getAddressID())) {
                isAddressAdded =false;
                break;
            }
        }
        if(isAddressAdded)
            addressList.add(selectedAddress);
    }

    @Override
    public boolean handleZnapException(ZnapException ze) {
        boolean isHandled = true;
        // Limits on unverified cards or bank accounts are shown as a toast with the server's "max"
        // value put into the message; any other exception, or null, goes to the base class.
        if (ze != null && (ze.getType().equals(ZnapException.TYPE.account_error_max_unverified_cc)
                || ze.getType().equals(ZnapException.TYPE.account_error_max_unverified_ach))) {

            String errorMsg = String.format(ze.getMessage(this), ze.getValue("max"));
            ToastUtils.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            isHandled = super.handleZnapException(ze);
        }
        return isHandled;
    }

    /**
     * While true, the back key is consumed and the screen stays open.
     */
    private AtomicBoolean isRequesting3DS = new AtomicBoolean(false);

    @Override
    public void onBackPressed() {
        if (!checkPreBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Handle the onBackPressedEvent. Set isRequesting3DS to true when need to handle pre back pressed event and return true
     *
     * @return true when back pressed event is handled.
     */
    protected boolean checkPreBackPressed() {
        return isRequesting3DS.get();
    }


    public static void startForResult(Activity activity, int requestCode) {
        startForResult(activity, requestCode, null);
    }

    /**
     * Builds an Intent for CcAccountsAddActivity_ and runs the address-listing task before it
     * opens; the task's responses reach the screen as the "mApiResponses" extra.
     */
    public static void startForResult(Activity activity, int requestCode, AccountDetail prefillAccount) {
        Intent intent = new Intent(activity, CcAccountsAddActivity_.class);
        intent.putExtra("EXTRA_PARAMS_ACCOUNT", prefillAccount);

        // api task
        GeneralApiTask apiTask = new GeneralApiTask(UserRESTServiceInfoFactory.listAddressesInfo(new AddressRequest()));

        PmaMasterHelperImpl_.getInstance_(activity).startProcessingActivity(intent, apiTask, "mApiResponses", requestCode);
    }

    @Override
    public MANAGEMENT_MODE getMode() {
        return MANAGEMENT_MODE.ADD;
    }

    @Override
    public GeneralApiTask getApiTask() {
        AddAccountRequest addAccountRequest = new AddAccountRequest();
        addAccountRequest.setAccountDetail(getAccount());

        // Each call reads the form again through getAccount, so it reflects the latest input.
        GeneralApiTask apiTask = new GeneralApiTask(AccountRESTServiceInfoFactory.addExternalAccountInfo(addAccountRequest));
        return apiTask;
    }

    @Override
    public AccountDetail getAccount() {
        // The detail comes from the form, and the billing address is added to it.
        AccountDetail accountDetail = ccvHolder.getAccountDetail();

        // set billing address ID
        final Address billingAddress = ((AddressCellData) address_cell.getCellData()).getAddress();
        // Only the address ID is sent: a new Address carrying just that ID replaces the full
        // picked one. Without an ID the call throws outside Taiwan, and in Taiwan the detail is
        // sent with no address.
        if (isAccountSpecified(billingAddress)) {
            Address addr = new Address();
            addr.setAddressID(billingAddress.getAddressID());
            accountDetail.setAddress(addr);
        } else if(!ZnapLocaleManager.getInstance(this).isTaiwanCor()) {
            throw new IllegalStateException("billing address not selected");
        }

        return accountDetail;
    }


    /**
     * True only for a non-null address with a non-null ID, so the blank Address set by an empty
     * Taiwan pick counts as none.
     */
    private boolean isAccountSpecified(final Address addr) {
        return addr != null && addr.getAddressID() != null;
    }
}
