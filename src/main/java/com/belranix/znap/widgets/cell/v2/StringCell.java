/*
 * Single-line cell that shows the string from a StringCellData in the first text view of the
 * one-line middle layout. onCellDataChange casts the data and copies getString into that view,
 * without calling the superclass handler.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

@EView
public class StringCell extends PowaCell {


    public StringCell(Context context) {
        this(context, null);
    }

    public StringCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.layout_cell_middle_one_line, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // The cast expects StringCellData; any other subclass raises ClassCastException.
        StringCellData stringCellData = (StringCellData) cellData;
        TextView cellGrey = (TextView) findViewById(R.id.txt_cell_text_1);
        cellGrey.setText(stringCellData.getString());
    }
}
