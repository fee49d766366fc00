/*
 * Cell with a label and an info text for a table number, plus static checks that use the location
 * type to decide whether the cell is built and shown.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.entity.LocationType;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_table_seat")
public class TableSeatCell extends ZnapListCell {

    private final TableSeatCellData tsData;

    @ViewById
    protected TextView cell_table_seat_label;

    @ViewById
    protected TextView cell_table_seat_info;

    public TableSeatCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public TableSeatCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        tsData = (TableSeatCellData) data;
    }

    /**
     * Needs the views bound first; before onFinishInflate runs, the field is null.
     */
    public void setTable(String tableNumber) {
        this.cell_table_seat_info.setText(tableNumber);
    }

    /**
     * Determines if the cell should be inflated in the UI
     */
    public static boolean shouldInflate(LocationType mType) {
        return mType.equals(LocationType.LOCATION_DINING);
    }


    /**
     * Determines the visibility of the cell
     */
    public static boolean isVisible(LocationType mType, boolean isDelivery) {
        // True only for dining that is not a delivery. For example, dining with delivery gives
        // false here, although shouldInflate gives true.
        return mType.equals(LocationType.LOCATION_DINING) && !isDelivery;
    }

}
