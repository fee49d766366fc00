/*
 * A form cell that collects a birth month-day and a birth year through two date picker dialogs,
 * each hiding the fields the other one collects. The shared cal field seeds both dialogs and takes
 * the last date picked or passed to setInitDate. selectedMonthDay and selectedYear hold the
 * results that the two getters hand back. Both dialogs cap selection at MIN_AGE years before today
 * and open only while the cell is enabled. initCell must run after the layout is in place, since
 * it finds both pickers by id.
 */
package com.belranix.znap.widgets.cell.v2;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import com.belranix.znap.R;
import com.belranix.znap.core.util.DatePickerUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.widget.NoTitleDatePickerDialog;
import com.belranix.znap.core.widget.PickerTextView;

import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class DateOfBirthCell extends PowaCell implements View.OnClickListener {

    /**
     * getMaxDate subtracts this many years from today.
     */
    private static final int MIN_AGE = 13; // must be 13+

    // data to be fetched.
    private Calendar selectedMonthDay = null;
    private Calendar selectedYear = null;

    /**
     * Starts at the current time. Both dialogs open on its year, month and day, and every pick and
     * setInitDate write back into it.
     */
    private Calendar cal = Calendar.getInstance();

    public DateOfBirthCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.cell_date_of_birth, -1, null);
        cal.setTimeInMillis(System.currentTimeMillis());
    }

    public DateOfBirthCell(Context context) {
        this(context, null);
    }

    @AfterViews
    protected void initCell() {
        // setup background color
        setupBackgroundColor();

        PickerTextView month_day_input = (PickerTextView) findViewById(R.id.month_day);
        // Both pickers share this cell as listener, and onClick dispatches on the view id.
        month_day_input.setOnClickListener(this);

        PickerTextView year_input = (PickerTextView) findViewById(R.id.year);
        year_input.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.month_day:
                onMonthDayClicked();
                break;

            case R.id.year:
                onYearClicked();
                break;

            default:
                break;
        }
    }

    // set the default date for edit mode
    public void setInitDate(Calendar monthDay, Calendar year) {
        // Either argument may be null, which leaves that part of cal and its picker text
        // unchanged. The Calendars are kept by reference, so later picks modify the caller's
        // objects.
        selectedMonthDay = monthDay;
        selectedYear = year;

        // set the data
        if (selectedYear != null) {
            // Writing into cal makes the next dialog open on this year.
            cal.set(Calendar.YEAR, selectedYear.get(Calendar.YEAR));
            PickerTextView year_input = (PickerTextView) findViewById(R.id.year);
            String yearTxt = String.valueOf(selectedYear.get(Calendar.YEAR));
            year_input.setText(yearTxt);
        }

        if (selectedMonthDay != null) {
            cal.set(Calendar.MONTH, selectedMonthDay.get(Calendar.MONTH));
            cal.set(Calendar.DAY_OF_MONTH, selectedMonthDay.get(Calendar.DAY_OF_MONTH));
            PickerTextView month_day_input = (PickerTextView) findViewById(R.id.month_day);
            String monthDayTxt = FormatUtils.getMonthDayFormat(getContext()).
                    format(selectedMonthDay.getTime());

            month_day_input.setText(monthDayTxt);
        }
    }

    protected void onMonthDayClicked() {
        if (isEnabled()) {
            final PickerTextView monthDayInput = (PickerTextView) findViewById(R.id.month_day);

            // setup datepickerdialog
            NoTitleDatePickerDialog dp = new NoTitleDatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Created on the first pick, and only its month and day are set. Its
                            // year and time of day stay those from creation or from setInitDate's
                            // argument.
                            if (selectedMonthDay == null) {
                                selectedMonthDay = Calendar.getInstance();
                            }

                            // The hidden year still arrives from the dialog and is written into
                            // cal along with month and day.
                            cal.set(year, monthOfYear, dayOfMonth);
                            Date date = new Date(cal.getTimeInMillis());

                            // set display MONTH-DATE
                            String displayString = FormatUtils.getMonthDayFormat(getContext()).format(date);
                            monthDayInput.setText(displayString);

                            // set the selected month-date
                            selectedMonthDay.set(Calendar.MONTH, monthOfYear);
                            selectedMonthDay.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        }
                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DATE), getContext().getResources().getString(R.string.common_confirm));

            // The max date limits the whole date, the hidden year included.
            dp.hidePickerComponent(DatePickerUtils.Component.YEAR);
            dp.getDatePicker().setMaxDate(getMaxDate().getTime());
            dp.show();
        }
    }

    protected void onYearClicked() {
        if (isEnabled()) {
            final PickerTextView yearInput = (PickerTextView) findViewById(R.id.year);

            NoTitleDatePickerDialog dp = new NoTitleDatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Only YEAR is set here. Its month, day and time stay those from
                            // creation or from setInitDate's argument.
                            if (selectedYear == null) {
                                selectedYear = Calendar.getInstance();
                            }
                            cal.set(year, monthOfYear, dayOfMonth);
                            Date date = new Date(cal.getTimeInMillis());
                            // set display
                            String displayString = FormatUtils.getYearFormat(getContext()).format(date);
                            yearInput.setText(displayString);

                            // set selected year
                            selectedYear.set(Calendar.YEAR, year);
                        }
                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DATE), getContext().getResources().getString(R.string.common_confirm));

            dp.hidePickerComponent(DatePickerUtils.Component.MONTH, DatePickerUtils.Component.DAY);
            dp.getDatePicker().setMaxDate(getMaxDate().getTime());
            dp.show();
        }
    }

    public Date getSelectedMonthDay() {
        // Calendar.getTime returns a new Date each call. The result is null until a pick or
        // setInitDate supplies a value.
        return selectedMonthDay == null ? null : selectedMonthDay.getTime();
    }

    public Date getSelectedYear() {
        return selectedYear == null ? null : selectedYear.getTime();
    }

    private void setupBackgroundColor() {
        // Greys the cell out and disables both pickers when the cell is disabled. setEnabled calls
        // this so the look follows the state.
        if (isEnabled()) {
            setCellBackgroundColor(getResources().getColor(R.color.color_box_white));
            PickerTextView month_day_input = (PickerTextView) findViewById(R.id.month_day);
            PickerTextView year_input = (PickerTextView) findViewById(R.id.year);
            month_day_input.setEnabled(true);
            year_input.setEnabled(true);
        } else {
            setCellBackgroundColor(getResources().getColor(R.color.color_box_natural));
            PickerTextView month_day_input = (PickerTextView) findViewById(R.id.month_day);
            PickerTextView year_input = (PickerTextView) findViewById(R.id.year);
            month_day_input.setEnabled(false);
            year_input.setEnabled(false);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);

        setupBackgroundColor();
    }

    /**
     * @return maxDate as 13 years ago
     */
    private Date getMaxDate() {
        // Example: if today falls in year Y, the result is the same month, day and time in year Y
        // minus 13.
        Calendar calendar = Calendar.getInstance();
        int years = calendar.get(Calendar.YEAR);
        years -= MIN_AGE;
        calendar.set(Calendar.YEAR, years);
        return calendar.getTime();
    }
}
