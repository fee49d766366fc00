/*
 * Lists the user's addresses and lets them be added, edited, made primary or deleted, each through
 * another activity whose result returns to onActivityResult under a request code. refresh starts a
 * processing activity that runs two REST calls. Its REQUEST_REFRESH_LIST result is unpacked by
 * initResponseData into addressList and accountList, and initUi then binds a fresh adapter over
 * them. Before a delete, the user may have to pick a new primary address and a new billing
 * address. Those choices are kept across the picker round trips in addressToRemove,
 * filteredAddressList, newPrimaryAddress and newBillingAddress, and refresh clears the two
 * replacements. A successful add, edit, primary change or delete ends in another refresh.
 */
package com.belranix.znap.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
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
import com.belranix.znap.PowaPickChoiceActivity;
import com.belranix.znap.R;
import com.belranix.znap.RegisterInfoActivity;
import com.belranix.znap.SettingAddressAddActivity;
import com.belranix.znap.SettingAddressEditActivity;
import com.belranix.znap.SettingAddressReassignBillingActivity;
import com.belranix.znap.SettingAddressReassignDefaultActivity;
import com.belranix.znap.UserAccountActivity;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.cell.v2.AddressCellData;
import com.belranix.znap.widgets.cell.v2.DetailAddressCell;
import com.belranix.znap.widgets.cell.v2.DetailAddressCell_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * The layout must hold a ListView with id android.R.id.list and a view with id
 * R.id.layoutNoAddresses, because initUi uses both without null checks.
 */
@EFragment(R.layout.screen_setting_address_list)
public class AddressListFragment extends PmaBaseFragment {

    private static final int MENU_ADD = 0;

    /**
     * Request codes tag each started activity so that onActivityResult can tell which flow a
     * result belongs to.
     */
    private static final int REQUEST_CHANGE_PRIMARY_ADDR = 0;
    private static final int REQUEST_DELETE_ADDR = 1;
    private static final int REQUEST_ADD_ADDR = 2;
    private static final int REQUEST_EDIT_ADDRESS = 3;
    private static final int REQUEST_REFRESH_LIST = 4;
    private static final int REQUEST_GET_PASSCODE = 5;
    private static final int REQUEST_PICK_NEW_PRIMARY_ADDRESS = 6;
    private static final int REQUEST_PICK_NEW_BILLING_ADDRESS = 7;
    private static final int REQUEST_REFRESH = 8;


    @NotNull
    @StringRes
    protected String panel_setting_address_delete_instruction;

    @NotNull
    @StringRes
    protected String panel_setting_address_delete_btn_yes;

    @NotNull
    @StringRes
    protected String panel_account_delete_no;

    @NotNull
    @StringRes
    protected String panel_setting_address_delete_completed_removed;

    @FragmentArg
    protected String mHashedPasscode;

    /**
     * initResponseData replaces this reference rather than filling the existing list, so an
     * adapter made earlier keeps the old list until initUi binds a new one.
     */
    protected List<Address> addressList = new ArrayList<Address>();

    /**
     * Accounts from the second refresh response. Deletion checks them to see whether an address is
     * still used by any account.
     */
    private List<AccountDetail> accountList;

    /**
     * The address waiting to be deleted while a picker chooses its replacement; it is read again
     * when the picker result arrives.
     */
    private Address addressToRemove;

    /**
     * Replacement primary chosen in the picker. Once it is set, startRemoveAddressFlow skips the
     * primary step, until refresh clears it.
     */
    private Address newPrimaryAddress;

    /**
     * Replacement billing address chosen in the picker. Once it is set, the billing step is
     * skipped, until refresh clears it.
     */
    private Address newBillingAddress;

    @ViewById(android.R.id.list)
    protected ListView listView;

    /**
     * addressList without the address being removed, as the picker shows it. Picker positions
     * index into this list, not into addressList.
     */
    private List<Address> filteredAddressList;

    /**
     * Responses from the last refresh, in the order refresh queued the requests.
     */
    protected List<ZnapResponse> mApiResponses;

    /**
     * The intent must carry a serialized list with the AddressResponse at index 0 and the
     * AccountListResponse at index 1, matching the order refresh queues them. A missing or
     * non-list extra fails the precondition checks.
     */
    protected void initResponseData(Intent data) {
        Preconditions.checkNotNull(data.getSerializableExtra("mApiResponses"));
        Preconditions.checkArgument(data.getSerializableExtra("mApiResponses") instanceof List<?>);

        mApiResponses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");

        Preconditions.checkArgument(mApiResponses.get(0) instanceof AddressResponse);
        // A null address list from the server becomes an empty list, so the adapter and the size
        // checks never see null.
        addressList = ((AddressResponse) mApiResponses.get(0)).getAddresses() == null ? new ArrayList<Address>()
                : ((AddressResponse) mApiResponses.get(0)).getAddresses();

        // Get the list of accounts associated with a user
        accountList = ((AccountListResponse) mApiResponses.get(1)).getAccount().getAccounts();
    }

