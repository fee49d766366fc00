/*
 * Shows the user's saved addresses as a single-choice list built on PowaPickChoiceActivity, with
 * the chosen address flagged through its default-address mark. Once views are injected, reload()
 * starts a processing activity that fetches the address list. Its result returns through
 * onActivityResult as REQUEST_REFRESH, replacing dataList, and rebuilding goes in a fixed order:
 * cell data, then the list, then the selection mark, then an adapter refresh. A new address from
 * the add screen is appended and goes through the same rebuild. When ZnapLocaleManager reports
 * isTaiwanCor, the list gets a "don't specify" header row and an empty-state panel; otherwise list
 * building is left to the superclass.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.user.AddressRequest;
import com.belranix.mobile.rs.api.user.AddressResponse;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Address;
import com.belranix.util.Lists;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.cell.v2.AddressCellData;
import com.belranix.znap.widgets.cell.v2.DetailAddressCell_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.util.CollectionUtils;

@EActivity(R.layout.activity_base_pick_choice)
public class PowaSelectAddressActivity extends PowaPickChoiceActivity {

    /**
     * Request codes that tell onActivityResult whether the add-address screen or the address fetch
     * returned.
     */
    private static final int REQUEST_ADD_ADDR = 0;
    private static final int REQUEST_REFRESH = 1;
    public static final String EXTRA_SELECTED_ADDRESS = "EXTRA_SELECTED_ADDRESS";

    @StringRes
    protected String panel_setting_address_no_address_mssg;

    @ViewById
    protected RelativeLayout layoutNoAddresses;

    @ViewById
    protected LinearLayout ll_empty_list;

    @ViewById
    protected TextView textViewNoAddresses;

    @ViewById
    protected ImageView imageViewNoAddress;

    /**
     * Address the caller wants shown as chosen; when null, getDefaultAddressPosition falls back to
     * the last address already flagged default.
     */
    @Extra(EXTRA_SELECTED_ADDRESS)
    protected Address selectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Drops the backgrounds of the two list views from the superclass layout so the list draws
        // over the activity background.
        listView.setBackgroundDrawable(null);
        indexListView.setBackgroundDrawable(null);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_address_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        boolean ret;
        switch (item.getItemId()) {
            case R.id.action_add:
                // The add screen returns the new address under "EXTRA_RESULT_ADDRESS", which
                // onActivityResult reads in the REQUEST_ADD_ADDR case.
                SettingAddressAddActivity.startProcessing(this, REQUEST_ADD_ADDR);
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned exception is offered to handleZnapException first; when that returns true,
        // the result is not processed further.
        ZnapException ze = getZnapException(data);
        if (!handleZnapException(ze)) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_ADD_ADDR:
                        // The new address goes at the end of dataList, and the rebuild runs in
                        // order so the list is recreated before showSelectedAddress re-marks the
                        // chosen entry.
                        Address address = (Address) data.getSerializableExtra("EXTRA_RESULT_ADDRESS");
                        ((List) dataList).add(address);
                        prepareCellDataList();
                        initList();
                        showSelectedAddress();
                        notifyDataSetChanged();
                        break;

                    case REQUEST_REFRESH:
                        // A refresh replaces dataList wholesale with the fetched addresses instead
                        // of merging them.
                        initResponseData(data);
                        prepareCellDataList();
                        initList();
                        showSelectedAddress();
                        notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    private void notifyDataSetChanged() {

        // In this branch initHeader has added a header view, so ListView wraps the adapter in a
        // HeaderViewListAdapter, and the real BaseAdapter must be unwrapped before it is notified.
        if (ZnapLocaleManager.getInstance(this).isTaiwanCor()) {
            HeaderViewListAdapter hvla = (HeaderViewListAdapter) getListView().getAdapter();
            BaseAdapter adapter = (BaseAdapter) hvla.getWrappedAdapter();
            adapter.notifyDataSetChanged();

        } else {
            ((BaseAdapter) getListView().getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    protected void initFooter() {
        super.initFooter();
    }

    @Override
    protected void initHeader() {
        super.initHeader();

        // Header row that lets the user pick no address; both its button and the row itself lead
        // to onNoSelectionClick.
        if (ZnapLocaleManager.getInstance(this).isTaiwanCor()) {
            View ll_dont_specify = View.inflate(this, R.layout.widget_pick_address_no_specify, null);

            /* only add the component if it is required */
            if (listView.getHeaderViewsCount() == 0) {
                // Passing false for isSelectable keeps the header from reaching onItemClick, so
                // its clicks come only from the listeners set below.
                listView.addHeaderView(ll_dont_specify, null, false);
            }

            ll_dont_specify.findViewById(R.id.btn_dont_specify).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onNoSelectionClick();
                }
            });

            ll_dont_specify.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onNoSelectionClick();
                }
            });


            // With no addresses, the list is hidden and the no-address panel is shown with its
            // message and image in its place.
            if (mFiltered.size() <= 0) {

                ll_empty_list.setVisibility(View.VISIBLE);
                layoutNoAddresses.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

                textViewNoAddresses.setText(panel_setting_address_no_address_mssg);
                imageViewNoAddress.setImageDrawable(getResources().getDrawable(R.drawable.noaddresses_normal));
            } else {
                ll_empty_list.setVisibility(View.GONE);
                layoutNoAddresses.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }


    @SuppressWarnings("unchecked")
    private void showSelectedAddress() {
        // The position is looked up before the flags are cleared, because with no selectedAddress
        // the lookup reads those same flags.
        int mPrefAccountPosition = getDefaultAddressPosition((List) dataList, selectedAddress);

        /* clear exist selection before mark */
        for (Address address : (List<Address>) (List) dataList) {
            address.setIsDefaultAddress(false);
        }

        // Example: selectedAddress null and flags set at indexes 1 and 3 gives position 3, so
        // after clearing only index 3 stays flagged; -1 leaves every address unflagged.
        if (mPrefAccountPosition >= 0) {
            ((Address) dataList.get(mPrefAccountPosition)).setIsDefaultAddress(true);
        }
    }


    @SuppressWarnings("unchecked")
    protected void initResponseData(Intent data) {
        // The response list is expected under "mApiResponses" with an AddressResponse first; a
        // missing extra, a non-list value or a wrong first type fails the Preconditions checks,
        // and an empty list fails at get(0).
        Preconditions.checkNotNull(data.getSerializableExtra("mApiResponses"));
        Preconditions.checkArgument(data.getSerializableExtra("mApiResponses") instanceof List);
        List<ZnapResponse> mApiResponses = (List<ZnapResponse>) data.getSerializableExtra("mApiResponses");

        Preconditions.checkArgument(mApiResponses.get(0) instanceof AddressResponse);
        // Null addresses from the server become an empty list, so later code can iterate dataList
        // without null checks.
        dataList = ((AddressResponse) mApiResponses.get(0)).getAddresses() == null ? new ArrayList<>() :
                ((AddressResponse) mApiResponses.get(0)).getAddresses();
    }

    @AfterViews
    @Override
    protected void initUi() {
        // Enables the up arrow and shows the title passed in through the extras.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHeadingBar(mTitle);
    }

    @AfterViews
    protected void reload() {
        // As an @AfterViews method, this fetch starts whenever the activity's views are injected;
        // the responses come back under "mApiResponses", which initResponseData reads.
        AddressRequest req = new AddressRequest();
        GeneralApiTask task = new GeneralApiTask(UserRESTServiceInfoFactory.listAddressesInfo(req));

        UiService.startProcessingActivity(this, task, "mApiResponses", REQUEST_REFRESH);
    }

    public static void startProcessing(Activity startFrom, int requestId,
                                       String title, List<Address> addressList) {
        // Overload for callers with no preselected address.
        startProcessing(startFrom, requestId, title, addressList, null);
    }

    public static void startProcessing(Activity startFrom, int requestId,
                                       String title, List<Address> addressList,
                                       Address selectedAddress) {

        // PowaSelectAddressActivity_ is the AndroidAnnotations-generated subclass; it must be the
        // launch target for the @Extra, @ViewById and @AfterViews members to be filled in and run.
        Intent i = new Intent(startFrom, PowaSelectAddressActivity_.class);

        i.putExtra("EXTRA_CELL_CONTROLLER_CLASS", DetailAddressCell_.class);

        i.putExtra("EXTRA_TITLE", title);
        i.putExtra("EXTRA_IS_INDEXABLE", false);
        // Spring's CollectionUtils.isEmpty is true for both null and empty, so the extra always
        // holds a list, empty in those cases.
        if (CollectionUtils.isEmpty(addressList)) {
            Log.d(TAG, "addressList is null");
            i.putExtra("EXTRA_DATA_LIST", Lists.<Address>newArrayList());
        } else {
            Log.d(TAG, "addressList is not null");
            i.putExtra("EXTRA_DATA_LIST", Lists.<Address>newArrayList(addressList));
        }
        // Single choice mode means one tap on an address finishes the screen, as the item click
        // listener in initList shows.
        i.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_SINGLE);
        i.putExtra("EXTRA_CELL_DATA_CLASS", AddressCellData.class);
        i.putExtra(EXTRA_SELECTED_ADDRESS, selectedAddress);

        startFrom.startActivityForResult(i, requestId);
    }

    /**
     * Finds the row to mark: with a selected address, the first row whose address ID equals its
     * ID; without one, the last row flagged default; -1 when nothing matches or the list is empty.
     */
    private int getDefaultAddressPosition(List<Address> addressList, Address selectedAddress) {
        Preconditions.checkNotNull(addressList);

        int size = addressList.size();
        int pos = -1;

        if (selectedAddress != null) {
            for (int i = 0; i < size; i++) {
                if (addressList.get(i).getAddressID().equals(selectedAddress.getAddressID())) {
                    pos = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                if (addressList.get(i).getIsDefaultAddress()) {
                    pos = i;
                }
            }
        }
        return pos;
    }

    @Override
    protected void initList() {
        if (ZnapLocaleManager.getInstance(this).isTaiwanCor()) {
            // mFiltered is dataList itself, not a filtered copy, so the click handler indexes the
            // same addresses the adapter shows.
            mFiltered = getDataList() == null ? new ArrayList<>() : getDataList();
            TextView tv = new TextView(this);
            tv.setText("EMPTY");
            getListView().setEmptyView(tv);

            getListView().setChoiceMode(choiceMode);
            getListView().setFastScrollEnabled(isIndexable());

            // The listener is attached only once, because initList runs again after every add or
            // refresh.
            if (getListView().getOnItemClickListener() == null) {
                getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // implement default clickListener
                        /* the first row is the "don't specify" header */
                        int addressPosition = position - 1;
                        // Example: the first address sits at list position 1 because of the
                        // header, so it maps to index 0 of mFiltered.
                        Object clickedItem = mFiltered.get(addressPosition);

                        // With no choice mode, the tap replaces the whole selection; in the other
                        // modes it toggles the tapped address in or out.
                        if (choiceMode == ListView.CHOICE_MODE_NONE) {
                            selectedDataList.clear();
                            selectedPosition.clear();

                            selectedDataList.add(clickedItem);
                            selectedPosition.add(Integer.valueOf(addressPosition));
                        } else {
                            if (isItemSelected(clickedItem)) {
                                selectedDataList.remove(clickedItem);
                                selectedPosition.remove(Integer.valueOf(addressPosition));
                            } else {
                                selectedDataList.add(clickedItem);
                                selectedPosition.add(Integer.valueOf(addressPosition));
                            }
                        }

                        // Every mode except multiple finishes right after one tap.
                        if (choiceMode != ListView.CHOICE_MODE_MULTIPLE) {
                            doFinish();
                        }
                        getListView().invalidate();
                    }
                });
            }
            // The header and footer are set up before setAdapter, which older ListView versions
            // require for header views.
            initHeader();
            initFooter();
            getListView().setAdapter(createListAdapter());
        } else {
            super.initList();
        }


    }


}
