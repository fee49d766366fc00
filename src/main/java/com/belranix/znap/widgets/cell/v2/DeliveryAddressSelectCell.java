/*
 * Shows a selectable delivery address: on each data change it applies the parent address
 * rendering, adds the address label icon, makes the cell checkable and puts the full address,
 * allowed to wrap over several lines, into the second text line.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.widgets.AddressViewHolder;

import org.androidannotations.annotations.EView;

@EView
public class DeliveryAddressSelectCell extends AddressCell {

    public DeliveryAddressSelectCell(final Context context) {
        super(context);
    }

    public DeliveryAddressSelectCell(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCellDataChange(final BaseCellData baseCellData) {
        super.onCellDataChange(baseCellData);
        setWithIcon(R.drawable.label_address);
        setCheckable(true);
        // The data must be an AddressCellData; any other BaseCellData subtype throws
        // ClassCastException here.
        final AddressCellData addressCellData = (AddressCellData) baseCellData;
        final String addressLine = AddressViewHolder
                .getFullAddress(addressCellData.getAddress());
        final TextView tvLine2 = (TextView) findViewById(R.id.txt_cell_text_2);
        tvLine2.setSingleLine(false);
        tvLine2.setText(addressLine);
    }
}
