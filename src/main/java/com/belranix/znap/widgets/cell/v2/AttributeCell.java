/*
 * Shows a label, with an optional value line and an optional left logo. If the bound data has a
 * non-empty value, the cell switches to a two-line middle layout and fills both lines; otherwise
 * it writes the label into the middle layout it already has. The icon, text colour and single-line
 * helpers adjust the views after binding. The third constructor lets subclasses choose their own
 * middle layout.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

@EView
public class AttributeCell extends PowaCell {

    public AttributeCell(Context context)
    {
        this(context, null);
    }

    public AttributeCell(Context context, AttributeSet attrs)
    {
        super(context, attrs, -1, null, R.layout.layout_cell_middle_one_line, -1, null);
    }

    public AttributeCell(Context context, AttributeSet attrs, int middleBoxLayoutId)
    {
        super(context, attrs, -1, null, middleBoxLayoutId, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        Preconditions.checkArgument(cellData instanceof AttributeCellData);
        // A null or empty value keeps the current layout and sets only the first line.
        if (!TextUtils.isEmpty(((AttributeCellData) cellData).getValue())) {
            baseCellDelegate.setMiddleBoxLayout(R.layout.layout_cell_middle_two_line);
            ((TextView) findViewById(R.id.txt_cell_text_1)).setText(((AttributeCellData) cellData).getLabel());
            ((TextView) findViewById(R.id.txt_cell_text_2)).setText(((AttributeCellData) cellData).getValue());
        }
        else {
            ((TextView) findViewById(R.id.txt_cell_text_1)).setText(((AttributeCellData) cellData).getLabel());
        }

        // A null or empty URL leaves any existing left image in place.
        if (!TextUtils.isEmpty(((AttributeCellData) cellData).getLogoUrl())) {
            baseCellDelegate.setLeftBoxImage(((AttributeCellData) cellData).getLogoUrl(), null);
        }
    }

    public void setWithIcon(boolean withIcon, int resId){
        // Does nothing until the delegate is set; when withIcon is false, -1 clears the left
        // image.
        if(baseCellDelegate != null){
            baseCellDelegate.setLeftBoxImage(withIcon ? resId : -1, null);
        }
    }

    public void setWithTextColor(int color){
        if(baseCellDelegate != null){
            TextView text = ((TextView) findViewById(R.id.txt_cell_text_1));
            text.setTextColor(color);
        }
    }

    public void setWithRightIcon(boolean withIcon, int resId){
        if(baseCellDelegate != null){
            baseCellDelegate.setRightBoxImage(withIcon ? resId : -1, null);
        }
    }

    /**
     * The second text view is found only in two-line layouts, so it may be null and is checked;
     * the first is assumed to be there.
     */
    public void setSingleLine() {
        TextView text = ((TextView) findViewById(R.id.txt_cell_text_1));
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);

        TextView text2 = ((TextView) findViewById(R.id.txt_cell_text_2));
        if(text2 != null) {
            text2.setSingleLine();
            text2.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
