/*
 * Shows a three-wheel date picker for month, day and year, with the year wheel covering the
 * current year and the two after it. The wheel indexes hold the state: the year wheel holds an
 * offset from the current year, the month wheel a zero-based month and the day wheel the day minus
 * one. getDate and setDate convert between these indexes and a Calendar. A month or year change
 * rebuilds the day wheel for the new month length. Any wheel change notifies the registered
 * OnDateChangedListener through a Handler after a 300 ms pause.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.util.FontUtils;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class ZnapDatePicker extends LinearLayout {
    private static final int TEXT_SIZE = 24;

    /**
     * Indexed 0 to 11 to match Calendar.MONTH, so a month wheel index can go straight into
     * Calendar.set.
     */
    private static final String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * Set to null in the constructor; when it is null, DateArrayAdapter loads a Roboto medium face
     * from FontUtils instead.
     */
    private final Typeface mediumTypeface;

    private final WheelView month;
    private final WheelView year;
    private final WheelView day;

    /**
     * Set by setOnDateChangedListener; while it is null, wheel changes post no callback.
     */
    private OnDateChangedListener listener;

    public interface OnDateChangedListener {
        void onDateChanged(Calendar selectedDate);
    }

    public ZnapDatePicker(Context context) {
        this(context, null);
    }

    public ZnapDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this view; that layout must hold the month, year and day
        // WheelViews that are looked up next.
        inflate(getContext(), R.layout.widget_date_picker, this);

        mediumTypeface = null;

        month = (WheelView) findViewById(R.id.month);
        year = (WheelView) findViewById(R.id.year);
        day = (WheelView) findViewById(R.id.day);

        setOrientation(LinearLayout.VERTICAL);

        // Runs after the three wheels are found, because it sets their adapters and listeners.
        setupDate(context);
    }

    /**
     * As a field initialiser it exists before the constructor body runs. A no-argument Handler
     * posts to the looper of the thread that creates the view.
     */
    private Handler handler = new Handler();

    /**
     * Reads the wheels when it runs, so it reports the date as it is after the last change.
     */
    private Runnable updateDateRunnable = new Runnable() {
        @Override
        public void run() {
            listener.onDateChanged(getDate());
        }
    };

    /**
     * Builds the date from the wheel indexes. For example, year index 1, month index 1 and day
     * index 0 give February 1 of next year. Hours, minutes and seconds are zeroed, while
     * milliseconds keep the value from getInstance.
     */
    public Calendar getDate() {
        Calendar date = Calendar.getInstance();

        int yearInt = Calendar.getInstance().get(Calendar.YEAR) + year.getCurrentItem();
        int monthInt = month.getCurrentItem();
        int dayInt = day.getCurrentItem()+1;

        date.set(yearInt, monthInt, dayInt, 0, 0, 0);

        return date;
    }

    /**
     * Inverse of getDate: the year becomes an offset from the current year, and the day of month
     * drops by one to a zero-based index.
     */
    public void setDate(final Calendar newDate) {
        Calendar currentDate = Calendar.getInstance();

        year.setCurrentItem(newDate.get(Calendar.YEAR) - currentDate.get(Calendar.YEAR));
        month.setCurrentItem(newDate.get(Calendar.MONTH));
        day.setCurrentItem(newDate.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private void setupDate(final Context context) {
        Calendar calendar = Calendar.getInstance();

        // Debounces notifications. Each wheel change cancels the pending runnable and posts it
        // again, so the listener gets one call 300 ms after the last change. The listener tested
        // here is the field, because the local of the same name is declared further down.
        OnWheelChangedListener dateChangeListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (listener != null) {
                    handler.removeCallbacks(updateDateRunnable);
                    handler.postDelayed(updateDateRunnable, 300);
                }
            }
        };

        // Keeps the day wheel's range in step with the chosen month and year. It is added to the
        // month and year wheels only.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(context, year, month, day);
            }
        };

        int curMonth = calendar.get(Calendar.MONTH);
        month.setViewAdapter(new DateArrayAdapter(context, months, curMonth));
        month.setCurrentItem(curMonth);
        month.addChangingListener(listener);
        month.addChangingListener(dateChangeListener);

        int curYear = calendar.get(Calendar.YEAR);

        year.setViewAdapter(new DateNumericAdapter(context, curYear, curYear + 2, 0));
        year.setCurrentItem(curYear);
        year.addChangingListener(listener);
        year.addChangingListener(dateChangeListener);

        // Builds the day wheel for the initial month before today's day is selected, so that index
        // fits the wheel's range.
        updateDays(context, year, month, day);
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        day.addChangingListener(dateChangeListener);
    }

    /**
     * Rebuilds the day wheel with values from 1 to the length of the selected month, then keeps
     * the selected day, clamped to that length. For example, day index 30 (the 31st) moving to a
     * 30-day month gives maxDays 30 and curDay 30, so the index becomes 29.
     */
    private void updateDays(final Context context, WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // start from the first day so that changing year/month never rolls over into the next month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // getActualMaximum accounts for leap years, so a leap-year February gives 29.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setViewAdapter(new DateNumericAdapter(context, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1));
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows numeric wheel items in the shared text size and the picker's medium typeface.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            setTextSize(TEXT_SIZE);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(mediumTypeface);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Shows month names in the shared text size. It uses mediumTypeface when that is set, and
     * otherwise a Roboto medium face from FontUtils.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        public DateArrayAdapter(Context context, String[]items, int current) {
            super(context, items);
            setTextSize(TEXT_SIZE);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if(mediumTypeface != null) {
                view.setTypeface(mediumTypeface);
            } else {
                view.setTypeface(FontUtils.getTypeface(context, FontUtils.TF_TYPE.TF_ROBOTO_MEDIUM));
            }
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
    }
}
