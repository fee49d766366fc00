/*
 * Shows a positive outstanding amount with a label and hides itself otherwise. The constructor
 * sets up a two-decimal, grouped number format. init, run once the views are bound, styles the row
 * and hands the record to setData, which stores it and calls updateUi to set visibility, enabled
 * state and texts.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.DisplayUtils;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(resName="cell_outstanding_amount")
public class OutstandingAmountCell extends ZnapListCell {

	@ViewById protected TextView tv_amount;
	@ViewById protected TextView tv_label;
	@StringRes @NotNull protected String payment_breakdown_outstanding;

	/**
	 * Uses the default locale, so 1234.5 shows as 1,234.50 where a comma groups digits and a dot
	 * marks decimals.
	 */
	protected final DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
	protected OutstandingAmountCellData amountData;

	public OutstandingAmountCell(ZnapListCellData data, Context ctx, AttributeSet attributeSet) {
		super(data, ctx, attributeSet);
		amountData = (OutstandingAmountCellData) data;

		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		df.setGroupingUsed(true);
	}

	public OutstandingAmountCell(ZnapListCellData data, Context ctx) {
		this(data, ctx, null);
	}
	
	@AfterViews
	protected void init() {
		setOrientation(HORIZONTAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setBackgroundResource(R.drawable.list_item_vst_gst_bg);
		// Padding is 15dp left and right and 5dp top and bottom, converted to pixels for the
		// current screen density.
		int left = DisplayUtils.convertDpToPixel(getContext(), 15);
		int top = DisplayUtils.convertDpToPixel(getContext(), 5);
		int right = DisplayUtils.convertDpToPixel(getContext(), 15);
		int bottom = DisplayUtils.convertDpToPixel(getContext(), 5);
		setPadding(left, top, right, bottom);
		setData(amountData);
	}

    public void setData(OutstandingAmountCellData amountData) {
		this.amountData = amountData;
		this.updateUi();
	}

	public void updateUi() {
		// Visible only for a non-null amount above zero; 0, negative and null all give GONE, and
		// the cell is then disabled.
		int visibility =  amountData.amount != null && amountData.amount.signum() == 1 ? View.VISIBLE : View.GONE;
		setVisibility(visibility);
		if (getVisibility() == View.VISIBLE) {
			this.tv_label.setText(payment_breakdown_outstanding);
			this.tv_amount.setText(df.format(amountData.amount));
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	public OutstandingAmountCellData getData() {
		return this.amountData;
	}
}
