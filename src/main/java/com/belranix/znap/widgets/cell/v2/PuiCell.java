/*
 * Shows a PUI member as a one-line cell of alias, first name and last name, with a right-box
 * selection image whose behaviour depends on whether the bound data is valid. onCellDataChange
 * requires PuiCellData, turns checking on, then picks setNormalCell or setInvalidCell. The invalid
 * path turns checking back off and makes the right box show a missing-information toast. A
 * listener given to setRightBoxOnClickListener is applied only by the next setNormalCell call.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EView
public class PuiCell extends PowaCell {
	private static final String TAG = PuiCell.class.getSimpleName();

	/**
	 * Right-box listener for the normal state; null until setRightBoxOnClickListener is called.
	 */
	private View.OnClickListener ocl;

	/**
	 * Filled from string resources during construction, before any data is bound.
	 */
	@StringRes
    @NotNull
	protected String checkin_missinginformation;

	@StringRes
    @NotNull
	protected String account_list_reminder_verifynow;

	@StringRes
    @NotNull
	protected String account_detail_label_card_ending;

	@StringRes
    @NotNull
	protected String account_list_reminder_verify;

	@StringRes
    @NotNull
	protected String account_detail_label_account_ending;

	public PuiCell(Context context) {
		this(context, null);
	}

	public PuiCell(Context context, AttributeSet attrs) {
		super(context, attrs, -1, null, R.layout.layout_cell_middle_one_line,
				R.drawable.list_select_disabled, null);
	}

	@Override
	public void onCellDataChange(BaseCellData cellData) {
		// Only PuiCellData passes, so a null cellData also fails this check.
		Preconditions.checkArgument(cellData instanceof PuiCellData);

		PuiCellData puiData = (PuiCellData) cellData;
		PuiMember puiMember = puiData.getData() != null ? puiData.getData().getPuiMember() : null;
		String alias = puiMember != null ? puiMember.getAlias() : null;

        // Enable box selection
        setCheckable(true);

		// A null wrapper counts as invalid, as does a set invalid flag. Checking was turned on
		// just above, so only the invalid path leaves it off.
		if (puiData.getData() == null || puiData.getData().isInvalid()) {
			Log.d(TAG, "Invalid:" + alias);
			setInvalidCell();
		} else {
			Log.d(TAG, "Normal:" + alias);
			setNormalCell();
		}

		if (puiMember != null) {
			TextView tvLine1 = ((TextView) findViewById(R.id.txt_cell_text_1));
			tvLine1.setText(puiMember.getAlias() + " - " + puiMember.getFirstName() + " " + puiMember.getLastName());
		}
	}

	/**
	 * Only stores the listener; it takes effect the next time setNormalCell runs, for example on
	 * the next valid data change.
	 */
	public void setRightBoxOnClickListener(View.OnClickListener ocl) {
		this.ocl = ocl;
	}

	/**
	 * Re-enables the logo and puts the stored listener on the unselected right box image.
	 */
	public void setNormalCell() {
		baseCellDelegate.setRightBoxImage(R.drawable.list_select, ocl);
		View img = findViewById(R.id.img_right_box_logo);
		img.setEnabled(true);
	}

	/**
	 * Keeps the selection image but swaps the stored listener for one that toasts the
	 * missing-information message. It also disables the logo view, so setNormalCell must enable it
	 * again.
	 */
	public void setInvalidCell() {
		Log.d(TAG, "Detected Invalid pui");

		// Disable box selection
        setCheckable(false);

        baseCellDelegate.setRightBoxImage(R.drawable.list_select, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.makeText(v.getContext(), checkin_missinginformation, Toast.LENGTH_SHORT).show();
			}
		});

		View logo = findViewById(R.id.img_right_box_logo);
		logo.setEnabled(false);
	}

}
