/*
 * An accordion whose header shows the selected address alias string and whose list shows one
 * AddressAliasCell per alias. The two overrides fill the header text and bind each row for the
 * base AccordionWithListCell.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.EView;

@EView
public class AddressAliasAccordionCell extends AccordionWithListCell<String> {
    private static final String TAG = AddressAliasAccordionCell.class.getSimpleName();
    private static final int CELL_LAYOUT = R.layout.cell_variant_one_line;
    private static final int LIST_ITEM_LAYOUT = R.layout.cell_address_alias_item;

    AddressAliasAccordionCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, CELL_LAYOUT, LIST_ITEM_LAYOUT);
    }

    @Override
    public void refreshHeader(String selectedItem, boolean isListEmpty) {
        // isListEmpty is ignored. A null selection only logs an error and leaves the previous
        // header text in place.
        if (selectedItem != null) {
            TextView txtHeader = (TextView) findViewById(R.id.txtContent);
            txtHeader.setText(selectedItem);
        } else {
            Log.e(TAG, "Address Alias no header is set");
        }
    }

    @Override
    protected void refreshListItem(String listItem, int position, View view) {
        // Each row gets new AddressAliasCellData holding just the alias string.
        AddressAliasCell addressAliasCell = (AddressAliasCell) view.findViewById(R.id.cellListItem);
        AddressAliasCellData addressAliasCellData = new AddressAliasCellData();
        addressAliasCellData.setAliasName(listItem);

        addressAliasCell.bind(addressAliasCellData);
    }

}
