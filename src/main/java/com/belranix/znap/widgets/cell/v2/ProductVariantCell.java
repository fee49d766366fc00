/*
 * Shows one variant of a product set as a one-line cell. The variant name is the text, and when an
 * image URL is present a left box holds either a colour swatch or a loaded image. The cell is
 * refreshed through onCellDataChange, which expects ProductVariantCellData and turns checking off
 * after every update, including a null one.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.VariantSetDetail;
import com.belranix.znap.R;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.EView;

@EView
public class ProductVariantCell extends PowaCell {
	private static final String TAG = ProductVariantCell.class.getSimpleName();

	public ProductVariantCell(Context context) {
		this(context, null);
	}

	public ProductVariantCell(Context context, AttributeSet attrs) {
		super(context, attrs, -1, null, R.layout.layout_cell_middle_one_line, -1, null);
	}

	@Override
	public void onCellDataChange(BaseCellData cellData) {
		super.onCellDataChange(cellData);

		if (cellData != null) {
			// Non-null data is cast without a check, so any type other than ProductVariantCellData
			// throws ClassCastException.
			ProductVariantCellData.WrapperData wrapperData = ((ProductVariantCellData) cellData).getData();
			VariantSetDetail variantSetDetail = wrapperData.getVariantSetDetail();
		
			if (variantSetDetail != null) {
				// Set cell text
				TextView tvLine1 = ((TextView) findViewById(R.id.txt_cell_text_1));
				tvLine1.setText(variantSetDetail.getName());

				// Errors here, such as a '#' value that Color.parseColor rejects, are only logged
				// as warnings, so the name text set above still shows.
				try {
					if (!TextUtils.isEmpty(wrapperData.getImageUrl())) {
						// A value starting with '#' is treated as a colour: for example "#FF0000"
						// becomes a red 50 by 50 dp swatch. Any other value is passed to the
						// delegate as an image URL.
						if (wrapperData.getImageUrl().startsWith("#")) {
							ImageView imgColor = new ImageView(getContext());
							imgColor.setBackgroundColor(Color.parseColor(wrapperData.getImageUrl()));

							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.convertDpToPixel(getContext(), 50), DisplayUtils.convertDpToPixel(getContext(), 50));
							imgColor.setLayoutParams(layoutParams);
							baseCellDelegate.setLeftBoxLayout(imgColor);
						} else {
							// Set image
							baseCellDelegate.setLeftBoxImage(wrapperData.getImageUrl(), null);
						}
					}
				} catch (Exception e) {
					Log.w(TAG, e);
				}
			}
		}
		
		// Disable box selection
		setCheckable(false);
	}
}
