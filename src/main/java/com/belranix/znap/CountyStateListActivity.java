/*
 * Shows a list of county or state names in a pick-choice screen whose header holds a search box
 * that filters the list as the user types. startProcessing builds the launching intent and puts
 * the caller's list in twice: once as the displayed data and once under EXTRA_COUNTY_STATE_LIST,
 * which the filter searches. Each keystroke runs one shared Filter; its results replace mFiltered
 * and the list adapter is refreshed. Every filtering pass also stores the matches in the static
 * LoadableLabelInput.countyStateList, and clearCountyList sets that back to null when the user
 * leaves with back or up.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belranix.util.Lists;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.LoadableLabelInput;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_base_pick_choice)
public class CountyStateListActivity extends PowaPickChoiceActivity {

    /**
     * Key for the unfiltered list that the search reads; startProcessing fills it from the same
     * caller list as EXTRA_DATA_LIST.
     */
    public static final String EXTRA_COUNTY_STATE_LIST = "EXTRA_COUNTY_STATE_LIST";
    public static List<String> newList;

    /**
     * Injected from the launching intent; performFiltering walks every entry on each query, so it
     * must be present before the first keystroke.
     */
    @Extra(EXTRA_COUNTY_STATE_LIST)
    protected List<String> countyStateList;

    /**
     * Built lazily on the first text change and reused for the rest of the screen's life.
     */
    private Filter countyStateFilter;

    @Override
    public View getHeader() {
        // The header is inflated without a parent; the views looked up below are captured by the
        // listeners, so all of them must exist in header_search_box.
        View header = View.inflate(this, R.layout.header_search_box, null);
        RelativeLayout vgSearchButton = (RelativeLayout) header.findViewById(R.id.vg_search_button);
        final ImageView btnSearch = (ImageView) header.findViewById(R.id.btnSearch);
        final ImageView btnSearchClear = (ImageView) header.findViewById(R.id.btnSearchClear);
        final EditText searchEditText = (EditText) header.findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "search text changed: " + s);
                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread. One Filter is reused for every keystroke so only the latest query is
                // published, and it filters the full countyStateList
                if (countyStateFilter == null) {
                    countyStateFilter = getFilter();
                }
                countyStateFilter.filter(s);
                // Empty text shows the search icon and any other text shows the clear icon; the
                // click handler below relies on this to decide whether a tap should clear.
                if (TextUtils.isEmpty(s)) {
                    btnSearchClear.setVisibility(View.GONE);
                    btnSearch.setVisibility(View.VISIBLE);
                } else {
                    btnSearch.setVisibility(View.GONE);
                    btnSearchClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The whole button group takes the tap, but it clears only while the clear icon is
        // showing. A tap on the search icon does nothing, and the emptied text then re-runs the
        // filter through onTextChanged.
        vgSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "clear search text");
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
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results.values is the list built in performFiltering; updateListAdapter comes
                // from the parent and is given the current adapter, then notifyDataSetChanged
                // redraws it.
                mFiltered = (List) results.values;
                updateListAdapter((IndexListAdapter)getListView().getAdapter());
                ((BaseAdapter)getListView().getAdapter()).notifyDataSetChanged();
            }
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults fr = new FilterResults();
                List<String> filteredResult = Lists.newArrayList();
                // Lower-casing both the query and the entries makes matching case-insensitive, and
                // because contains("") is true, an empty query matches every entry and restores
                // the full list.
                CharSequence sequence = constraint.toString().toLowerCase();

                String[] separatedDataNames = null;
                String dataNames = null;
                for(int i = 0; i < countyStateList.size(); i++) {
                    dataNames = countyStateList.get(i);
                    // entries containing a dash are matched on the part after the first dash only
                    separatedDataNames = dataNames.split("-");
                    if(separatedDataNames.length > 1) {
                        if(separatedDataNames[1].trim().toLowerCase().contains(sequence.toString())) {
                            filteredResult.add(countyStateList.get(i));
                        }
                    } else {
                        if(dataNames.toLowerCase().contains(sequence.toString())) {
                            filteredResult.add(countyStateList.get(i));
                        }
                    }
                }

                fr.count = filteredResult.size();
                fr.values = filteredResult;
                // This static is written from the filtering thread on every pass, so it always
                // holds the latest match list until clearCountyList resets it.
                LoadableLabelInput.countyStateList = filteredResult;
                return fr;
            }
        };
    }

    public static void startProcessing(Activity activity, int requestCode, List<String> countyStateList) {
        // Convenience overload that uses the county address-format string as the screen title.
        startProcessing(activity, requestCode, activity.getString(R.string.address_format_county), countyStateList);
    }

    public static void startProcessing(Activity activity, int requestCode, String title, List<String> countyStateList) {
        Intent intent = new Intent(activity, CountyStateListActivity_.class);
        // These plain string keys are read by the parent pick-choice screen. Indexable is on, and
        // CHOICE_MODE_NONE is passed as the button type.
        intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", AttributeCell_.class);
        intent.putExtra("EXTRA_CELL_DATA_CLASS", AttributeCellData.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_IS_INDEXABLE", true);
        intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(countyStateList));
        intent.putExtra(EXTRA_COUNTY_STATE_LIST, Lists.newArrayList(countyStateList));
        intent.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_NONE);
        activity.startActivityForResult(intent, requestCode);
    }

    private void clearCountyList() {
        LoadableLabelInput.countyStateList = null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and the static is cleared afterwards. Within this class
        // only back or up clears it, so leaving by any other route keeps the last filter result.
        super.onBackPressed();
        clearCountyList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The up button goes through onBackPressed so it also clears the shared list.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
