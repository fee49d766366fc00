/*
 * Empty cell that only adds vertical space: init gives it full width and a height taken from
 * SpacerCellData and passed through DisplayUtils.convertDpToPixel.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belranix.znap.core.util.DisplayUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(resName = "cell_spacer")
public class SpacerCell extends ZnapListCell {

    private final SpacerCellData spacerData;

    public SpacerCell(final ZnapListCellData data, final Context context) {
        this(data, context, null);
    }

    public SpacerCell(final ZnapListCellData data, final Context context, final AttributeSet attrs) {
        super(data, context, attrs);
        // Throws ClassCastException for any data that is not SpacerCellData.
        spacerData = (SpacerCellData) data;
    }

    @AfterViews
    protected void init() {
        // New LinearLayout params replace any set earlier, so the height always comes from the
        // data.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.convertDpToPixel(this.getContext(), spacerData.height));
        this.setLayoutParams(params);
    }
}
