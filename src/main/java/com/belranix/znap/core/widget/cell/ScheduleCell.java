/*
 * Cell that shows one date from ScheduleCellData, formatted with the date format FormatUtils
 * returns for the cell's context.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.util.FormatUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_schedule_date")
public class ScheduleCell extends ZnapListCell {
	private final ScheduleCellData scheduleData;

	@ViewById
	protected TextView cell_schedule_text;

	public ScheduleCell(final ZnapListCellData data, final Context context) {
		this(data, context, null);
	}

	public ScheduleCell(final ZnapListCellData data, final Context context, final AttributeSet attrs) {
		super(data, context, attrs);
		// The cast throws ClassCastException if the data is not ScheduleCellData.
		scheduleData = (ScheduleCellData) data;
	}

	@AfterViews
	protected void init() {
		// Runs after cell_schedule_text is bound; before that the field is null.
		cell_schedule_text.setText(FormatUtils.getDateFormat(this.getContext()).format(scheduleData.date));
	}
}
