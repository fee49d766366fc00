package com.belranix.znap.core.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.belranix.znap.core.util.DatePickerUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Spinner date picker dialog whose title follows the picked date in the app's date format. An
 * optional month pattern (for example "MM") relabels the month spinner in the app locale, and an
 * optional text replaces the label of the confirm button.
 */
public class CustomDatePickerDialog extends DatePickerDialog {

    protected final DatePicker mDatePicker;
    protected final Calendar mCalendar = Calendar.getInstance();
    private final SimpleDateFormat monthFormat;

    public CustomDatePickerDialog(Context context, int theme, OnDateSetListener callBack,
                                  int year, int monthOfYear, int dayOfMonth) {
        this(context, theme, callBack, year, monthOfYear, dayOfMonth, null, null);
    }

    public CustomDatePickerDialog(Context context, int theme, OnDateSetListener callBack,
                                  int year, int monthOfYear, int dayOfMonth, String monthFormat) {
        this(context, theme, callBack, year, monthOfYear, dayOfMonth, monthFormat, null);
    }

    /**
     * Theme 0 takes the holo dialog theme, whose date picker shows spinners, so that single
     * components can be hidden.
     */
    public CustomDatePickerDialog(Context context, int theme, OnDateSetListener callBack,
                                  int year, int monthOfYear, int dayOfMonth, String monthFormat, String btnText) {
        super(context, theme == 0 ? android.R.style.Theme_Holo_Light_Dialog : theme, callBack, year, monthOfYear, dayOfMonth);
        mDatePicker = getDatePicker();
        mDatePicker.setCalendarViewShown(false);
        ZnapLocaleManager.ZnapLocale appLocale = ZnapLocaleManager.getInstance(context).getLocale();
        this.monthFormat = monthFormat == null ? null
                : new SimpleDateFormat(monthFormat, new Locale(appLocale.getLanguage(), appLocale.getCountry()));
        if (btnText != null) {
            setButton(BUTTON_POSITIVE, btnText, this);
        }
        applyMonthFormat();
        updateTitle(year, monthOfYear, dayOfMonth);
    }

    public void hidePickerComponent(DatePickerUtils.Component... components) {
        DatePickerUtils.hideComponents(mDatePicker, components);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        // The picker writes its own month labels on every change, so they are replaced again.
        applyMonthFormat();
        updateTitle(year, month, day);
    }

    protected void updateTitle(int year, int month, int day) {
        mCalendar.set(year, month, day);
        setTitle(FormatUtils.getDateFormat(getContext()).format(mCalendar.getTime()));
    }

    private void applyMonthFormat() {
        NumberPicker monthSpinner = (NumberPicker) DatePickerUtils.findSpinner(mDatePicker, DatePickerUtils.Component.MONTH);
        if (monthFormat == null || monthSpinner == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        String[] labels = new String[monthSpinner.getMaxValue() - monthSpinner.getMinValue() + 1];
        for (int i = 0; i < labels.length; i++) {
            cal.set(Calendar.MONTH, monthSpinner.getMinValue() + i);
            labels[i] = monthFormat.format(cal.getTime());
        }
        monthSpinner.setDisplayedValues(null);
        monthSpinner.setDisplayedValues(labels);
    }
}