    @Override
    public void onResume() {
        // Casts the host to UserAccountActivity without checking, so this assumes that activity
        // hosts the fragment. It shows the home icon, hides the custom action bar view and sets
        // the heading.
        super.onResume();

        ((UserAccountActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((UserAccountActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
        ((UserAccountActivity) getActivity()).setHeadingBar(getString(R.string.setting_address_header));

    }

    /**
     * Runs once the views are bound, and again after every refresh result, each time replacing the
     * adapter and both listeners.
     */
    @SuppressWarnings("unchecked")
    @AfterViews
    protected void initUi() {
        setHasOptionsMenu(true);

        // Bind list view
        listView.setAdapter(new AddressListAdapter(addressList));
        // A tap opens the edit screen only when the host is UserAccountActivity. The position
        // indexes addressList directly because the list has no header rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // open the selected address for editing

                if (getActivity() instanceof UserAccountActivity) {
                    SettingAddressEditActivity.
                            startProcessing(getActivity(), REQUEST_EDIT_ADDRESS,
                                    addressList.get(i));

                }
            }
        });
        // Returning true consumes the long press, so the tap handler does not fire as well. When
        // only one address is left, removal is refused with a toast.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // prompt for when the user wants to remove an address
                final Address address = addressList.get(position);

                if (addressList.size() <= 1) {
                    ToastUtils.makeText(getActivity().getApplicationContext(),
                            getString(R.string.setting_address_only_one_addr), Toast.LENGTH_SHORT).show();
                } else {
                    promptRemoveAddress(address);
                }

                return true;
            }
        });

        // Set the empty view
        View emptyView = getView().findViewById(R.id.layoutNoAddresses);
        // Once the view is given to setEmptyView, the ListView shows or hides it according to the
        // adapter count, so it appears only when there are no addresses.
        emptyView.setVisibility(View.VISIBLE);
        listView.setEmptyView(emptyView);
    }

    /**
     * Asks for confirmation first. Only the positive button continues into startRemoveAddressFlow;
     * the negative button just dismisses the dialog.
     */
    private void promptRemoveAddress(final Address address) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(panel_setting_address_delete_instruction)
                .setPositiveButton(panel_setting_address_delete_btn_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startRemoveAddressFlow(address);
                    }
                }).setNegativeButton(panel_account_delete_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Called again after each picker result. The primary step runs only while newPrimaryAddress is
     * null, and the billing step only while newBillingAddress is null. Example: deleting the
     * default of three addresses, one also used by an account, first opens the primary picker with
     * the other two. On return newPrimaryAddress is set, so the billing picker opens next. On the
     * following return both replacements are set, and removeAddress sends one request carrying
     * both IDs.
     */
    private void startRemoveAddressFlow(Address address) {
        // If the address to be removed is the default and the count of addresses is greater than 1
        if (address.getIsDefaultAddress()
                && addressList.size() > 1 && newPrimaryAddress == null) {
            addressToRemove = address;
            filteredAddressList = EntityUtils.filterAddressList(addressList, address);
            SettingAddressReassignDefaultActivity.startProcessing(getActivity(),
                    REQUEST_PICK_NEW_PRIMARY_ADDRESS, filteredAddressList);

            // If the address to be removed is used by any of the customer's accounts
        } else if (EntityUtils.filterAccountList(accountList, address).size() > 0
                && addressList.size() > 1 && newBillingAddress == null) {
            addressToRemove = address;
            filteredAddressList = EntityUtils.filterAddressList(addressList, address);

            SettingAddressReassignBillingActivity.startProcessing(getActivity(),
                    REQUEST_PICK_NEW_BILLING_ADDRESS, filteredAddressList,
                    EntityUtils.filterAccountList(accountList, address));

        } else {
            removeAddress(address, newPrimaryAddress, newBillingAddress);
        }
    }

    /**
     * Replacement IDs go into the request only when a replacement was picked, so an address that
     * is neither default nor used by an account is sent alone. The outcome returns as
     * REQUEST_DELETE_ADDR.
     */
    private void removeAddress(Address address, Address newPrimaryAddress, Address newBillingAddress) {
        AddressRequest request = new AddressRequest();
        request.setAddress(address);

        if (newPrimaryAddress != null) {
            request.setToPrimaryAddressID(newPrimaryAddress.getAddressID());
        }

        if (newBillingAddress != null) {
            request.setToAccountAddressId(newBillingAddress.getAddressID());
        }

        GeneralApiTask task = new GeneralApiTask(UserRESTServiceInfoFactory.deleteAddressInfo(request));
        startProcessingActivity(task, "mApiResponses", REQUEST_DELETE_ADDR);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_address_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        boolean flag = true;
        // Only the add action is handled here; it opens the add screen, whose result returns as
        // REQUEST_ADD_ADDR. Any other item goes to the superclass, and that method's return value
        // is passed on.
        if (item.getItemId() == R.id.action_add) {
            SettingAddressAddActivity.startProcessing(getActivity(), REQUEST_ADD_ADDR);
        } else {
            flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }

    /**
     * Also runs once when the views are bound, so the list loads on first display. The order of
     * the requests fixes the indexes initResponseData reads: addresses at 0 and accounts at 1.
     */
    @AfterViews
    public void refresh() {
        AddressRequest addressRequest = new AddressRequest();

        ArrayList<RsApiServiceInfo> requestInfos = new ArrayList<RsApiServiceInfo>();
        requestInfos.add(UserRESTServiceInfoFactory.listAddressesInfo(addressRequest));
        requestInfos.add(AccountRESTServiceInfoFactory.getAccountsAddressesInfo(new AccountListRequest()));

        RsApiServiceTask task = new RsApiServiceTask(requestInfos);
        // Clearing the chosen replacements makes the next delete start again from the primary
        // check.
        newPrimaryAddress = null;
        newBillingAddress = null;
        UiService.startProcessingActivity(getActivity(), task, "mApiResponses", REQUEST_REFRESH_LIST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final ZnapException exception = getZnapException(data);
        // handleZnapException returns false for a null exception. When it returns true, the result
        // handling and super.onActivityResult are both skipped.
        if (!handleZnapException(exception)) {
            // Results other than RESULT_OK take no action here apart from the call to super.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CHANGE_PRIMARY_ADDR:
                    case REQUEST_ADD_ADDR:
                    case REQUEST_EDIT_ADDRESS:
                    case REQUEST_REFRESH:
                        refresh();
                        break;

                    case REQUEST_DELETE_ADDR:
                        // A successful delete first shows a completion screen. Its result returns
                        // as REQUEST_REFRESH, which reloads the list.
                        ActionCompleteActivity.startForResult(
                                getActivity(), REQUEST_REFRESH, true,
                                panel_setting_address_delete_completed_removed,
                                null);
                        break;

                    case REQUEST_REFRESH_LIST:
                        // initResponseData swaps in new lists, so initUi has to bind a new adapter
                        // over them before the change notification.
                        initResponseData(data);
                        initUi();

                        // Trigger adapter
                        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                        break;

                    case REQUEST_PICK_NEW_PRIMARY_ADDRESS:
                        // Only the first selected position is used. It indexes filteredAddressList
                        // because that is the list the picker showed. The flow then resumes with
                        // the stored address.
                        List<Integer> selectedAddressPositions = PowaPickChoiceActivity.getSelectedPosition(data);
                        // Set the selected address as the new primary address for the user
                        newPrimaryAddress = filteredAddressList.get(selectedAddressPositions.get(0));

                        startRemoveAddressFlow(addressToRemove);
                        break;


                    case REQUEST_PICK_NEW_BILLING_ADDRESS:
                        // Same as the primary case: the first picked position in
                        // filteredAddressList becomes the billing replacement before the flow
                        // resumes.
                        selectedAddressPositions = PowaPickChoiceActivity.getSelectedPosition(data);
                        // Set the selected address as the new billing address for the accounts of the user
                        newBillingAddress = filteredAddressList.get(selectedAddressPositions.get(0));

                        startRemoveAddressFlow(addressToRemove);
                        break;

                    default:
                        break;
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean handleZnapException(ZnapException exception) {
        if (exception == null) {
            return false;
        }

        return super.handleZnapException(exception);
    }

    /**
     * Adapter over the list given at construction, which is addressList as it was at that moment.
     * Item IDs are simply the positions.
     */
    public class AddressListAdapter extends BaseAdapter {

        private final String TAG = AddressListAdapter.class.getSimpleName();

        protected List<Address> addressList;

        protected Address defaultAddress;

        public AddressListAdapter(List<Address> addressList) {
            this.addressList = addressList;
        }

        @Override
        public int getCount() {
            return addressList.size();
        }

        @Override
        public Address getItem(int i) {
            return addressList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and a new cell is built only when none is supplied.
            if (convertView == null) {
                convertView = DetailAddressCell_.build(parent.getContext());
            }

            DetailAddressCell headerView = (DetailAddressCell) convertView;
            headerView.setDetailedView(true);
            if (!(getActivity() instanceof RegisterInfoActivity)) {
                headerView.setCheckable(true);
            }
            headerView.bind(AddressCellData.convert(getItem(position)));

            // Inside RegisterInfoActivity, rows are neither checkable nor expandable. Elsewhere
            // each row gets a checkbox for making that address primary.
            if (getActivity() instanceof RegisterInfoActivity) {
                headerView.setCheckable(false);
                headerView.setExpandable(false);
            } else {
                headerView.setCheckable(true);

                // Radio button checked
                headerView.setCheckBoxClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Address defaultAddress = null;
                        for (Address address : addressList) {
                            // Get the default address for the user
                            if (address.getIsDefaultAddress()) {
                                defaultAddress = address;
                            }
                        }
                        Preconditions.checkNotNull(defaultAddress, "No default address??? are you kidding me?");

                        AddressRequest request = new AddressRequest();
                        request.setAddress(getItem(position));

                        GeneralApiTask task = new GeneralApiTask(
                                UserRESTServiceInfoFactory.updateAddressPrimaryInfo(request));
                        startProcessingActivity(task, "mApiResponses", REQUEST_CHANGE_PRIMARY_ADDR);
                    }
                });
            }

            return convertView;
        }
    }
}
