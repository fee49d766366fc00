/*
 * Lets the user add a new address and reports it back to its listener once the server has stored
 * it. buildPage puts the address holder widget in add mode. proceedAddAddress validates the input
 * and starts a processing activity that runs an add-address API task. onActivityResult lets the
 * error handler, then the holder widget, consume a result first. On a successful REQUEST_ADD_ADDR
 * result it copies the new server ID onto the holder's address, adds that address to the result
 * intent and sends PROCESS_DONE to fragmentListener. The address is read from the holder again at
 * that point, so it reflects what the form holds then.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.user.AddressResponse;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.service.address.AddressManagement;
import com.belranix.znap.widgets.AddressViewHolder;
import com.belranix.znap.widgets.service.AddressViewHolderService;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.screen_setting_address_add)
public class AddressFragment extends PmaBaseFragment implements AddressManagement {
    private static final String TAG = AddressFragment.class.getSimpleName();

    @ViewById(R.id.layout_address_holder)
    protected AddressViewHolder avHolder;
    @StringRes
    @NotNull
    protected String setting_address_new_btn_add;

    /**
     * Used both to start the processing activity and to recognise its result in onActivityResult.
     */
    private static final int REQUEST_ADD_ADDR = 0;

    /**
     * Sent to fragmentListener as the callback parameter. The controller compares it by identity,
     * so this constant must be passed and not a copy or a name.
     */
    public enum Callback_Type {
        PROCESS_DONE,
    }

    public AddressFragment() {
    }

    @AfterViews
    protected void buildPage() {
        // Must run after views are bound, because avHolder is null until injection. The host
        // activity is handed over so the holder can route its own activity results.
        avHolder.setHostActivity(getActivity());
        avHolder.setMode(AddressViewHolderService.MODE.ADD);
    }

    @Override
    public MANAGEMENT_MODE getMode() {
        return MANAGEMENT_MODE.ADD;
    }

    @Override
    public GeneralApiTask getApiTask() {
        Address address = getAddress();
        // The geo location is kept separately by the holder's service and must be copied onto the
        // address, or the request is sent without it.
        address.setGeoLocation(avHolder.getService().getAddressGeoLocation());

        AddressRequest request = new AddressRequest();
        request.setAddress(address);

        GeneralApiTask task = new GeneralApiTask(UserRESTServiceInfoFactory.addAddressInfo(request));

        return task;
    }

    @Override
    public Address getAddress() {
        Address address = avHolder.getService().getAddress();

        return address;
    }

    public void proceedAddAddress() {
        try {
            // Throws UiInputException on invalid input, which skips the API call. The exception is
            // only logged here, so any user-facing message has to come from validateInput itself.
            validateInput();

            // "mApiResponses" is the extra key the responses come back under; onActivityResult
            // reads the same key, so both must match.
            startProcessingActivity(getApiTask(), "mApiResponses", REQUEST_ADD_ADDR);

        } catch (UiInputException e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZnapException znapException = getZnapException(data);

        // A true return means the error was already handled, so no other branch runs for this
        // result.
        if (!handleZnapException(znapException)) {
            // The holder widget gets the result next, for requests it started itself. If it
            // returns true, the switch and super are both skipped.
            if (!avHolder.onActivityResult_2(requestCode, resultCode, data)) {
                switch (requestCode) {
                    case REQUEST_ADD_ADDR:
                        // Logged for every REQUEST_ADD_ADDR result, whether it succeeded or was
                        // cancelled.
                        FlurryManager.getInstance().logEvent(getActivity(), FlurryEvent.MYACCOUNT_ADDRESS_ADD);
                        if (resultCode == Activity.RESULT_OK) {
                            Address address = getAddress();
                            ToastUtils.makeText(getActivity(), String.format(getString(R.string.data_added), address.getAlias()), Toast.LENGTH_SHORT).show();

                            List<Object> apiResponses = (List<Object>) data.getSerializableExtra("mApiResponses");
                            // The first response in the list is the add-address reply, and its ID
                            // becomes the new address's ID.
                            AddressResponse response = (AddressResponse) apiResponses.get(0);
                            address.setAddressID(response.getAddressID());

                            // The returned intent is reused as the callback payload; the
                            // controller later hands it out through getData.
                            data.putExtra("EXTRA_RESULT_ADDRESS", address);

                            try {
                                // Listener failures are logged and not rethrown, so
                                // super.onActivityResult still runs.
                                fragmentListener.onFragmentCallback(Callback_Type.PROCESS_DONE, data);
                            } catch (Exception e) {
                                Log.e(TAG, "error onFragmentCallback " + e.getMessage());
                            }
                        }
                        break;
                }

                // Reached only when neither the error handler nor the holder consumed the result.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
