/*
 * Lets the user enter an address during sign-up, saves it on the server, and then hands the saved
 * address to the host activity, or hands over null when the user skips. The menu action calls
 * proceedForNextScreen, which validates input, builds an AddressRequest from the address view
 * holder and starts the processing activity with REQUEST_ADD. onActivityResult then reads the
 * response list, copies the server's address ID onto addr and invokes the host callback. The host
 * activity must implement OnNextClickedForCardScreenInterface; onAttach enforces this before any
 * click can happen.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;

import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.user.AddressResponse;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.service.address.AddressService;
import com.belranix.znap.service.address.AddressServiceImpl;
import com.belranix.znap.widgets.AddressViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EFragment(R.layout.fragment_signup_add_address)
public class RegisterSignupAddAddressFragment extends PmaBaseFragment {
    private static final String TAG = RegisterSignupAddAddressFragment.class.getSimpleName();

    @ViewById
    Button btn_bottom;

    /**
     * Kept in saved instance state because it is assigned before the processing activity starts
     * and read again in onActivityResult, which may run after the fragment has been recreated.
     */
    @InstanceState
    Address addr;

    /**
     * Request code for the add-address call, used by onActivityResult to choose the response
     * branch and to keep the address view holder from consuming this result.
     */
    public static final int REQUEST_ADD = 0;

    // callback to handle next button click event
    OnNextClickedForCardScreenInterface mOnNextClickedForCardScreenInterface;

    @Bean(AddressServiceImpl.class)
    protected AddressService addrService;

    @StringRes
    @NotNull
    protected String register_address_next;

    private void onBottomButtonClick(){
        proceedForNextScreen();
    }

    @ViewById(R.id.layout_address_holder)
    protected AddressViewHolder avHolder;

    /**
     * setHasOptionsMenu(true) is needed for onCreateOptionsMenu to be called, which adds the menu
     * item that triggers the save.
     */
    @AfterViews
    protected void setUpListeners() {
        avHolder.setHostActivity(getActivity());
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        MenuItem menuItem = menu.findItem(R.id.actionbar_button);
        // The title is lowercased and then capitalized, so a resource value such as "NEXT" shows
        // as "Next".
        menuItem.setTitle(StringUtils.capitalize(register_address_next.toLowerCase()));
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true so the action-bar button is reported as consumed; other items fall
        // through to the base class result.
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.actionbar_button:
                onBottomButtonClick();
                break;

            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Click(R.id.btn_left)
    protected void onSkipClick() {
        // Passing null tells the host that the user went on without adding an address.
        mOnNextClickedForCardScreenInterface.onNextButtonClickedForCardScreen(null);

    }

    private void proceedForNextScreen() {
        try {
            // On a validation failure the error is logged and shown, and the method returns before
            // any request is built or sent.
            validateInput();
        }catch (UiInputException e){
            Log.w(TAG, e);
            handleUiInputException( e);
            return;
        }

        // addr is replaced on every press, and the geolocation is attached separately because it
        // comes from a different getter on the holder's service.
        addr = avHolder.getService().getAddress();

        addr.setGeoLocation(avHolder.getService().getAddressGeoLocation());

        AddressRequest request = new AddressRequest();
        request.setAddress(addr);

        GeneralApiTask task = new GeneralApiTask(UserRESTServiceInfoFactory.addAddressInfo(request));
        // "mApiResponses" is the extra name that onActivityResult later reads the response list
        // from.
        startProcessingActivity(task, "mApiResponses", REQUEST_ADD);

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that does not implement the interface fails here at attach time, not later at
            // the first click.
            mOnNextClickedForCardScreenInterface = (OnNextClickedForCardScreenInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement mOnNextClickedInterface");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An error carried in the result data is handled first, and when it is handled nothing
        // else in this method runs.
        if (handleZnapException(getZnapException(data))) {
            return;
        }

        // For request codes other than REQUEST_ADD, the address view holder gets the first chance;
        // if it returns true, the switch and super.onActivityResult are both skipped.
        if (REQUEST_ADD != requestCode && avHolder.onActivityResult_2(requestCode, resultCode, data)) {
            // result already handled by the address view holder

        } else {
            switch (requestCode) {


                case REQUEST_ADD:
                    if (Activity.RESULT_OK == resultCode) {
                        // Only the first response is used; its address ID is copied onto the addr
                        // kept since the request, and that addr is passed to the host.
                        List<AddressResponse> addrResponse = (List<AddressResponse>) data.getSerializableExtra("mApiResponses");
                        addr.setAddressID(addrResponse.get(0).getAddressID());
                        mOnNextClickedForCardScreenInterface.onNextButtonClickedForCardScreen(addr);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);

        }
    }


    /**
     * Implemented by the host activity, which receives the saved address or null from this screen.
     */
    public interface OnNextClickedForCardScreenInterface {
        void onNextButtonClickedForCardScreen(Address addr);
    }
}
