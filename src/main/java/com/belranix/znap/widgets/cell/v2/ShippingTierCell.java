/*
 * Shows one shipping tier as a two-line cell: the tier name on the first line and its total fee,
 * formatted in the wrapper's currency, on the second. Data arrives through onCellDataChange as a
 * ShippingTierCellData, whose WrapperData supplies both the tier and the currency.
 * setFeeHighlighted only stores a flag. The flag is read at the next data change to pick blue or
 * dark grey for the fee, so it has to be set before the data to show. setWithIcon turns the
 * shipping label image on or off through the base cell delegate.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.mobile.rs.component.ShippingTier;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;

import org.androidannotations.annotations.EView;

@EView
public class ShippingTierCell extends PowaCell {

    private boolean feeHighlighted = false;

    public ShippingTierCell(Context context) {
        this(context, null);
    }

    public ShippingTierCell(Context context, AttributeSet attrs) {
        // Uses the two-line middle layout, whose txt_cell_text_1 and txt_cell_text_2 views
        // onCellDataChange fills.
        super(context, attrs, -1, null, R.layout.layout_cell_middle_two_line, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        super.onCellDataChange(cellData);
        if (cellData != null) {
            // The cast expects ShippingTierCellData. Any other BaseCellData subclass raises
            // ClassCastException.
            ShippingTierCellData shippingTierCellData = (ShippingTierCellData) cellData;
            ShippingTierCellData.WrapperData wrapperData = shippingTierCellData.getData();
            ShippingTier shippingTier = wrapperData.getShippingTier();
            // With no tier, both text views keep what they showed before, but the background and
            // checkable reset below still run.
            if (null != shippingTier) {
                TextView textView = (TextView) findViewById(R.id.txt_cell_text_1);
                textView.setText(shippingTier.getName());
                textView = (TextView) findViewById(R.id.txt_cell_text_2);
                String formattedFee = FormatUtils.formatAmount(getContext(), wrapperData.getCurrency(), shippingTier.getTotalFee(), true, true);
                textView.setText(formattedFee);
                textView.setSingleLine(true);
                // The colour follows the flag as it was when this data change ran. Calling
                // setFeeHighlighted later does not recolour until data is set again.
                if (this.feeHighlighted) {
                    textView.setTextColor(getResources().getColor(R.color.color_text_blue));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_text_darkgrey));
                }
            }
            setCellBackgroundColor(-1);
        }
        // Runs even when cellData is null, so the cell always ends up non-checkable.
        setCheckable(false);
    }

    public void setWithIcon(boolean withIcon) {
        // Without a delegate the call does nothing.
        if (this.baseCellDelegate != null) {
            BaseCellImpl baseCellImpl = this.baseCellDelegate;
            // -1 clears the left box image
            int imageResId = -1;
            if (withIcon) {
                imageResId = R.drawable.label_shipping;
            }
            baseCellImpl.setLeftBoxImage(imageResId, null);
        }
    }

    public void setFeeHighlighted(boolean feeHighlighted) {
        this.feeHighlighted = feeHighlighted;
    }
}
