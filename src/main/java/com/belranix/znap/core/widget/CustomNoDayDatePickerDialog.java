/*
 * Date picker dialog that hides the day spinner and titles itself with the picked date formatted
 * by FormatUtils.getMonthFormat.
 */
package com.belranix.znap.core.widget;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

import com.belranix.znap.core.util.DatePickerUtils;
import com.belranix.znap.core.util.FormatUtils;

public class CustomNoDayDatePickerDialog extends CustomDatePickerDialog {

	private static final String TAG = CustomNoDayDatePickerDialog.class.getSimpleName();
	
	public CustomNoDayDatePickerDialog(Context context, int theme,
			DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		// Runs after super(...) returns, so it acts on the picker the superclass holds in
		// mDatePicker.
		removeDaySpinner();
	}
	
	public CustomNoDayDatePickerDialog(Context context, int theme,
			DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, String monthFormat) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth, monthFormat);
		removeDaySpinner();
	}
	
	public CustomNoDayDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		// Delegates with theme 0 through the first constructor, so the day spinner is hidden there
		// too.
		this(context, 0, callBack, year, monthOfYear, dayOfMonth);
	}
	
	public void removeDaySpinner() {
		DatePickerUtils.hideDaySpinner(mDatePicker);
	}
	
	/**
	 * All three fields are set, not only year and month, so mCalendar fully matches the picker
	 * before the title is formatted.
	 */
	@Override
	protected void updateTitle(int year, int month, int day) {
		mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        // update calendar title.
        setTitle(FormatUtils.getMonthFormat(getContext()).format(mCalendar.getTime()));
	}
}
