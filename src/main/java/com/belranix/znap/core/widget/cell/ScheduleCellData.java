/*
 * Holds the date for a schedule row and names ScheduleCell_ as the view class built for it.
 */
package com.belranix.znap.core.widget.cell;

import java.util.Date;

public class ScheduleCellData implements ZnapListCell.ZnapListCellData {

	public Date date;
	
	public ScheduleCellData(Date date) {
		this.date = date;
	}

	@Override
	public Class<?> getCellClass() {
		return ScheduleCell_.class;
	}
}
