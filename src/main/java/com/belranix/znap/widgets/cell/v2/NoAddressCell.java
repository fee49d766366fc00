/*
 * Static cell for the no-address state: it shows the cell_no_address layout and binds no fields,
 * so a data change only checks that the data is a NoAddressCellData.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

@EView
public class NoAddressCell extends PowaCell {


    public NoAddressCell(Context context) {
        this(context, null);
    }

    public NoAddressCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.cell_no_address, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData baseCellData) {
        Preconditions.checkArgument(baseCellData instanceof NoAddressCellData);
    }
}
