/*
 * Shows a ship-to address alias. The constructor keeps the CompletedAddressCellData, and init,
 * which runs once the views are bound, copies its alias into tv_ship_to_alias.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_completed_address")
public class CompletedAddressCell extends ZnapListCell {

    @ViewById
    protected TextView tv_ship_to_alias;

    /**
     * Cast from the constructor's data; any other ZnapListCellData type throws a
     * ClassCastException.
     */
    private final CompletedAddressCellData cacData;

    public CompletedAddressCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public CompletedAddressCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        cacData = (CompletedAddressCellData) data;
    }

    @SuppressWarnings("unused")
    @AfterViews
    protected void init() {
        setAlias(cacData.mAddressAlias);

    }

    /**
     * Can also be called later to change the shown alias, but only once tv_ship_to_alias is bound,
     * that is, after inflation.
     */
    public void setAlias(String alias) {
        tv_ship_to_alias.setText(alias);

    }

}
