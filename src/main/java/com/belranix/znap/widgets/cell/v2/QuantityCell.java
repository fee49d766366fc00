/*
 * Displays a "quantity: N" line and, when the data is enabled, opens a QuantitySelector popup
 * bounded by the data's minimum and maximum. A picked value is written back into the current
 * QuantityCellData and the UI is refreshed. An external QuantityListener is then told of the
 * change. When the data is disabled, the cell shows the disabled text, drops the arrow and removes
 * the click handler.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.util.QuantitySelector;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;

@EView
public class QuantityCell extends PowaCell {

	// Constants
	private static final int DIALOG_LAYOUT_QUANTITY = R.layout.dialog_quantity;
	private static final int NUM_VISIBLE_ITEMS = 7;

	// Fields
	private QuantitySelector.QuantityListener quantityListener;

	/**
	 * Supplied by the subclass during construction, before any data is bound.
	 */
	@Bean protected QuantitySelector quantitySelector;

	public QuantityCell(Context context, AttributeSet attrs) {

		// Passes no label (-1), a one-line middle layout and a down-arrow right box.
		super(context, attrs, -1, null, R.layout.layout_cell_middle_one_line, R.drawable.list_arrow_down_normal, null);
		setCellBackgroundColor(getContext().getResources().getColor(R.color.color_box_white));
	}

	@Override
	public void setLayout() {
		// The text color is set after the parent builds the layout, so the blue color is applied
		// to the text view that now exists.
		super.setLayout();
		TextView textView = (TextView) findViewById(R.id.txt_cell_text_1);
		textView.setTextColor(getResources().getColor(R.color.text_color_blue));
	}

	// Interfaces
	public long getQuantity() {
		// Assumes the bound data is a QuantityCellData, which onCellDataChange enforces.
		QuantityCellData cellData = (QuantityCellData) this.cellData;
		return cellData.getQuantity();
	}

	@Override
	public void onCellDataChange(BaseCellData cellData) {

		// Ensure the cell data is proper for this cell
		Preconditions.checkArgument(cellData instanceof QuantityCellData);

		// Cast as own cell data
		QuantityCellData quantityCellData = (QuantityCellData) cellData;

		TextView textView = (TextView) findViewById(R.id.txt_cell_text_1);

		if(!quantityCellData.isEnabled()){
			// Disabled data shows its own disabled text in place of the number after the quantity
			// label.
			String quantityDisplay = getContext().getString(R.string.vsvsc_product_detail_label_quantity) + ": " + quantityCellData.getDisabledText();
			textView.setText(quantityDisplay);
			baseCellDelegate.setRightBoxImage(-1);
			setOnClickListener(null);
		} else {
			String quantityDisplay = getContext().getString(R.string.vsvsc_product_detail_label_quantity) + ": " + quantityCellData.getQuantity();
			textView.setText(quantityDisplay);
		}

		// Setup quantity picker dialog
		enableQuantitySelector(quantityCellData.isEnabled());
	}

	private void enableQuantitySelector(boolean enable) {
		if (!enable) {
			// Remove accordion arrow for greying out function
			baseCellDelegate.setRightBoxImage(-1);
			setOnClickListener(null);
		}
		else {
			// The selector listener is replaced on each enabled bind. It reads this.cellData when
			// the callback fires, so the update goes to whichever data is bound at that moment.
			quantitySelector.setQuantityListener(new QuantitySelector.QuantityListener() {

				@Override
				public void onQuantityChanged(long newQty) {
					QuantityCellData cellData = (QuantityCellData) QuantityCell.this.cellData;
					cellData.setQuantity(newQty);
					// The UI refresh redraws the label with the new number before the outside
					// listener hears of it.
					cellData.notifyUpdateUi();

					// Notify external
					if (quantityListener != null) {
						quantityListener.onQuantityChanged(newQty);
					}
				}
			});

			OnClickListener listener = new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Get data
					QuantityCellData cellData = (QuantityCellData) getCellData();
					// The bounds are read at click time, e.g. min 1, max 10 and quantity 3 open
					// the popup as showPopup(1, 10, 3).
					long min = cellData.getMinQuantity();
					long max = cellData.getMaxQuantity();
					long quantity = cellData.getQuantity();

					// Launch quantitySelector
					quantitySelector.showPopup(min, max, quantity);
				}
			};

			// The arrow and the whole cell share one listener, so tapping either opens the picker.
			baseCellDelegate.setRightBoxImage(R.drawable.list_arrow_down_normal, listener);
			setOnClickListener(listener);
		}
	}

	// Listener Interface
	public void setQuantityListener(QuantitySelector.QuantityListener quantityListener) {
		// Called from the selector callback only after the cell data has been updated; a null
		// value skips outside notification.
		this.quantityListener = quantityListener;
	}
}
