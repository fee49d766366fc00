/*
 * Shows a two-tab picker, delivery addresses and pick-up locations, and returns the tapped entry
 * to the calling activity. startProcessing packs both lists, a title and a starting tab into the
 * launch intent. Once the views exist, showFirstTab wires the gallery tab strip and the search box
 * and opens that tab. Each tab switch builds a fresh adapter whose constructor points the shared
 * mFilteredList at the full list, and the search filter later replaces that list while the pick-up
 * tab is shown. Item clicks read mFilteredList, put the item, its index and the tab type into the
 * result, and finish.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Address;
import com.belranix.mobile.rs.component.Location;
import com.belranix.util.Lists;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.cell.v2.AddressCellData;
import com.belranix.znap.widgets.cell.v2.DeliveryAddressSelectCell;
import com.belranix.znap.widgets.cell.v2.DeliveryAddressSelectCell_;
import com.belranix.znap.widgets.cell.v2.LocationCellData;
import com.belranix.znap.widgets.cell.v2.LocationSelectCell;
import com.belranix.znap.widgets.cell.v2.LocationSelectCell_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.CollectionUtils;

/**
 * A Activity use to display tabbed lists for selection.
 *
 */
@EActivity(R.layout.screen_delivery_or_pickup)
public class DeliveryOrPickUpSelectionActivity extends PmaBaseActivity implements AdapterView.OnItemSelectedListener {

  /**
   * Key for the tab opened first; a value other than TAB_DELIVERY or TAB_PICK_UP loads no list but
   * is still passed to the gallery.
   */
  private static final String EXTRA_INITIAL_TAB = "extra_INITIAL_TAB";

  /**
   * Tab indexes serve as gallery positions, matching the label order in TopMenuAdapter, and as the
   * EXTRA_SELECTED_TYPE value in the result.
   */
  public static final int TAB_DELIVERY = 0;
  public static final int TAB_PICK_UP = 1;

  /**
   * Request codes checked in onActivityResult; a RESULT_OK reply to either one rebuilds the
   * matching list.
   */
  private static final int REQUEST_DELIVERY_LISTING = 0;
  private static final int REQUEST_PICK_UP_LISTING = 1;

  /**
   * Result extras: the tab constant, a one-element ArrayList holding the picked Address or
   * Location, and a one-element ArrayList holding its index in the list shown when it was tapped,
   * which after a search is the filtered list.
   */
  public static final String EXTRA_SELECTED_TYPE = "EXTRA_SELECTED_TYPE";
  public static final String EXTRA_SELECTED_ITEM = "EXTRA_SELECTED_ITEM";
  public static final String EXTRA_SELECTED_ITEM_POSITION = "EXTRA_SELECTED_ITEM_POSITION";

  private static final String TAG = DeliveryOrPickUpSelectionActivity.class.getSimpleName();

  public static final String EXTRA_TITLE = "EXTRA_TITLE";
  /**
   * Launch extras filled by startProcessing and injected into the fields below.
   */
  public static final String EXTRA_PICK_UP_DATA_LIST = "EXTRA_PICK_UP_DATA_LIST";
  public static final String EXTRA_DELIVERY_DATA_LIST = "EXTRA_DELIVERY_DATA_LIST";

  @Extra(EXTRA_TITLE)
  protected String mTitle;

  @Extra(EXTRA_DELIVERY_DATA_LIST)
  protected List<Address> addressList = new ArrayList<Address>();

  @Extra(EXTRA_PICK_UP_DATA_LIST)
  protected List<Location> locationList = new ArrayList<Location>();

  protected List<ZnapResponse> mApiResponses;

  @Extra(EXTRA_INITIAL_TAB)
  protected int initialTab = 0;

  /**
   * filtered list of data
   */
  protected List<? extends Object> mFilteredList;

  @ViewById
  protected Gallery galleryTop;

  @ViewById(android.R.id.list)
  protected ListView listView;

  protected DeliveryListAdapter deliveryListAdapter;

  /**
   * The adapter last built for each tab; publishResults compares the attached adapter with
   * pickUpListAdapter to tell whether the pick-up tab is showing.
   */
  protected PickUpListAdapter pickUpListAdapter;

