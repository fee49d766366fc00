/*
 * Shows a label and an alias text, both taken from a DropDownMenuCellData. The label falls back to
 * a delivery caption when the data's label is empty, and setLabel can later overwrite it from a
 * LocationType or with that same caption. The views and the caption string are filled in by the
 * subclass before initUi runs.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.entity.LocationType;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(resName = "cell_address")
public class DropDownMenuCell extends ZnapListCell {

    @ViewById
    protected TextView tv_lbl_ship_to, tv_ship_to_alias;
    @StringRes
    @NotNull
    protected String vsvsc_payment_completed_label_delivery;
    private DropDownMenuCellData acData;

    public DropDownMenuCell(ZnapListCell.ZnapListCellData data, Context context) {
		this(data, context, null);
	}

	public DropDownMenuCell(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
		super(data, context, attrs);
        // The cast throws ClassCastException if the cell is given any other kind of cell data.
        acData = (DropDownMenuCellData) data;
	}

    public void setData(DropDownMenuCellData data) {
        acData = data;
        initUi();
    }

	@AfterViews
	protected void initUi() {
		// TextUtils.isEmpty treats both a null and an empty label as missing, so the delivery
		// caption is shown instead; mValue is shown as it is, so an empty value gives an empty
		// alias.
		tv_lbl_ship_to.setText(TextUtils.isEmpty(acData.mLabel) ? vsvsc_payment_completed_label_delivery : acData.mLabel);
        setAlias(acData.mValue);
	}

	public void setAlias(String alias) {
		tv_ship_to_alias.setText(alias);
	}

	/**
	 * When isDelivery is true the type is ignored; otherwise the label text comes from
	 * LocationType.getCellLabel for the given type.
	 */
	public void setLabel(LocationType type, boolean isDelivery) {
		if (isDelivery) {
			tv_lbl_ship_to.setText(vsvsc_payment_completed_label_delivery);
		} else {
			tv_lbl_ship_to.setText(LocationType.getCellLabel(getContext(), type));
		}
	}

}
