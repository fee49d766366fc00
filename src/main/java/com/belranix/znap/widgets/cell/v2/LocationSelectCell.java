/*
 * Selectable variant of LocationCell for choosing a location. It reuses the parent's data
 * handling, then restyles both lines at 16dp, colours the name black, splits the address over
 * several lines and uses the natural box colour instead of white.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.util.AddressUtils;
import com.belranix.znap.core.util.FontUtils;

import org.androidannotations.annotations.EView;

import static com.belranix.znap.core.util.FontUtils.TF_TYPE.TF_DIN_MEDIUM;

@EView
public class LocationSelectCell extends LocationCell {

    public LocationSelectCell(Context context) {
        super(context);
    }

    public LocationSelectCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {

        // Set before the parent runs because the parent reads addressLineWrap while filling the
        // views; wrapping must be on for the split address to show on several lines.
        setAddressLineWrap(true);
        setCheckable(true);

        super.onCellDataChange(cellData);

        TextView tvLine1 = (TextView) findViewById(R.id.txt_cell_text_1);
        TextView tvLine2 = (TextView) findViewById(R.id.txt_cell_text_2);
        getContext().getResources().getDimension(R.dimen.cell_text_size_medium);
        // Both sizes replace what the parent set: the name's pixel dimension and the address's
        // default.
        tvLine1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvLine1.setTypeface(FontUtils.getTypeface(getContext(), TF_DIN_MEDIUM));
        tvLine1.setTextColor(getContext().getResources().getColor(R.color.color_text_black));

        tvLine2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        LocationCellData locationCellData = (LocationCellData) cellData;
        // Overwrites the single address string the parent set with a version that AddressUtils
        // splits into lines.
        String addressToDisplay = AddressUtils.splitAddressIntoMultipleLines(locationCellData.getAddressLine());
        tvLine2.setText(addressToDisplay);

        // Replaces the white background the parent just applied.
        int cellColor = getResources().getColor(R.color.color_box_natural);
        setCellBackgroundColor(cellColor);
    }
}
