package com.belranix.znap.core.widget;

import android.content.Context;

/**
 * Date picker that names the months and titles the date in the app's locale rather than the
 * device's.
 */
public class AppLocaleDatePickerDialog extends CustomDatePickerDialog {

    private static final String MONTH_NAME_FORMAT = "MMM";

    public AppLocaleDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, 0, callBack, year, monthOfYear, dayOfMonth, MONTH_NAME_FORMAT);
    }
}
