/*
 * Shows a point-of-sale row with the receipt_pos_normal drawable on the left. On each data change
 * the middle box switches to the cell_pos layout on a white background. It then shows the label
 * from POSCellData and, when set, a formatted amount.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;

import org.androidannotations.annotations.EView;

@EView
public class POSCell extends PowaCell {

    public POSCell(Context context) {
        this(context, null);
    }

    public POSCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.receipt_pos_normal, null,
                R.layout.layout_cell_middle_one_line, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Guards the cast below, which only works for POSCellData.
        Preconditions.checkArgument(cellData instanceof POSCellData);
        POSCellData posCellData = (POSCellData) cellData;
        // Must come before setData, which looks up cell_pos_name and cell_amount_text inside this
        // layout.
        baseCellDelegate.setMiddleBoxLayout(R.layout.cell_pos);
        setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
        setData(posCellData);
    }

    public void setWithIcon(boolean withIcon, int resId) {
        // When withIcon is false, -1 is passed in place of a drawable.
        baseCellDelegate.setLeftBoxImage(withIcon ? R.drawable.receipt_pos_normal : -1,
                null);
    }

    private void setData(POSCellData posCellData) {
        TextView pos_header;
        TextView pos_amount;

        pos_header = (TextView) findViewById(R.id.cell_pos_name);
        pos_amount = (TextView) findViewById(R.id.cell_amount_text);

        // The amount line is hidden entirely when no amount is set. The label is written in every
        // case, even when it is null.
        if (posCellData.mAmount != null) {
            String amount = FormatUtils.formatAmount(getContext(), posCellData.mCurrency, posCellData.mAmount);
            pos_amount.setText(amount);
            pos_amount.setVisibility(View.VISIBLE);
        } else {
            pos_amount.setVisibility(View.GONE);
        }

        pos_header.setText(posCellData.getLabel());
    }
}
