/*
 * A date picker dialog with a blank title. It passes a month label string and a button text to
 * CustomDatePickerDialog, and the shorter constructors fill in theme 0 and the default done text.
 */
package com.belranix.znap.core.widget;

import android.app.DatePickerDialog;
import android.content.Context;

import com.belranix.znap.core.R;

public class NoTitleDatePickerDialog extends com.belranix.znap.core.widget.CustomDatePickerDialog {
	public NoTitleDatePickerDialog(Context context, int theme, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, String btnText) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth, context.getResources().getString(R.string.expiry_date_picker_month), btnText);
		// The title is cleared after the base constructor has run.
		setTitle(""); 
	}
	
	public NoTitleDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, String btnText) {
		this(context, 0, callBack, year, monthOfYear, dayOfMonth, btnText);
	}
	
	public NoTitleDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		this(context, 0, callBack, year, monthOfYear, dayOfMonth, context.getString(R.string.btn_done));
	}
	
	/**
	 * Replaces the base updateTitle with a no-op, so later date changes leave the blank title
	 * alone.
	 */
	@Override 
	protected void updateTitle(int year, int month, int day) {  }
 
}
