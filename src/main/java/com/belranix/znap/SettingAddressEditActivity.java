/*
 * Edits an existing address received as an intent extra, sends the update through a processing
 * activity, or opens the removal screen, then reports the result to the caller. initUi fills the
 * address holder from the extra. The Done button validates the input and starts the update task
 * built by getApiTask. onActivityResult handles errors first, then results owned by the holder,
 * then the update or removal reply; a successful reply finishes with RESULT_OK and the edited
 * address in EXTRA_RESULT_ADDRESS.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.address.AddressManagement;
import com.belranix.znap.widgets.AddressViewHolder;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.service.AddressViewHolderService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_setting_address_edit)
public class SettingAddressEditActivity extends PmaBaseActivity implements AddressManagement {

    private static final String TAG = SettingAddressEditActivity.class.getSimpleName();
    /**
     * Request codes matched in onActivityResult: an update reply and a reply from the removal
     * screen.
     */
    private static final int REQUEST_UPDATE_ADDRESS = 0;
    private static final int REQUEST_REMOVE_ADDRESS = 1;

    @ViewById(R.id.layout_address_holder) protected AddressViewHolder avHolder;
    @ViewById protected AttributeCell cell_delete_address;

    /**
     * Supplied by startProcessing; initUi reads it without a null check, so every launch must go
     * through that method.
     */
    @Extra("EXTRA_PARAMS_ADDRESS") protected Address address;

    @StringRes @NotNull protected String setting_address_edit_header;
    @StringRes @NotNull protected String setting_address_edit_delete;
    @StringRes @NotNull protected String setting_address_edit_save;
    @StringRes @NotNull protected String topheader_done;

    @AfterViews
    protected void initUi() {



        setHeadingBar(setting_address_edit_header);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // For the default address, disableChangeOfCor is called on the holder before it is filled.
        if (address.getIsDefaultAddress() == true)
        {
            avHolder.disableChangeOfCor();
        }

        // A Country is built from the address's code and name so that the holder shows the saved
        // country.
        Country country = new Country();
        country.setId(address.getCountryCode());
        country.setName(address.getCountryName());

        avHolder.setCountry(country);
        avHolder.getService().prefill(address);
        avHolder.setHostActivity(this);
        avHolder.setMode(AddressViewHolderService.MODE.EDIT);

        AttributeCellData deleteAddressCellData = new AttributeCellData();
        deleteAddressCellData.setLabel(setting_address_edit_delete);
        cell_delete_address.setExpandable(true);
        cell_delete_address.bind(deleteAddressCellData);
        ((TextView) cell_delete_address.findViewById(R.id.txt_cell_text_1)).setTextColor(getResources().getColor(R.color.text_color_red));
    }

    //Bottom Action Bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        MenuItem actionButton = menu.findItem(R.id.actionbar_button);
        actionButton.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isItemSelected = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.actionbar_button:
                onBottomButtonClick();
                break;
            default:
                isItemSelected = super.onOptionsItemSelected(item);
                break;
        }
        return isItemSelected;
    }

    private void onBottomButtonClick() {
        try {
            // If validateInput throws, the update task is not started; every exception is only
            // logged, and the screen stays open.
            validateInput();
            startProcessingActivity(getApiTask(), "mApiResponses", REQUEST_UPDATE_ADDRESS);
        } catch (UiInputException e) {
            Log.w(TAG, e);
        }catch(Exception e){
            Log.w(TAG, e);
        }
    }
//region Override methods for ui holders' onClick events
    @Click(R.id.cell_delete_address)
    protected void onClickDeleteAddress() {
        // Removal happens on its own screen, and its result comes back with
        // REQUEST_REMOVE_ADDRESS.
        SettingAddressRemoveActivity.startProcessing(this, REQUEST_REMOVE_ADDRESS, address);
    }

//endregion

    //region Override methods for store activity callback
    // region handle activity result
    /**
     * Handle incoming Results.
     *
     * @param requestCode The request code associated with the request for data
     * @param resultCode  An integer that determines the result of the request
     * @param data        Extra data associated with the result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZnapException e = getZnapException(data);
        // Order matters: errors first, then results the holder consumes itself, and only then the
        // update and remove replies.
        if (handleZnapException(e)) {
            // already handled
        } else {
            if(avHolder.onActivityResult_2(requestCode, resultCode, data)){
                // already handled by the address holder
            }else {
                // Read from the holder so that the toast shows the alias as it was edited.
                Address addr = avHolder.getService().getAddress();

                if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_UPDATE_ADDRESS) {
                    FlurryManager.getInstance().logEvent(this, FlurryEvent.MYACCOUNT_ADDRESS_UPDATE);
                    ToastUtils.makeText(getApplicationContext(), String.format(getString(R.string.data_updated), addr.getAlias()), Toast.LENGTH_SHORT).show();
                    // The processing result Intent is reused to carry the edited address back to
                    // the caller.
                    data.putExtra("EXTRA_RESULT_ADDRESS", getAddress());
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    // The return skips super for updates; the remove branch has no return, so
                    // super still runs after finish.
                    return;
                } else {
                    if (requestCode == REQUEST_REMOVE_ADDRESS) {
                        ToastUtils.makeText(getApplicationContext(), String.format(getString(R.string.data_deleted), addr.getAlias()), Toast.LENGTH_SHORT).show();
                        data.putExtra("EXTRA_RESULT_ADDRESS", getAddress());
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
            }
                // Reached for non-OK results, for removal replies and for unknown request codes.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    //endregion
    //endregion

    // region Task implement of API task
    @Override
    public Address getAddress() {
        Address addr = avHolder.getService().getAddress();
        // The ID is copied from the original extra so that the update targets the same record.
        addr.setAddressID(getAddressID());
        return addr;
    }

    @Override
    public GeneralApiTask getApiTask() {
        Address line = getAddress();
        // The geolocation is attached only to the request, not to the Address that getAddress
        // returns.
        line.setGeoLocation(avHolder.getService().getAddressGeoLocation());
        AddressRequest request = new AddressRequest();
        request.setAddress(line);
        GeneralApiTask task = new GeneralApiTask(UserRESTServiceInfoFactory.updateAddressInfo(request));
        return task;
    }


    @Override
    public MANAGEMENT_MODE getMode() {
        return MANAGEMENT_MODE.EDIT;
    }

    /* Activity start and finished flow */
    public static void startProcessing(Activity context, int REQUEST, Address addr) {
        Intent intent = new Intent(context, SettingAddressEditActivity_.class);
        // A null alias is replaced with an empty string before it is sent, so the edit screen
        // never receives null.
        if (addr.getAlias() == null)
        {
            addr.setAlias("");
        }
        intent.putExtra("EXTRA_PARAMS_ADDRESS", addr);
        context.startActivityForResult(intent, REQUEST);
    }

    @Override
    public void onBackPressed() {
        setConfirmCancelMessage(R.string.discard_change_question);
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged on every start, including the return from the removal screen.
        FlurryManager.getInstance().logEvent(this, FlurryEvent.MYACCOUNT_ADDRESS_DETAILS);
    }

    public Long getAddressID() {
        return address.getAddressID();
    }
    //endregion
}
