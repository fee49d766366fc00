/*
 * Lets the user choose an item quantity, either by picking from a fixed list of 1 to 20 or by
 * typing a number into a header and confirming it. startProcessing passes the list, the cell
 * classes and single-choice mode to the base pick-choice activity through extras. The typed path
 * returns its own result: a one-element string list under "EXTRA_SELECTED_ITEM" with RESULT_OK.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belranix.util.Lists;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_base_pick_choice)
public class QuantitySelectionActivity extends PowaPickChoiceActivity {
    /**
     * Highest quantity offered in the list; the options run from 1 to this value inclusive.
     */
    private static int QUANTITY_SCALE = 20;

    @Override
    public View getHeader() {
        View header = View.inflate(this, R.layout.cell_quantity_input, null);
        RelativeLayout vgConfirmButton = (RelativeLayout) header.findViewById(R.id.vg_confirm_button);
        final EditText inputEditText = (EditText) header.findViewById(R.id.inputEditText);
        vgConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored, and the screen stays open.
                if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
                    Integer itemQuantity = Integer.parseInt(inputEditText.getText().toString());
                    // Zero or negative numbers are also ignored. Input "05" parses to 5 and is
                    // returned as the string "5".
                    if (itemQuantity > 0) {
                        Intent intent = new Intent();
                        ArrayList<String> list = new ArrayList<String>();
                        // The typed value is wrapped in a single-element list under the same extra
                        // key the pick-choice screen uses for its selection.
                        list.add(itemQuantity.toString());
                        intent.putExtra("EXTRA_SELECTED_ITEM", list);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        return header;
    }

    public static void startProcessing(Activity activity, int requestCode) {
        List<String> optionTitles = new ArrayList<String>();
        // With a scale of 20, this produces the twenty titles "1" through "20".
        for (int i = 1; i <= QUANTITY_SCALE; i++) {
            optionTitles.add(Integer.toString(i));
        }

        Intent intent = new Intent(activity, QuantitySelectionActivity_.class);
        intent.putExtra("EXTRA_CELL_CONTROLLER_CLASS", AttributeCell_.class);
        intent.putExtra("EXTRA_TITLE", activity.getString(R.string.vsvsc_product_detail_label_quantity));
        intent.putExtra("EXTRA_IS_INDEXABLE", false);
        intent.putExtra("EXTRA_DATA_LIST", Lists.newArrayList(optionTitles));
        intent.putExtra("EXTRA_CELL_DATA_CLASS", AttributeCellData.class);
        intent.putExtra("EXTRA_BUTTON_TYPE", ListView.CHOICE_MODE_SINGLE);

        activity.startActivityForResult(intent, requestCode);
    }
}
