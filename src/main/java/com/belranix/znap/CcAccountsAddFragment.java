/*
 * Adds a credit card account. The user enters card details in the CreditCardViewHolder, either by
 * hand or by a card.io scan, and picks a billing address from addressList. processAddAccount
 * validates the form and submits an add-account API task. Its result comes back through
 * onActivityResult: the entered CVV is stored under the returned pay code, and the flow either
 * moves to verification through AccountService or reports ADD_CARD_SUCCESS to fragmentListener.
 * buildPage reads addressList and mPrefillAccount, so setData must supply them before the views
 * are built for them to show on the first render.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.AccountUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.service.account.AccountManagement;
import com.belranix.znap.util.CpuUtils;
import com.belranix.znap.widgets.CreditCardViewHolder;
import com.belranix.znap.widgets.cell.v2.AddressCell;
import com.belranix.znap.widgets.cell.v2.AddressCellData;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

// Credit Card add
@EFragment(R.layout.screen_accounts_add_new_cc)
public class CcAccountsAddFragment extends PmaBaseFragment implements AccountManagement {
    /**
     * Key under which startProcessingActivity and setData carry the list of API responses. Every
     * reader takes element 0 and casts it to the response type of the call that was made.
     */
    public static final String KEY_API_RESPONSE = "mApiResponses";
    /**
     * Key for an AccountDetail passed through setData to prefill the card form.
     */
    public static final String KEY_PARAMS_ACCOUNT = "EXTRA_PARAMS_ACCOUNT";
    /**
     * All request codes share one onActivityResult dispatch, so each value must stay distinct; 1
     * is handed to the card holder for its tooltips.
     */
    protected static final int REQUEST_TOOLTIP_BILLING = 1;
    protected static final int REQUEST_SELECT_ADDRESS = 2;
    protected static final int REQUEST_ADD_ACCOUNT = 0;
    protected static final int REQUEST_VERIFY_ACCOUNT = 3;
    public static final int REQUEST_ADDRESS_LIST = 4;
    public static final int MY_SCAN_REQUEST_CODE = 5;

    private static final String TAG = CcAccountsAddFragment.class.getSimpleName();

    /**
     * The only event sent to fragmentListener. It is sent after an add that needs no verification
     * and after a successful verification.
     */
    public enum Callback_Type {
        ADD_CARD_SUCCESS
    }

    @StringRes
    @NotNull
    protected String account_new_cc_paragraph_2_billaddress;
    @ViewById
    protected CreditCardViewHolder ccvHolder;
    @ViewById
    protected AddressCell address_cell;
    @ViewById
    protected Button btn_scan;
    @StringRes
    @NotNull
    protected String panel_account_new_select_address_header;

    @StringRes
    @NotNull
    protected String account_new_header;

    @StringRes
    @NotNull
    protected String required_input_empty;

    @StringRes
    @NotNull
    protected String account_new_completed_verified;

    /**
     * Addresses offered in the chooser. It stays null until setData or a REQUEST_ADDRESS_LIST
     * result fills it, and addNewAddress appends to it in place.
     */
    protected List<Address> addressList;

    protected AccountDetail mPrefillAccount;
    @Bean
    protected AccountService mAccountService;

    private AtomicBoolean isRequesting3DS = new AtomicBoolean(false);
    @Click(R.id.btn_scan)
    public void onScanPress(){

        // Asks card.io for a scan that requires the expiry date but neither CVV nor postal code,
        // and returns without a confirmation step.
        Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);

        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);

        // hides the manual entry button
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);


        scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);

        // hides card logo
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);

        scanIntent.putExtra(CardIOActivity.EXTRA_GUIDE_COLOR, Color.parseColor("#4D81C2"));

        scanIntent.putExtra( CardIOActivity.EXTRA_SCAN_EXPIRY, true );
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false);
        scanIntent.putExtra("io.card.payment.scanOverlayLayoutId", false);
        scanIntent.putExtra("io.card.payment.useCardIOLogo", false);


        // Started on the host activity rather than the fragment, so the result goes to the
        // activity's onActivityResult under code 5. The MY_SCAN_REQUEST_CODE branch below sees it
        // only if the activity passes it on.
        getActivity().startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
    }

    @AfterViews
    protected void buildPage() {
        ((PmaBaseActivity) getActivity()).setHeadingBar(account_new_header);
        ccvHolder.setRequestCodeToolTips(REQUEST_TOOLTIP_BILLING);

        // Set only when setData received KEY_PARAMS_ACCOUNT before the views were built.
        if (mPrefillAccount != null) {
            ccvHolder.prefill(mPrefillAccount);
        }

        updateAddressList();

        // The scan button is hidden whenever CpuUtils reports a 64-bit CPU.
        if(CpuUtils.is64Bits()){
            btn_scan.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the first address whose default flag is set. With no list, or with no default in it,
     * the cell is bound with a null address, which validateUserInput rejects outside Taiwan.
     */
    private void updateAddressList() {
        Address defaultAddress = null;
        if (addressList != null) {
            for (Address addr : addressList) {
                if (addr.getIsDefaultAddress()) {
                    defaultAddress = addr;
                    break;
                }
            }
        }
        AddressCellData addressCellData = new AddressCellData();
        addressCellData.setAddress(defaultAddress);

        address_cell.setWithHeader(true, account_new_cc_paragraph_2_billaddress,
                ZnapLocaleManager.getInstance(getActivity()).isTaiwanCor() , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.makeText(v.getContext(), "TOOLTIPS", Toast.LENGTH_SHORT).show();
            }
        });
        address_cell.bind(addressCellData);
        address_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chooser opens only when there is at least one address to pick; otherwise a
                // tap on the cell does nothing here.
                if (addressList != null && addressList.size() > 0) {
                    AddressChoiceActivity.startProcessing(getActivity(), REQUEST_SELECT_ADDRESS, panel_account_new_select_address_header, addressList);
                }
            }
        });
    }

    @Override
    public void setData(Object appData) {
        // Any argument that is not a Bundle is ignored, leaving addressList and mPrefillAccount
        // unchanged.
        if (appData instanceof Bundle) {
            Bundle data = (Bundle) appData;

            if (data != null) {
                if (data.containsKey(KEY_API_RESPONSE)) {
                    List<ZnapResponse> mApiResponses = (List<ZnapResponse>) data.getSerializable(KEY_API_RESPONSE);

                    // A null address list from the server becomes an empty list, so later loops
                    // and the size check in the click listener need no null test.
                    addressList = ((AddressResponse) mApiResponses.get(0)).getAddresses() == null ? new ArrayList<Address>()
                            : ((AddressResponse) mApiResponses.get(0)).getAddresses();
                }

                if (data.containsKey(KEY_PARAMS_ACCOUNT)) {
                    mPrefillAccount = (AccountDetail) data.getSerializable(KEY_PARAMS_ACCOUNT);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The address cell gets the first chance at every result. When it reports an added
        // address, the list is fetched again, and the reply arrives under REQUEST_ADDRESS_LIST.
        if (address_cell.onAddressAddedActivityResult(requestCode, resultCode, data)) {
            getAddressListApiCall();
        } else {
            switch (requestCode) {
                case REQUEST_SELECT_ADDRESS:
                    if (resultCode == Activity.RESULT_OK) {
                        // For Taiwan, an empty pick clears the billing address by binding an
                        // Address with no ID, which isAccountSpecified treats as no address.
                        if(ZnapLocaleManager.getInstance(getActivity()).isTaiwanCor() && PowaPickChoiceActivity.getSelectedItem(data).size() == 0){
                            AddressCellData addressCellData = (AddressCellData)address_cell.getCellData();
                            addressCellData.setAddress(new Address());
                        }else{
                            // only 1 choice is allowed
                            List<?> selectedItems = PowaPickChoiceActivity.getSelectedItem(data);
                            // Only element 0 is used; the chooser must return at least one item
                            // outside the Taiwan empty-pick case.
                            Address selectedAddress = (Address) selectedItems.get(0);

                            AddressCellData addressCellData = (AddressCellData)address_cell.getCellData();
                            addressCellData.setAddress(selectedAddress);
                            // Adds the picked address to addressList when the list lacks an
                            // address with its ID, so the chooser offers it next time.
                            addNewAddress(selectedAddress);
                        }
                    }
                    break;

                case REQUEST_ADDRESS_LIST:
                    if (resultCode == Activity.RESULT_OK) {
                        List<ZnapResponse> mApiResponses = (List<ZnapResponse>) data.getSerializableExtra(KEY_API_RESPONSE);
                        // Replaces the list and rebinds the cell, which resets the selection to
                        // the default address.
                        addressList = ((AddressResponse) mApiResponses.get(0)).getAddresses() == null ? new ArrayList<Address>()
                                : ((AddressResponse) mApiResponses.get(0)).getAddresses();
                        updateAddressList();
                    }
                    break;

                case REQUEST_ADD_ACCOUNT:
                    if (resultCode == Activity.RESULT_OK) {
                        List<ZnapResponse> mApiResponses = (List<ZnapResponse>) data.getSerializableExtra(KEY_API_RESPONSE);
                        AddAccountResponse oResponse = (AddAccountResponse) mApiResponses.get(0);
                        // Runs before the branch, so the CVV is stored whether or not verification
                        // follows.
                        storeSecureCode(data);

                        if (AccountUtils.isVerificationRequired(getActivity(), oResponse)) {
                            proceedNextScreen(data);
                        } else {
                            fragmentFinish(resultCode, data);
                        }
                    }
                    break;
                case REQUEST_VERIFY_ACCOUNT:
                    if (Activity.RESULT_OK == resultCode) {
                        // With no data, a fresh Intent flagged accountAddSuccess is sent on.
                        // displayVerificationSuccess then shows no toast, because there is no
                        // verifyAccountResponse extra.
                        if (data == null) {
                            data = new Intent();
                            data.putExtra("accountAddSuccess", true);
                        }
                        displayVerificationSuccess(data);
                        fragmentFinish(resultCode, data);
                    }
                    break;
                case MY_SCAN_REQUEST_CODE:
                    // A cancelled or failed scan returns no EXTRA_SCAN_RESULT and leaves the form
                    // untouched.
                    if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                        CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                        ccvHolder.setScannedInformation(scanResult.cardNumber, scanResult.expiryMonth, scanResult.expiryYear);
                    }
                    break;
            }
        }
    }

    @UiThread
    void fragmentFinish(int resultCode, Intent data) {
        try {
            fragmentListener.onFragmentCallback(Callback_Type.ADD_CARD_SUCCESS, resultCode, data);
        } catch (Exception e) {
            Log.e(TAG, "error onFragmentCallback " + e.getMessage());
        }
    }

    @UiThread
    void displayVerificationSuccess(Intent data) {
        // Shows the last four digits of the entered number; for example, "4111111111111111"
        // becomes "1111" in the formatted message. The number must have at least four characters.
        if (data == null || data.getSerializableExtra("verifyAccountResponse") == null)
            return;

        String accountNumber = ccvHolder.getAccountDetail().getAccountNumber();
        String msg = accountNumber.substring(accountNumber.length() - 4);
        msg = String.format(account_new_completed_verified, msg);

        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * On valid input, the add request runs in a processing activity whose responses return under
     * KEY_API_RESPONSE with REQUEST_ADD_ACCOUNT. On invalid input, nothing is sent.
     */
    public void processAddAccount() {
        try {
            validateUserInput();
            startProcessingActivity(getApiTask(), KEY_API_RESPONSE, REQUEST_ADD_ACCOUNT);
        } catch (UiInputException e) {
            handleUiInputException(e);
        }
    }

    /**
     * Runs the inherited field checks first, then requires a billing address with an ID unless the
     * locale is Taiwan.
     */
    protected void validateUserInput() throws UiInputException {
        try {
            validateInput();

            Address billingAddress = ((AddressCellData) address_cell.getCellData()).getAddress();

            //allow empty address if it is TW
            if (!isAccountSpecified(billingAddress) && !ZnapLocaleManager.getInstance(getActivity()).isTaiwanCor()) {
                throw new UiInputException(address_cell, String.format(required_input_empty, account_new_cc_paragraph_2_billaddress),
                        false, false);
            }

        } catch (UiInputException e) {
            Log.d(TAG, "invalid input fields: " + e.getMessage());
            // Every UiInputException, including those from validateInput, is rethrown with the
            // same view and message and both flags set to false.
            throw new UiInputException(e.getInputView(), e.getMessage(),
                    false, false);
        }

    }

    @Override
    public GeneralApiTask getApiTask() {
        // The request is built from getAccount, so it carries only the billing address ID.
        AddAccountRequest req = new AddAccountRequest();
        req.setAccountDetail(getAccount());

        GeneralApiTask taskAddExternalAccount
                = new GeneralApiTask(AccountRESTServiceInfoFactory.addExternalAccountInfo(req));

        return taskAddExternalAccount;
    }

    @Override
    public AccountDetail getAccount() {
        AccountDetail ad = ccvHolder.getAccountDetail();

        // Only the address ID is copied into a fresh Address, so the request references the stored
        // address without sending its other fields.
        Address billingAddress = ((AddressCellData) address_cell.getCellData()).getAddress();
        if (isAccountSpecified(billingAddress)) {
            Address address = new Address();
            address.setAddressID(billingAddress.getAddressID());
            ad.setAddress(address);
        } else if (!ZnapLocaleManager.getInstance(getActivity()).isTaiwanCor()) {
            // Reached only outside Taiwan with no address. processAddAccount rejects that case
            // earlier through validateUserInput, so this guards other callers.
            throw new IllegalStateException("billing address not selected");
        }

        return ad;
    }

    private void proceedNextScreen(Intent i) {
        List<Object> mApiResponses = (List<Object>) i.getSerializableExtra(KEY_API_RESPONSE);
        AddAccountResponse addAcctResp = (AddAccountResponse) mApiResponses.get(0);

        AccountDetail ad = ccvHolder.getAccountDetail();
        ad.setIsTestTxnAlreadyIssued(addAcctResp.getIsTestTxnAlreadyIssued());
        ad.setSendTestTxnAttemptLeft(addAcctResp.getSendTestTxnAttemptLeft());
        ad.setAccountVerificationStatus(addAcctResp.getVerificationStatus());
        ad.setPossibleVerificationTypes(addAcctResp.getPossibleVerificationTypes());
        ad.setPayCode(addAcctResp.getPayCode());

        // A verification transaction is requested only when the server reports that no test
        // transaction has been issued yet.
        final boolean sendTxn = !addAcctResp.getIsTestTxnAlreadyIssued();

        mAccountService.setAccountDetail(ad);
        mAccountService.verificationPageRedirection(REQUEST_VERIFY_ACCOUNT, sendTxn, false);
    }

    private void storeSecureCode(Intent i) {
        List<Object> mApiResponses = (List<Object>) i.getSerializableExtra(KEY_API_RESPONSE);
        AddAccountResponse addAcctResp = (AddAccountResponse) mApiResponses.get(0);

        String payCode = addAcctResp.getPayCode();
        String secureCode = ccvHolder.getAccountDetail().getSecureCode();

        // Maps the server pay code to the CVV entered in the form, so later code can look up the
        // CVV by pay code.
        CvvManager.getInstance(getActivity()).putCvv(payCode, secureCode);
    }

    private void addNewAddress(Address selectedAddress) {
        boolean isNew = true;
        // Needs addressList to be non-null and every stored address to have a non-null ID, since
        // the comparison calls equals on the stored ID.
        for (Address addr : addressList) {
            if (addr.getAddressID().equals(selectedAddress.getAddressID())) {
                isNew = false;
                break;
            }
        }

        if (isNew) {
            addressList.add(selectedAddress);
        }
    }

    private boolean isAccountSpecified(Address addr) {
        // An address counts as chosen only when it has an ID; the empty Address bound for Taiwan
        // fails this test.
        return addr != null && addr.getAddressID() != null;
    }

    @Override
    public MANAGEMENT_MODE getMode() {
        return MANAGEMENT_MODE.ADD;
    }


    public void getAddressListApiCall() {
        // Requests the full address list. The result returns under REQUEST_ADDRESS_LIST and
        // replaces addressList.
        GeneralApiTask taskAddress = new GeneralApiTask(UserRESTServiceInfoFactory.listAddressesInfo(new AddressRequest()));
        startProcessingActivity(taskAddress, KEY_API_RESPONSE, REQUEST_ADDRESS_LIST);
    }
}
