/*
 * Cell showing a name, a value and a left icon from BoardingPassCellData. Each data change swaps
 * the middle box to the boarding pass layout, looks up its two text views again, fills them, and
 * sets the icon through the base cell delegate.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import org.androidannotations.annotations.EView;

@EView
public class BoardingPassCell extends PowaCell {

	public BoardingPassCell(Context context) {
		this(context, null);
	}

	public BoardingPassCell(Context context, AttributeSet attrs) {
		super(context, attrs, -1, null, R.layout.layout_cell_middle_one_line, -1, null);
	}

	ImageView imv_cellIcon;
	TextView tvCellName;
	TextView tvCellData;

	@Override
	public void onCellDataChange(BaseCellData cellData) {
		Preconditions.checkArgument(cellData instanceof BoardingPassCellData);
		BoardingPassCellData boardingPassCellData = (BoardingPassCellData) cellData;
		// The layout is set before setData because initData looks the text views up by id only
		// after this swap.
		baseCellDelegate.setMiddleBoxLayout(R.layout.cell_boarding_pass);
		setData(boardingPassCellData);
	}

	public void setWithIcon(boolean withIcon, int resId) {
		if (baseCellDelegate != null) {
			// Passing false sends -1 instead of the resource id to the delegate. Nothing happens
			// while baseCellDelegate is still null.
			baseCellDelegate.setLeftBoxImage(withIcon ? resId : -1, null);
		}
	}

	public void setWithRightIcon(boolean withIcon, int resId) {
		if (baseCellDelegate != null) {
			baseCellDelegate.setRightBoxImage(withIcon ? resId : -1, null);
		}
	}

	/**
	 * initialize data components
	 */
	private  void initData(){
		tvCellName =(TextView) findViewById(R.id.tvCellName);
		tvCellData=(TextView) findViewById(R.id.tvCellData);

	}

	private void setData(BoardingPassCellData boardingPassCellData) {
		initData();
		tvCellName.setText(boardingPassCellData.tvCellName);
		tvCellData.setText(boardingPassCellData.tvCellData);

		setWithIcon(true, boardingPassCellData.imv_cellIcon);
	}
	public void withWhiteBackground() {
		baseCellDelegate.getBaseCellContainer().setBackgroundColor(getResources().getColor(R.color.color_box_white));
	}
}
