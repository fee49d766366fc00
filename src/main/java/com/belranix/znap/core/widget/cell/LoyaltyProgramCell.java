/*
 * Shows the name of the first loyalty program in a LoyaltyProgramCellData.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_loyalty_program")
public class LoyaltyProgramCell extends ZnapListCell {

	@ViewById
	protected TextView txt_loyalty_card_name;

	private LoyaltyProgramCellData lpCellData;

	public LoyaltyProgramCell(ZnapListCellData data, Context context) {
		this(data, context, null);
	}

	public LoyaltyProgramCell(ZnapListCellData data, Context context, AttributeSet attrs) {
		super(data, context, attrs);
		// data must be a LoyaltyProgramCellData or the cast throws ClassCastException.
		lpCellData = (LoyaltyProgramCellData) data;
	}

	/**
	 * lpList must hold at least one program when the views are bound; an empty list throws
	 * IndexOutOfBoundsException from get(0).
	 */
	@AfterViews
	protected void init() {
		txt_loyalty_card_name.setText(lpCellData.lpList.get(0).getName());
	}
}
