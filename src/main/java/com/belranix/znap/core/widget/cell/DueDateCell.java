/*
 * Shows the date from a DueDateCellData in the date format that FormatUtils gives for the context,
 * and switches the text to the overdue colour once that date is in the past.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.util.FormatUtils;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_due_date")
public class DueDateCell extends ZnapListCell {
	
	/**
	 * Taken from the constructor's data by a cast, which throws ClassCastException for any other
	 * kind of cell data.
	 */
	private final DueDateCellData dueDateData;

	@ViewById
	protected TextView cell_due_date_info;

	private final int OVERDUE_TEXT_COLOR = Color.parseColor("#fe000c");

	public DueDateCell(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
		super(data, context, attrs);
        dueDateData = (DueDateCellData) data;
	}

    public DueDateCell(ZnapListCell.ZnapListCellData data, Context context) {
        this(data, context, null);
    }

	@AfterViews
	protected void init() {
		// A null date leaves the text view as the layout defines it.
		if (dueDateData.date != null) {
			cell_due_date_info.setText(FormatUtils.getDateFormat(getContext()).format(dueDateData.date));

			Date now = new Date();
			// The comparison uses the current time, so a due date of midnight today already counts
			// as overdue that afternoon; a future date keeps the layout's colour.
			if (now.after(dueDateData.date)) {
				cell_due_date_info.setTextColor(OVERDUE_TEXT_COLOR);
			}
		}
	}

}
