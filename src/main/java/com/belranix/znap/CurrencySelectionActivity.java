/*
 * Starts the shared pick-choice screen for choosing one currency. It passes the ISO codes as plain
 * strings, along with the cell and data classes used to draw them, and the result comes back under
 * the caller's request code.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belranix.util.Lists;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_base_pick_choice)
public class CurrencySelectionActivity extends PowaPickChoiceActivity {

    public static void startProcessing(Activity activity, int requestCode, List<Currency> currencies) {

       List<String> strings = new ArrayList <String> ();

        // Each Currency becomes its code, for example the euro becomes "EUR", so the list holds
        // strings; an empty input gives an empty list.
        for (Currency currency: currencies) {
            strings.add(currency.getCurrencyCode());
        }

        Intent intent = new Intent(activity, CurrencySelectionActivity_.class);
        intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", AttributeCell_.class);
        intent.putExtra("EXTRA_TITLE", activity.getString(R.string.panel_shippingrate_label_currency));
        intent.putExtra("EXTRA_IS_INDEXABLE", false);
        intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(strings));
        intent.putExtra("EXTRA_CELL_DATA_CLASS", AttributeCellData.class);
        intent.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_SINGLE);

        activity.startActivityForResult(intent, requestCode);
    }
}
