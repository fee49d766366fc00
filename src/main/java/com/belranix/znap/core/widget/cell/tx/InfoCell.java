/*
 * Shows a single line of text from InfoCellData in the cell_tx_info TextView, set once after the
 * views are bound.
 */
package com.belranix.znap.core.widget.cell.tx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.widget.cell.ZnapListCell;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_tx_info")
public class InfoCell extends ZnapListCell {

    @ViewById
    protected TextView cell_tx_info;

    /**
     * Fixed at construction; an argument that is not an InfoCellData fails the cast with
     * ClassCastException.
     */
    private final InfoCellData infoData;

    public InfoCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public InfoCell(ZnapListCellData data, Context context, AttributeSet set) {
        super(data, context, set);
        this.infoData = (InfoCellData) data;
    }

    @AfterViews
    protected void init() {
        cell_tx_info.setText(this.infoData.info);
    }
}
