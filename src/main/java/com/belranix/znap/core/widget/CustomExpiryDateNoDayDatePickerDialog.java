package com.belranix.znap.core.widget;

import android.content.Context;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.FormatUtils;

/**
 * Card expiry picker: month and year only, months shown in the expiry pattern and the title in
 * the expiry date format.
 */
public class CustomExpiryDateNoDayDatePickerDialog extends CustomNoDayDatePickerDialog {

    public CustomExpiryDateNoDayDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, 0, callBack, year, monthOfYear, dayOfMonth, context.getString(R.string.expiry_date_picker_month));
    }

    @Override
    protected void updateTitle(int year, int month, int day) {
        mCalendar.set(year, month, day);
        setTitle(FormatUtils.getPowaExpiryDateFormat(getContext()).format(mCalendar.getTime()));
    }
}
