/*
 * Variant of AttributeCell for accordion lists, with its own middle layout. It uses both text
 * views and sets the visibility of each. With no value, a bold label shows on the first line and a
 * plain label on the second. With a value, both lines show, label then value. Unlike its parent,
 * it neither swaps layouts nor sets a logo.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

@EView
public class AttributeCellForAccordionList extends AttributeCell
{
    private static final int MIDDLE_BOX_LAYOUT_ID = R.layout.cell_attribute_for_accordion_list;

    public AttributeCellForAccordionList(Context context, AttributeSet attrs)
    {
        super(context, attrs, MIDDLE_BOX_LAYOUT_ID);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData)
    {
        Preconditions.checkArgument(cellData instanceof AttributeCellData);
        AttributeCellData attributeCellData = (AttributeCellData) cellData;
        TextView txtCellText1 = (TextView)findViewById(R.id.txt_cell_text_1);
        TextView txtCellText2 = (TextView)findViewById(R.id.txt_cell_text_2);
        // Only null counts as "no value" here; an empty string takes the other branch and shows a
        // blank second line.
        if (attributeCellData.getValue() == null) {
            if (attributeCellData.isBoldLabel()) {
                // Every branch sets the visibility of both views, so nothing left over from an
                // earlier bind stays shown or hidden.
                txtCellText1.setVisibility(VISIBLE);
                txtCellText1.setText(attributeCellData.getLabel());
                txtCellText2.setVisibility(GONE);
            }
            else {
                txtCellText1.setVisibility(GONE);
                txtCellText2.setVisibility(VISIBLE);
                txtCellText2.setText(attributeCellData.getLabel());
            }
        }
        else {
            txtCellText1.setText(attributeCellData.getLabel());
            txtCellText2.setText(attributeCellData.getValue());
            txtCellText1.setVisibility(VISIBLE);
            txtCellText2.setVisibility(VISIBLE);
        }
    }
}
