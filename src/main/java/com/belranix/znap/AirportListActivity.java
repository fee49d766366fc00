/*
 * Searchable airport picker built on the base pick-choice activity. startProcessing puts the list
 * of display names, the airport list and the cell controller and data classes into the launch
 * intent. The header adds a search box, and every text change runs one shared Filter. The filter
 * matches the query against each airport's name and code, ignoring case. It then publishes "code
 * name" strings into mFiltered and refreshes the list adapter.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;

import com.belranix.util.Lists;
import com.belranix.znap.entity.Airport;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.activity_base_pick_choice)
public class AirportListActivity extends PowaPickChoiceActivity{

  /**
   * Injected from EXTRA_AIRPORT_LIST, which startProcessing fills. This is the list the search
   * filter scans.
   */
  @Extra(EXTRA_AIRPORT_LIST)
  protected List<Airport> airportList;
  @Extra(EXTRA_AIRPORT_NAME_LIST)
  protected List<String> airportNameList;

  @StringRes
  @NotNull
  protected String boardingpass_input_label_airport_search;

  public static final String EXTRA_AIRPORT_LIST = "EXTRA_AIRPORT_LIST";
  public static final String EXTRA_AIRPORT_NAME_LIST = "EXTRA_AIRPORT_NAME_LIST";

  @Override
  public View getHeader() {
    View header =  View.inflate(AirportListActivity.this, R.layout.header_country_list, null);
    final EditText searchEditText = (EditText) header.findViewById(R.id.searchEditText);
    searchEditText.setHint(boardingpass_input_label_airport_search);
    // Created once per header so all keystrokes reuse the same Filter.
    final Filter searchFilter = getFilter();
    searchEditText.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Android's Filter runs performFiltering on a worker thread and publishResults on the UI
        // thread, so typing does not block the screen.
        searchFilter.filter(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

      @Override
      public void afterTextChanged(Editable s) { }
    });

    return header;
  }

  public Filter getFilter() {
    return new Filter() {

      @SuppressWarnings("unchecked")
      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the shown rows with the filtered strings and tells the adapter to redraw.
        mFiltered = (List) results.values;
        ((BaseAdapter) getListView().getAdapter()).notifyDataSetChanged();
      }

      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults fr = new FilterResults();
        List<String> filteredResult = Lists.newArrayList();
        // The query is lowercased once. An empty query is contained in every string, so clearing
        // the box brings every airport back.
        constraint = constraint.toString().toLowerCase();
        for(int i=0; i<airportList.size(); i++) {
          String dataNames  = airportList.get(i).getAirportName();
          String dataCodes = airportList.get(i).getAirportCode();
          // Matches on either field. For example, query "Ab" becomes "ab", so an airport with code
          // "XAB" matches by code even if its name lacks "ab". It is then added as "XAB " followed
          // by its name.
          if(dataNames.toLowerCase().contains(constraint.toString()) || dataCodes.toLowerCase().contains(constraint.toString())) {
            filteredResult.add(airportList.get(i).getAirportCode() +  " " + airportList.get(i).getAirportName());
          }
        }

        // An empty airportList or no matches gives count 0 and an empty list.
        fr.count = filteredResult.size();
        fr.values = filteredResult;

        return fr;
      }
    };
  }

  public static void startProcessing(Activity host, int requestCode, List<String> airportNameList, List<Airport> airportList)
  {
    Intent intent = new Intent(host, AirportListActivity_.class);

    intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", AttributeCell_.class);
    intent.putExtra("EXTRA_CELL_DATA_CLASS", AttributeCellData.class);
    intent.putExtra("EXTRA_TITLE", host.getString(R.string.boardingpass_input_label_airport_search_header));
    intent.putExtra("EXTRA_IS_INDEXABLE",true);
    // The base activity shows EXTRA_DATA_LIST, while EXTRA_AIRPORT_LIST feeds the search. The two
    // lists are passed separately.
    intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(airportNameList));
    intent.putExtra(EXTRA_AIRPORT_LIST, Lists.newArrayList(airportList));
    // No check mode: rows are not checkable items.
    intent.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_NONE);

    host.startActivityForResult(intent, requestCode);
  }
}
