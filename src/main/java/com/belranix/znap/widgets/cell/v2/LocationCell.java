/*
 * Two-line cell showing a location's name in bold with its address below, on a white background.
 * onCellDataChange takes a LocationCellData, styles both text lines and fills them. The address
 * line is multi-line unless setAddressLineWrap(false) was called before the data arrives.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FontUtils;

import org.androidannotations.annotations.EView;

import static com.belranix.znap.core.util.FontUtils.TF_TYPE.TF_DIN;
import static com.belranix.znap.core.util.FontUtils.TF_TYPE.TF_DIN_BOLD;

@EView
public class LocationCell extends PowaCell {

    private static final String TAG = LocationCell.class.getName();

    private LocationCellData locationCellData;
    /**
     * Read only in onCellDataChange, so a change takes effect at the next data update; true lets
     * the address wrap.
     */
    private Boolean addressLineWrap = true;

    /**
     * Instantiates a new location cell.
     */
    public LocationCell(Context context, AttributeSet attrs) {
        // Uses the store label drawable and the two-line middle layout, whose txt_cell_text_1 and
        // txt_cell_text_2 hold the name and address.
        super(context, attrs, R.drawable.label_store, null, R.layout.layout_cell_middle_two_line, -1, null);
    }

    public LocationCell(Context context) {
        this(context, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {

        // Accepts only LocationCellData, since the cast below depends on it.
        Preconditions.checkArgument(cellData instanceof LocationCellData);
        locationCellData = (LocationCellData) cellData;

        TextView tvLine1 = (TextView) findViewById(R.id.txt_cell_text_1);
        TextView tvLine2 = (TextView) findViewById(R.id.txt_cell_text_2);

        // Size is given in pixels because getDimension already converts the dimension resource.
        tvLine1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.cell_text_size_medium));
        tvLine2.setSingleLine(!addressLineWrap); // Here we force the view to work in multiline if needed

        tvLine1.setTypeface(FontUtils.getTypeface(getContext(), TF_DIN_BOLD));
        tvLine2.setTypeface(FontUtils.getTypeface(getContext(), TF_DIN));

        tvLine1.setText(locationCellData.getName());
        tvLine2.setText(locationCellData.getAddressLine());

        setCellBackgroundColor(Color.WHITE);
    }

    /**
     * Sets addressLineWrap
     *
     * @param addressLineWrap line wrap boolean
     */
    public void setAddressLineWrap(boolean addressLineWrap) {
        this.addressLineWrap = addressLineWrap;
    }

    /**
     * Reapplies the white background without touching the text.
     */
    public void customize() {
        setCellBackgroundColor(Color.WHITE);
    }

}
