/*
 * Shows a list of merchants inside the generic pick-choice screen, with a search box above it that
 * narrows the list by name. startProcessing puts the merchants into two extras: EXTRA_DATA_LIST
 * for the base screen, and EXTRA_MERCHANT_LIST, which is injected into merchantList as the search
 * source. Each text change in the header runs the Filter from getFilter over merchantList. The
 * result replaces the inherited mFiltered list, and the list adapter is then told to refresh. The
 * header also swaps between a search icon and a clear icon, depending on whether any text has been
 * entered.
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

import com.belranix.mobile.rs.component.Merchant;
import com.belranix.util.Lists;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Merchant list using {@link PowaPickChoiceActivity} implementation,
 * with a search header that filters the merchants by name.
 */
@EActivity( R.layout.activity_base_pick_choice )
public class MerchantListActivity extends PowaPickChoiceActivity {

    public static final String EXTRA_MERCHANT_LIST = "EXTRA_MERCHANT_LIST";

    /**
     * Merchants searched by the header's search box.
     */
    @Extra(EXTRA_MERCHANT_LIST)
    protected List<Merchant> merchantList;

    @Override
    public View getHeader() {

        View root = View.inflate(this, R.layout.header_search_box, null);

        final RelativeLayout vgSearchButton = (RelativeLayout)root.findViewById(R.id.vg_search_button);
        final ImageView btnSearch = (ImageView)root.findViewById(R.id.btnSearch);
        final ImageView btnSearchClear = (ImageView)root.findViewById(R.id.btnSearchClear);
        final EditText searchEditText = (EditText)root.findViewById(R.id.searchEditText);
        // One Filter instance is reused for every keystroke, so android.widget.Filter can drop
        // older pending requests when newer text arrives.
        final Filter searchFilter = getFilter();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                Log.d(TAG, "search text changed: " + text);
                // Filtering runs asynchronously, so the list may update after the icons below
                // change; empty text matches every merchant, because every name contains "".
                searchFilter.filter(text);

                // The search icon shows for empty text and the clear icon otherwise.
                if(TextUtils.isEmpty(text)) {
                    btnSearchClear.setVisibility(View.GONE);
                    btnSearch.setVisibility(View.VISIBLE);
                }else{
                    btnSearch.setVisibility(View.GONE);
                    btnSearchClear.setVisibility(View.VISIBLE);
                }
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
            public void onClick(View view) {
                Log.d(TAG, "clear search text");
                // The shared touch area clears only while the clear icon shows; setting empty text
                // re-enters onTextChanged, which restores the full list and the search icon.
                if(btnSearchClear.getVisibility() == View.VISIBLE) {
                    searchEditText.setText("");
                }
            }
        });

        return root;
    }

    /**
     * Provides a {@link Filter} matching merchant names case-insensitively.
     * Filter result is updated to keep track of filtered item.
     */
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering; the list's adapter must be a
                // BaseAdapter for this cast to succeed.
                mFiltered = (List) results.values;
                BaseAdapter ba = (BaseAdapter) getListView().getAdapter();
                ba.notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults fr = new FilterResults();
                List<Merchant> filteredResult = Lists.newArrayList();
                // Both the keyword and the names are lowercased, so typing "Caf" matches "Grand
                // Cafe" through "caf".
                String keyword = constraint.toString().toLowerCase();

                // Runs on a background thread and only reads merchantList; matches keep their
                // original order.
                for (int i = 0; i < merchantList.size(); i++) {

                    String dataNames = merchantList.get(i).getMerchantName();
                    if (dataNames.toLowerCase().contains(keyword)) {
                        filteredResult.add(merchantList.get(i));
                    }
                }
                fr.count = filteredResult.size();
                fr.values = filteredResult;

                return fr;
            }
        };
    }


    /**
     * Starts the Activity with the default title, simplifying the intent creation.
     *
     * @param sourceActivity
     * @param requestCode
     * @param merchantList
     */
    public static void startProcessing(Activity sourceActivity, int requestCode, List<Merchant> merchantList) {
        // Uses the coupons_label_merchants_and_resellers string as the title.
        startProcessing(sourceActivity, requestCode,
                sourceActivity.getString(R.string.coupons_label_merchants_and_resellers), merchantList);
    }

    /**
     * Starts the Activity, simplifying the intent creation.
     *
     * @param sourceActivity
     * @param requestCode
     * @param title
     * @param dataList
     */
    public static void startProcessing(Activity sourceActivity, int requestCode, String title, List<Merchant> dataList) {

        // Configures the shared pick-choice screen to show AttributeCell_ rows over
        // AttributeCellData, with no index and CHOICE_MODE_NONE.
        Intent i = new Intent(sourceActivity, MerchantListActivity_.class);
        i.putExtra("EXTRA_CELL_CONTROLLER_CLASS", AttributeCell_.class);
        i.putExtra("EXTRA_CELL_DATA_CLASS", AttributeCellData.class);
        i.putExtra("EXTRA_TITLE", title);
        i.putExtra("EXTRA_IS_INDEXABLE", false);
        i.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(dataList));
        i.putExtra(EXTRA_MERCHANT_LIST, Lists.newArrayList(dataList));
        i.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_NONE);

        // Started for a result, so the outcome returns to sourceActivity's onActivityResult under
        // requestCode.
        sourceActivity.startActivityForResult(i, requestCode);
    }

}//class
