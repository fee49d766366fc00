/*
 * Runs the removal of a saved address as a chain of screens. startProcessing fetches the address
 * list and the account list before this activity opens, and initApiResponses checks and unpacks
 * them. onCreate stops when fewer than two addresses exist; otherwise runRemoveAddressFlow opens
 * the next screen. Each picker result is stored in newPrimaryAddress or newAccountAddress, and the
 * flow runs again until the confirm screen can open. That screen's result is passed back to the
 * caller.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.AccountListRequest;
import com.belranix.mobile.rs.api.account.AccountListResponse;
import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.user.AddressResponse;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.Address;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.service.UiService;
import com.belranix.znap.service.address.AddressManagement;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.springframework.util.CollectionUtils;

@EActivity(R.layout.screen_setting_address_remove)
public class SettingAddressRemoveActivity extends PmaBaseActivity implements AddressManagement {

    private static final String TAG = SettingAddressRemoveActivity.class.getSimpleName();
    /**
     * Request codes that tell onActivityResult which child screen is returning.
     */
    private static final int REQUEST_REMOVE_ADDRESS = 0;
    private static final int REQUEST_PICK_NEW_PRIMARY_ADDRESS = 1;
    private static final int REQUEST_PICK_NEW_BILLING_ADDRESS = 2;

    @Extra("EXTRA_PARAMS_ADDRESS")
    protected Address address;

    @Extra("mApiResponses")
    protected List<ZnapResponse> mApiResponses;

    private List<AccountDetail> accountList;
    private List<Address> addressList;

    /**
     * Stay null until the user picks a replacement. runRemoveAddressFlow uses null to mean that
     * step is still open.
     */
    private Address newPrimaryAddress;
    private Address newAccountAddress;

    private List<Address> newPrimaryAddressList;

    /**
     * Runs after the extras are injected and before onCreate reads addressList. The responses must
     * be exactly two, in the order startProcessing queues them: the address list, then the account
     * list. A null address list becomes an empty list, so the size check in onCreate always has a
     * list to read.
     */
    @AfterInject
    protected void initApiResponses() {
        Preconditions.checkNotNull(mApiResponses);
        Preconditions.checkArgument(mApiResponses.size() == 2);
        Preconditions.checkArgument(mApiResponses.get(0) instanceof AddressResponse);
        Preconditions.checkArgument(mApiResponses.get(1) instanceof AccountListResponse);

        addressList = ((AddressResponse) mApiResponses.get(0)).getAddresses() == null ? new ArrayList<Address>() :
                ((AddressResponse) mApiResponses.get(0)).getAddresses();

        accountList = ((AccountListResponse) mApiResponses.get(1)).getAccount().getAccounts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removal needs at least one other address to remain. With zero or one address the user is
        // told so and the result is RESULT_CANCELED.
        if (addressList.size() <= 1) {
            ToastUtils.makeText(getApplicationContext(), getString(R.string.setting_address_only_one_addr), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        } else {
            runRemoveAddressFlow();
        }
    }

    /**
     * Works out the next step from what is still missing, checked in this order: new default
     * address, then new billing address, then confirmation. For example, removing the default
     * address that also bills one account opens the default picker. After that result it opens the
     * billing picker, and after that result it opens the confirm screen with both replacements.
     * The default picker opens only when filtering leaves at least one candidate.
     */
    private void runRemoveAddressFlow() {
        if (address.getIsDefaultAddress() && newPrimaryAddress == null) {
            newPrimaryAddressList = EntityUtils.filterAddressList(addressList, address);
            if (!CollectionUtils.isEmpty(newPrimaryAddressList)) {
                SettingAddressReassignDefaultActivity.startProcessing(this, REQUEST_PICK_NEW_PRIMARY_ADDRESS, newPrimaryAddressList);
            }
        } else if (EntityUtils.filterAccountList(accountList, address).size() > 0 && newAccountAddress == null) {
            newPrimaryAddressList = EntityUtils.filterAddressList(addressList, address);
            SettingAddressReassignBillingActivity.startProcessing(this, REQUEST_PICK_NEW_BILLING_ADDRESS, newPrimaryAddressList, EntityUtils.filterAccountList(accountList, address));
        } else {
            // The replacements not needed for this address stay null, and the confirm screen then
            // leaves them out of the delete request.
            SettingAddressRemoveConfirmActivity.startProcessing(this, REQUEST_REMOVE_ADDRESS,
                    address, newPrimaryAddress, newAccountAddress);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful removal passes the confirm screen's data up to the caller. A cancel
            // closes this screen without setting a result.
            case REQUEST_REMOVE_ADDRESS:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    finish();
                }
                break;
            case REQUEST_PICK_NEW_PRIMARY_ADDRESS:
                // back from SettingAddressReassignDefaultActivity
                if (resultCode == RESULT_OK) {
                    // Takes the first selected item. The picker is expected to return at least one
                    // address when it reports RESULT_OK.
                    List<?> selectAddress = PowaPickChoiceActivity.getSelectedItem(data);
                    newPrimaryAddress = (Address) selectAddress.get(0);
                    runRemoveAddressFlow();
                } else {
                    // user cancel process
                    finish();
                }
                break;
            case REQUEST_PICK_NEW_BILLING_ADDRESS:
                // back from SettingAddressReassignBillingActivity
                if (resultCode == RESULT_OK) {
                    List<?> selectAddress = PowaPickChoiceActivity.getSelectedItem(data);
                    newAccountAddress = (Address) selectAddress.get(0);
                    runRemoveAddressFlow();
                } else {
                    // user cancel process
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The discard message is set before the base class handles the back press.
        setConfirmCancelMessage(R.string.discard_change_question);
        super.onBackPressed();
    }

    @Override
    public MANAGEMENT_MODE getMode() {
        return MANAGEMENT_MODE.REMOVE;
    }

    @Override
    public GeneralApiTask getApiTask() {
        // No request is made from this screen. The delete request is built by
        // SettingAddressRemoveConfirmActivity.
        return null;
    }

    @Override
    public Address getAddress() {
        return address;
    }

    public static void startProcessing(Activity activity, int requestCode, Address address) {

        Intent i_addr_remove = new Intent(activity, SettingAddressRemoveActivity_.class);
        i_addr_remove.putExtra("EXTRA_PARAMS_ADDRESS", address);

        // The two request infos are queued in the order initApiResponses checks: addresses first,
        // accounts second. Reordering them fails its preconditions.
        List<Object> list = new ArrayList<>();
        list.add(UserRESTServiceInfoFactory.listAddressesInfo(new AddressRequest()));
        list.add(AccountRESTServiceInfoFactory.getAccountsAddressesInfo(new AccountListRequest()));

        GeneralApiTask task = new GeneralApiTask(list);

        // The task runs before this activity is shown, and its responses arrive under
        // "mApiResponses", the key of the @Extra field.
        UiService.startProcessingActivity(activity, i_addr_remove, task, "mApiResponses", requestCode);
    }
}
