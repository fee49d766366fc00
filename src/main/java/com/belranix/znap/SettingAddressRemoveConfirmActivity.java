/*
 * Shows the address to be removed with Yes and Cancel buttons, then sends the delete request.
 * startProcessing passes the address and any chosen replacement default or billing address as
 * extras. Yes builds the request in getApiTask and runs it as a processing task. A successful
 * result opens a completion screen. When that screen returns, the removed address is added to the
 * result and sent back to the caller.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.service.address.AddressManagement;
import com.belranix.znap.widgets.cell.v2.AddressCell;
import com.belranix.znap.widgets.cell.v2.AddressCellData;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_setting_address_remove)
public class SettingAddressRemoveConfirmActivity extends PmaBaseActivity implements AddressManagement, View.OnClickListener {
    public static final String EXTRA_NEW_DEFAULT_ADDRESS = "EXTRA_NEW_DEFAULT_ADDRESS";
    public static final String EXTRA_NEW_BILLING_ADDRESS = "EXTRA_NEW_BILLING_ADDRESS";
    private static final String TAG = SettingAddressRemoveConfirmActivity.class.getSimpleName();
    /**
     * REQUEST_REMOVE_ADDRESS marks the return of the delete task, and PROCESS_FINISH marks the
     * return of the completion screen.
     */
    private static final int REQUEST_REMOVE_ADDRESS = 0;
    private static final int PROCESS_FINISH = 1;

    @Extra("EXTRA_PARAMS_ADDRESS")
    protected Address address;

    @Extra(EXTRA_NEW_DEFAULT_ADDRESS)
    protected Address newPrimaryAddress;

    @Extra(EXTRA_NEW_BILLING_ADDRESS)
    protected Address newAccountAddress;

    @ViewById
    protected AddressCell addressCell;

    @ViewById(R.id.btn_bottom_positive)
    protected Button btnYes;

    @ViewById(R.id.btn_bottom_negative)
    protected Button btnNo;

    @Extra("mApiResponses")
    protected List<ZnapResponse> mApiResponses;

    @StringRes
    @NotNull
    protected String setting_address_edit_delete;

    @StringRes
    @NotNull
    protected String panel_setting_address_delete_completed_removed;

    @AfterViews
    protected void initUi() {
        // Uses the layout of SettingAddressRemoveActivity, binding the address in detailed form
        // with an icon and showing both bottom buttons.
        setHeadingBar(setting_address_edit_delete);
        AddressCellData acd = new AddressCellData();
        acd.setAddress(address);

        addressCell.setDetailedView(true);
        addressCell.setWithIcon(true);
        addressCell.bind(acd);

        btnYes.setText(R.string.panel_setting_address_delete_btn_yes);
        btnYes.setOnClickListener(this);
        btnYes.setVisibility(View.VISIBLE);

        btnNo.setText(R.string.panel_setting_address_delete_btn_cancel);
        btnNo.setOnClickListener(this);
        btnNo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing the view with the two injected buttons.
        if (view == btnYes) {
            // do request here
            startProcessingActivity(getApiTask(), "mApiResponses", REQUEST_REMOVE_ADDRESS);
        } else if (view == btnNo) {
            finish();
        }
    }

    public static void startProcessing(Activity activity, int requestCode, Address removeAddress,
                                       Address newPrimaryAddress, Address newAccountAddress) {
        Intent i_addr_remove_confirm = new Intent(activity, SettingAddressRemoveConfirmActivity_.class);
        i_addr_remove_confirm.putExtra("EXTRA_PARAMS_ADDRESS", removeAddress);
        i_addr_remove_confirm.putExtra(EXTRA_NEW_DEFAULT_ADDRESS, newPrimaryAddress);
        i_addr_remove_confirm.putExtra(EXTRA_NEW_BILLING_ADDRESS, newAccountAddress);
        activity.startActivityForResult(i_addr_remove_confirm, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_REMOVE_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // Only a successful delete opens the completion screen. On failure nothing
                    // happens here, and the user stays on the confirm screen.
                    ActionCompleteActivity.startForResult(this, PROCESS_FINISH, true,
                            panel_setting_address_delete_completed_removed, null);
                }
                break;
            case PROCESS_FINISH:
                // Adds the removed address to the Intent returned by the completion screen and
                // passes it up as RESULT_OK.
                data.putExtra("EXTRA_RESULT_ADDRESS", getAddress());
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public MANAGEMENT_MODE getMode() {
        return MANAGEMENT_MODE.REMOVE;
    }

    /**
     * The request always carries the address being removed. Replacement IDs are added only when a
     * replacement was picked, so removing an address that is neither default nor billing sends the
     * address alone.
     */
    @Override
    public GeneralApiTask getApiTask() {
        AddressRequest request = new AddressRequest();
        request.setAddress(getAddress());
        if (newAccountAddress != null) {
            request.setToAccountAddressId(newAccountAddress.getAddressID());
        }
        if (newPrimaryAddress != null) {
            request.setToPrimaryAddressID(newPrimaryAddress.getAddressID());
        }
        GeneralApiTask task = new GeneralApiTask(UserRESTServiceInfoFactory.deleteAddressInfo(request));
        return task;
    }

    @Override
    public Address getAddress() {
        return address;
    }
}