  /**
   * Runs once the views are injected, so galleryTop and listView are non-null here; the activity
   * itself receives gallery selections and turns them into tab switches.
   */
  @AfterViews
  protected void showFirstTab() {
    galleryTop.setAdapter(new TopMenuAdapter(this));
    galleryTop.setOnItemSelectedListener(this);
    setSearchBar();
    switchToListTab(initialTab);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A ZnapException carried by the reply is handled first; when handleZnapException returns
    // true, nothing below runs, including the super call.
    ZnapException znapException = getZnapException(data);
    if (!handleZnapException(znapException)) {
      // Only a RESULT_OK reply rebuilds a list; other result codes and unknown request codes go
      // straight to the super call.
      if (resultCode == android.app.Activity.RESULT_OK) {
        switch (requestCode) {
          case REQUEST_DELIVERY_LISTING:
            fetchDeliveryList();
            break;
          case REQUEST_PICK_UP_LISTING:
            fetchPickUpList();
            break;
        }
      }
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean rt = false;
    switch (item.getItemId()) {
      case android.R.id.home:

        InputMethodManager imm = (InputMethodManager) getSystemService(
          Context.INPUT_METHOD_SERVICE);

        // Soft input is hidden before finish() because the search field may still hold focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        finish();
        rt = true;
        break;
      default:
        rt = super.onOptionsItemSelected(item);
    }
    return rt;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // The gallery position maps directly to a tab constant: position 0 is delivery and position 1
    // is pick-up.
    switchToListTab(position);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  /**
   * Wires the search box once. Typing runs the location filter and swaps the search icon for a
   * clear icon, and tapping the button area clears the field only while the clear icon shows.
   * Returns the box view.
   */
  public View setSearchBar() {
    final View searchBox = findViewById(R.id.vg_search_box);
    RelativeLayout vgSearchButton = (RelativeLayout) searchBox.findViewById(R.id.vg_search_button);
    final ImageView btnSearch = (ImageView) searchBox.findViewById(R.id.btnSearch);
    final ImageView btnSearchClear = (ImageView) searchBox.findViewById(R.id.btnSearchClear);
    final EditText searchEditText = (EditText) searchBox.findViewById(R.id.searchEditText);
    final Filter locationFilter = getLocationFilter();
    searchEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d(TAG, "search text changed: " + s);
        // The filter runs on a background thread and publishes on the UI thread, so the list
        // updates after this call returns, while the icon toggle below takes effect at once.
        locationFilter.filter(s);
        // Empty text, as after a clear, shows the search icon; any character shows the clear icon,
        // which the click handler below tests.
        if (TextUtils.isEmpty(s)) {
          btnSearchClear.setVisibility(View.GONE);
          btnSearch.setVisibility(View.VISIBLE);
        } else {
          btnSearch.setVisibility(View.GONE);
          btnSearchClear.setVisibility(View.VISIBLE);
        }
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    vgSearchButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Log.d(TAG, "clear search text");
        //if clear btn is showing, clear the edit text, else do nothing
        if (btnSearchClear.getVisibility() == View.VISIBLE) {
          // Setting empty text re-enters onTextChanged, which refilters to the full list and
          // restores the search icon.
          searchEditText.setText("");
        }
      }
    });
    return searchBox;
  }

  /**
   * Makes the box visible and empties the field, so text typed on an earlier visit to the pick-up
   * tab does not stay shown over the rebuilt, unfiltered list.
   */
  private void showSearchBar() {
    View vgSearchBox = findViewById(R.id.vg_search_box);
    vgSearchBox.setVisibility(View.VISIBLE);
    EditText searchEditText = (EditText) vgSearchBox.findViewById(R.id.searchEditText);
    searchEditText.setText("");
  }

  /**
   * Delivery addresses are never filtered, so the box stays hidden while that tab shows.
   */
  private void hideSearchBar(){
    findViewById(R.id.vg_search_box).setVisibility(View.GONE);
  }

  /**
   * Get filter for item viewed on location tab
   *
   * @return a filter matching locations by name or address line
   */
  public Filter getLocationFilter() {
    // A new Filter is created per call; setSearchBar keeps one for all keystrokes.
    return new Filter() {
      @Override protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the list both adapters read, then redraws, only while the pick-up adapter is
        // attached.
        if (listView.getAdapter() != pickUpListAdapter) return;
        // The cast is unchecked; the values hold Location objects, which the pick-up adapter's
        // getItem casts back.
        mFilteredList = (List) results.values;
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
      }

      // Case-insensitive substring match: a location is kept when its name contains the text,
      // otherwise when its address line does, so each location is added at most once, and empty
      // text keeps all of them. For example, the text "Oak" with locations named "Main" at "12 Oak
      // Rd" and "Oakwood" keeps both, the first by address and the second by name.
      @Override protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults fr = new FilterResults();
        List<Location> filteredResult = Lists.newArrayList();
        CharSequence sequence = constraint.toString().toLowerCase();
        for (int i = 0; i < locationList.size(); i++) {
          if (TextUtils.isEmpty(sequence.toString())) {
            filteredResult.add(locationList.get(i));
          } else {
            String dataNames = locationList.get(i).getName();
            if (!TextUtils.isEmpty(dataNames) && dataNames.toLowerCase().contains(sequence.toString())) {
              filteredResult.add(locationList.get(i));
            } else {
              dataNames = locationList.get(i).getAddressLine();
              if (!TextUtils.isEmpty(dataNames) && dataNames.toLowerCase().contains(sequence.toString())) {
                filteredResult.add(locationList.get(i));
              }
            }
          }
        }
        fr.count = filteredResult.size();
        fr.values = filteredResult;
        return fr;
      }
    };
  }

  /**
   * Shows addresses as expandable delivery cells; it reads the activity's mFilteredList, which its
   * constructor resets to the given list.
   */
  public class DeliveryListAdapter extends BaseAdapter {
    private final String TAG = DeliveryListAdapter.class.getSimpleName();

    protected List<Address> addressList;

    public DeliveryListAdapter(List<Address> addressList) {
       mFilteredList = addressList;
    }

    @Override
    public int getCount() {
      return mFilteredList.size();
    }

    @Override
    public Address getItem(int i) {
      return (Address)mFilteredList.get(i);
    }

    @Override
    public long getItemId(int i) {
      // Item ids are positions in the current list, so they change when the list is filtered.
      return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A new cell is built only when there is no row to recycle; every row, new or reused, is
      // rebound from its Address through AddressCellData.
      if (convertView == null) convertView = DeliveryAddressSelectCell_.build(parent.getContext());
      DeliveryAddressSelectCell cell = (DeliveryAddressSelectCell)convertView;
      cell.setExpandable(true);
      final Address address = getItem(position);
      cell.bind(AddressCellData.convert(address));
      return convertView;
    }
  }

  /**
   * Follows the same scheme as the delivery adapter but for Location cells; its rows reflect the
   * search, since publishResults swaps mFilteredList while this adapter is attached.
   */
  public class PickUpListAdapter extends BaseAdapter {
    private final String TAG = PickUpListAdapter.class.getSimpleName();

    public PickUpListAdapter(List<Location> locationList) {
      mFilteredList = locationList;
    }

    @Override
    public int getCount() {
      return mFilteredList.size();
    }

    @Override
    public Location getItem(int i) {
      return (Location) mFilteredList.get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LocationSelectCell_.build(parent.getContext());
      }
      LocationSelectCell cell = (LocationSelectCell) convertView;
      cell.setExpandable(true);
      cell.bind(LocationCellData.convert(this.getItem(position)));
      return convertView;
    }
  }

  /**
   * Adapter for Gallery object
   */
  private static class TopMenuAdapter extends BaseAdapter {

    private Context context;

    /**
     * The label order sets the gallery positions, which must line up with TAB_DELIVERY and
     * TAB_PICK_UP.
     */
    private int[] labelResourceIds = new int[]{
      R.string.panel_checkout_choice_btn_delivery,
      R.string.panel_checkout_choice_btn_pickup
    };

    private TopMenuAdapter(Context context) {
      this.context = context;
    }

    @Override
    public int getCount() {
      return labelResourceIds.length;
    }

    @Override
    public Object getItem(int i) {
      return null;
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout parameters on the item layout's root are not
        // applied.
        convertView = inflater.inflate(R.layout.gallery_item_couponmembership, null);
      }
      TextView tvLabel = (TextView) convertView.findViewById(R.id.tvLabel);
      tvLabel.setText(labelResourceIds[position]);
      return convertView;
    }
  }

  /**
   * Loads the chosen tab, then moves the gallery highlight to it, so a tab opened from code, such
   * as the initial tab, shows as selected.
   */
  private void switchToListTab(int tab) {
    switch (tab) {
      case TAB_DELIVERY:
        getDeliveryList();
        break;
      case TAB_PICK_UP:
        getPickUpList();
        break;
    }
    galleryTop.setSelection(tab);
  }

  /**
   * The getters are the tab-switch entry points, and the fetch methods are the rebuild steps that
   * onActivityResult also calls; here each getter simply rebuilds.
   */
  protected void getDeliveryList() {
    fetchDeliveryList();
  }

  protected void getPickUpList() {
    fetchPickUpList();
  }

  /**
   * Hides the search box and attaches a new delivery adapter over the full address list; the click
   * listener is replaced so taps return a delivery result.
   */
  protected void fetchDeliveryList() {
    hideSearchBar();
    deliveryListAdapter = new DeliveryListAdapter(addressList);
    listView.setAdapter(deliveryListAdapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ArrayList<Object> selecteddataList = new ArrayList<Object>();
        // Reads mFilteredList at tap time, which is the list the attached adapter shows, so the
        // item matches the tapped row.
        selecteddataList.add(mFilteredList.get(i));

        ArrayList<Integer> selectedPosition = new ArrayList<Integer>();
        selectedPosition.add(i);

        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_SELECTED_TYPE, TAB_DELIVERY);
        resultIntent.putExtra(EXTRA_SELECTED_ITEM, selecteddataList);
        resultIntent.putExtra(EXTRA_SELECTED_ITEM_POSITION, selectedPosition);
        // Finishing right after setResult hands the one-item lists to the caller's
        // onActivityResult.
        setResult(android.app.Activity.RESULT_OK, resultIntent);
        finish();
      }
    });
    ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
  }

  /**
   * Shows and clears the search box, then attaches a new pick-up adapter over the full location
   * list; a later search narrows mFilteredList through publishResults.
   */
  protected void fetchPickUpList() {
    showSearchBar();
    pickUpListAdapter = new PickUpListAdapter(locationList);
    listView.setAdapter(pickUpListAdapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ArrayList<Object> selectedDataList = new ArrayList<Object>();
        // After a search, the index is within the filtered list: with locations [A, B, C] filtered
        // to [C], tapping the only row returns C with position 0, not 2.
        selectedDataList.add(mFilteredList.get(i));

        ArrayList<Integer> selectedPosition = new ArrayList<Integer>();
        selectedPosition.add(i);

        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_SELECTED_TYPE, TAB_PICK_UP);
        resultIntent.putExtra(EXTRA_SELECTED_ITEM, selectedDataList);
        resultIntent.putExtra(EXTRA_SELECTED_ITEM_POSITION, selectedPosition);
        setResult(android.app.Activity.RESULT_OK, resultIntent);
        finish();
      }
    });
    ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
  }

  public static void startProcessing(Activity activity, int requestCode, List<Address> addressList, List<Location> locationList, int initialTab) {
    if (addressList == null) addressList = new ArrayList<Address>(0);
    if (locationList == null) locationList = new ArrayList<Location>(0);
    final Intent intent = new Intent(activity, DeliveryOrPickUpSelectionActivity_.class);
    // The title comes from a fixed string resource, not from the caller.
    intent.putExtra(EXTRA_TITLE, activity.getString(R.string.panel_checkout_choice_d_or_p_header));
    intent.putExtra(EXTRA_DELIVERY_DATA_LIST, CollectionUtils.isEmpty(addressList) ? new ArrayList<Address>() : Lists.newArrayList(addressList));
    intent.putExtra(EXTRA_PICK_UP_DATA_LIST, CollectionUtils.isEmpty(locationList) ? new ArrayList<Location>() : Lists.newArrayList(locationList));
    intent.putExtra(EXTRA_INITIAL_TAB, initialTab);
    activity.startActivityForResult(intent, requestCode);
  }
}
