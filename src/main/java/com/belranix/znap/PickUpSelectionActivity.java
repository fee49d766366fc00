/*
 * Presents a single-choice list of pickup locations with a search box in the list header that
 * narrows the list as the user types. getHeader wires the search field's text changes to the
 * Filter built by getFilter. That filter matches each location's name or address line and hands
 * the matches to the inherited list adapter. startProcessing packs the location list and display
 * settings into the launch Intent and starts the screen for a result, so locationList is injected
 * before any filtering runs.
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

import com.belranix.mobile.rs.component.Location;
import com.belranix.util.Lists;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.cell.v2.LocationCellData;
import com.belranix.znap.widgets.cell.v2.LocationSelectCell_;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_base_pick_choice)
public class PickUpSelectionActivity extends PowaPickChoiceActivity{

    private static final String TAG = PickUpSelectionActivity.class.getSimpleName();
    public static final String EXTRA_LOCATION_LIST = "EXTRA_LOCATION_LIST";

    /**
     * Filled from the launch Intent and never reassigned here, so it keeps the full unfiltered
     * list that every search starts from.
     */
    @Extra(EXTRA_LOCATION_LIST)
    protected List<Location> locationList;

    @Override
    public View getHeader() {
        View header = View.inflate(this, R.layout.header_search_box, null);
        final RelativeLayout vgSearchButton = (RelativeLayout) header.findViewById(R.id.vg_search_button);
        final ImageView btnSearch = (ImageView) header.findViewById(R.id.btnSearch);
        final ImageView btnSearchClear = (ImageView) header.findViewById(R.id.btnSearchClear);
        final EditText searchEditText = (EditText) header.findViewById(R.id.searchEditText);
        // One Filter is created per header and reused for every keystroke.
        final Filter searchFilter = getFilter();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "search text changed: " + s);
                // Each text change refilters; Android's Filter runs performFiltering off the UI
                // thread and publishResults back on it.
                searchFilter.filter(s);
                // The search icon shows while the box is empty and the clear icon shows otherwise,
                // so exactly one of the two is visible after any change.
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

        vgSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "clear search text");
                // The tap acts only while the clear icon is showing; setting empty text re-enters
                // onTextChanged, which restores the full list and swaps the icons back.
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
                // Replaces the list the inherited adapter reads, then notifies the adapter so the
                // visible rows match the new results.
                mFiltered = (List) results.values;
                ((BaseAdapter) (getListView().getAdapter())).notifyDataSetChanged();
            }
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults fr = new FilterResults();
                List<Location> filteredResult = Lists.newArrayList();
                // Lowercasing both the query and the fields makes the match case-insensitive; e.g.
                // "Park" becomes "park", a name "Central Station" misses, but the address "12 Park
                // Rd" lowercases to "12 park rd" and keeps that location.
                CharSequence sequence = constraint.toString().toLowerCase();
                for (int i = 0; i < locationList.size(); i++) {
                    // An empty query keeps every location in its original order.
                    if (TextUtils.isEmpty(sequence.toString())) {
                        filteredResult.add(locationList.get(i));
                    } else {
                        String dataNames = locationList.get(i).getName();
                        if (!TextUtils.isEmpty(dataNames) && dataNames.toLowerCase().contains(sequence.toString())) {
                            filteredResult.add(locationList.get(i));
                        } else {
                            // The address line is checked only when the name is empty or did not
                            // match, so each location is added at most once.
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

    public static void startProcessing(Activity activity, int requestCode,
                                       List<Location> locationList, int selectedIndex) {
        // Targets the generated PickUpSelectionActivity_ subclass, which is where
        // AndroidAnnotations injects the @Extra field.
        Intent intent = new Intent(activity, PickUpSelectionActivity_.class);
        intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", LocationSelectCell_.class);
        intent.putExtra("EXTRA_CELL_DATA_CLASS", LocationCellData.class);
        intent.putExtra("EXTRA_TITLE", activity.getString(R.string.panel_checkout_choice_p_header));
        intent.putExtra("EXTRA_IS_INDEXABLE", false);
        // The same locations go in twice: once as the generic data list for the base screen and
        // once under EXTRA_LOCATION_LIST for the filter, each as a fresh list built from the
        // caller's.
        intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(locationList));
        intent.putExtra(EXTRA_LOCATION_LIST, Lists.newArrayList(locationList));
        intent.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_SINGLE);
        // A negative index means no preselection, so the extra is left out entirely.
        if (selectedIndex >= 0) {
            intent.putExtra("EXTRA_INITIAL_SELECTED_POSITION", new Integer(selectedIndex));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
