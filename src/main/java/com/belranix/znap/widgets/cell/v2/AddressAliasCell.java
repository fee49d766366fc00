/*
 * Shows one alias name in the single text view of the cell_variant_one_line layout, taking it from
 * AddressAliasCellData each time the cell's data changes.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

@EView
public class AddressAliasCell extends PowaCell {

    public static final int CELL_LAYOUT = R.layout.cell_variant_one_line;

    public AddressAliasCell(Context context) {
        this(context, null);
    }

    public AddressAliasCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, CELL_LAYOUT, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        Preconditions.checkArgument(cellData instanceof AddressAliasCellData);
        AddressAliasCellData addressCellData = (AddressAliasCellData) cellData;
        bindReceipt(addressCellData);
    }

    private void bindReceipt(AddressAliasCellData addressCellData) {
        TextView text = (TextView) findViewById(R.id.txtContent);
        // A null alias leaves the text view empty, as TextView.setText shows null as empty text.
        text.setText(addressCellData.getAliasName());
    }
}
