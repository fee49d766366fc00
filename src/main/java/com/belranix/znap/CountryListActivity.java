/*
 * Shows a searchable, indexed list of countries for the user to pick from, and returns the choice
 * to the caller. The static startProcessing overloads build the launch intent. One of them can
 * also register a listener in a static map keyed by request code. Each keystroke in the header's
 * search box runs a Filter that keeps the countries whose names contain the text, ignoring case,
 * and then refreshes the list. doFinish packs the selection into an intent and hands it to any
 * listener registered for this request code. It also returns the same intent as the activity
 * result.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belranix.mobile.rs.component.Country;
import com.belranix.util.Lists;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.AreaCodeSelectorServiceListener;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_base_pick_choice)
public class CountryListActivity extends PowaPickChoiceActivity {
    public static final String EXTRA_COUNTRY_LIST = "EXTRA_COUNTRY_LIST";
    private static final String EXTRA_REQUEST_CODE = "EXTRA_REQUEST_CODE";
    /**
     * Shared by all instances and keyed by the request code as a string. Registering again under
     * the same code replaces the earlier listener. Entries are removed only in doFinish, so a
     * picker closed another way leaves its listener in the map.
     */
    public static HashMap<String, AreaCodeSelectorServiceListener> areaCodeSelectorServiceListenerMap = new HashMap<>();
    @Extra(EXTRA_COUNTRY_LIST)
    protected List<Country> countryList;
    @Extra(EXTRA_REQUEST_CODE)
    protected int requestCode;

    @Override
    public View getHeader() {
        View header = View.inflate(this, R.layout.header_search_box, null);
        RelativeLayout vgSearchButton = (RelativeLayout) header.findViewById(R.id.vg_search_button);
        final ImageView btnSearch = (ImageView) header.findViewById(R.id.btnSearch);
        final ImageView btnSearchClear = (ImageView) header.findViewById(R.id.btnSearchClear);
        final EditText searchEditText = (EditText) header.findViewById(R.id.searchEditText);
        // One Filter is created per header and reused for every keystroke.
        final Filter searchFilter = CountryListActivity.this.getFilter();
        // Every keystroke refilters. The search icon shows while the box is empty, and the clear
        // icon shows otherwise.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(CountryListActivity.TAG, "search text changed: " + s);
                searchFilter.filter(s);
                if (TextUtils.isEmpty(s)) {
                    btnSearchClear.setVisibility(View.GONE);
                    btnSearch.setVisibility(View.VISIBLE);
                    return;
                }
                btnSearch.setVisibility(View.GONE);
                btnSearchClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        vgSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(CountryListActivity.TAG, "clear search text");
                // Clearing happens only while the clear icon shows. Setting empty text fires
                // onTextChanged, which refilters with "" and swaps the icons back.
                if (btnSearchClear.getVisibility() == View.VISIBLE) {
                    searchEditText.setText("");
                }
            }
        });
        return header;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Runs on the UI thread after performFiltering. The filtered list is stored in
                // mFiltered before the adapter is refreshed and told that the data changed.
                CountryListActivity.this.mFiltered = (List) results.values;
                CountryListActivity.this.updateListAdapter((PowaPickChoiceActivity.IndexListAdapter) CountryListActivity.this.getListView().getAdapter());
                ((BaseAdapter) CountryListActivity.this.getListView().getAdapter()).notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this off the UI thread; it only reads countryList and does not
                // change it.
                Filter.FilterResults fr = new Filter.FilterResults();
                List<Country> filteredResult = Lists.newArrayList();
                // Example: "IN" becomes "in" and keeps both "India" and "Finland". An empty
                // constraint matches every name and gives back the whole list.
                CharSequence sequence = constraint.toString().toLowerCase();
                for (int i = 0; i < CountryListActivity.this.countryList.size(); i++) {
                    String dataNames = CountryListActivity.this.countryList.get(i).getName();
                    if (dataNames.toLowerCase().contains(sequence.toString())) {
                        filteredResult.add(CountryListActivity.this.countryList.get(i));
                    }
                }
                fr.count = filteredResult.size();
                fr.values = filteredResult;
                return fr;
            }
        };
    }

    public static void startProcessing(Activity activity, int requestCode, List<Country> countryList) {
        // Uses the address_format_country string as the title.
        startProcessing(activity, requestCode, activity.getString(R.string.address_format_country), countryList);
    }

    public static void startProcessing(Activity activity, int requestCode, String title, List<Country> countryList) {
        Intent intent = new Intent(activity, CountryListActivity_.class);
        intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", AttributeCell_.class);
        intent.putExtra("EXTRA_CELL_DATA_CLASS", AttributeCellData.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_IS_INDEXABLE", true);
        // The country list goes in twice. The copy under EXTRA_COUNTRY_LIST is bound to
        // countryList and used for filtering.
        intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(countryList));
        intent.putExtra(EXTRA_COUNTRY_LIST, Lists.newArrayList(countryList));
        intent.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_NONE);
        // The request code is passed as an extra, so doFinish can find the listener, and also to
        // startActivityForResult.
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startProcessing(Activity activity, int requestCode, List<Country> countryList, AreaCodeSelectorServiceListener serviceListener) {
        // A null listener leaves the map untouched, so any listener already stored for this
        // request code stays.
        if (serviceListener != null) {
            areaCodeSelectorServiceListenerMap.put(String.valueOf(requestCode), serviceListener);
        }
        startProcessing(activity, requestCode, countryList);
    }

    @Override
    public void doFinish() {
        Intent resultIntent = new Intent();
        // The listener and the caller's onActivityResult both receive this same intent with the
        // selected data and position.
        resultIntent.putExtra("EXTRA_SELECTED_ITEM", this.selectedDataList);
        resultIntent.putExtra("EXTRA_SELECTED_ITEM_POSITION", this.selectedPosition);
        // The listener is called once and then removed, before RESULT_OK is set and the
        // activity finishes.
        String listenerId = String.valueOf(this.requestCode);
        if (areaCodeSelectorServiceListenerMap.containsKey(listenerId)) {
            areaCodeSelectorServiceListenerMap.get(listenerId).selectionDone(resultIntent);
            areaCodeSelectorServiceListenerMap.remove(listenerId);
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
