/*
 * Shows a table seat in the middle two-line layout with the table-seat icon. The first line holds
 * a fixed header string, the second the seat from DiningTableCellData, and the box background is
 * white.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.ColorRes;

@EView
public class DiningTableCell extends PowaCell {

    @ColorRes(R.color.color_box_white)
    protected int backgroundColor;

    protected TextView header;

    protected TextView value;

    public DiningTableCell(Context context) {
        this(context, null);
    }

    public DiningTableCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.label_table_seat, null, R.layout.layout_cell_middle_two_line, -1, null);
    }

    /**
     * Must run before onCellDataChange, which writes through the value field set here.
     */
    @AfterViews
    protected void initUIComponents() {
        header = (TextView) findViewById(R.id.txt_cell_text_1);
        value = (TextView) findViewById(R.id.txt_cell_text_2);
        header.setText(R.string.panel_tableseat_input_tableseat);
    }

    @Override
    public void onCellDataChange(BaseCellData baseCellData) {
        // Null or any other data type fails the instanceof test and leaves the current text
        // unchanged.
        if (baseCellData instanceof DiningTableCellData) {
            DiningTableCellData diningTableCellData = (DiningTableCellData) baseCellData;
            value.setText(diningTableCellData.getTableSeat());
        }
    }

    @Override
    public void applyBackgroundColor() {
        // Skips the call while no cell delegate exists.
        if (baseCellDelegate != null) {
            baseCellDelegate.getBaseCellContainer().setBackgroundColor(backgroundColor);
        }
    }
}
