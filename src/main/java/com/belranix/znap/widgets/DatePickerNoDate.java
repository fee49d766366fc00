/*
 * Date picker that hides its day spinner at construction through DatePickerUtils, leaving only
 * year and month to pick. Its listener interface reports just those two values.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import com.belranix.znap.core.util.DatePickerUtils;

public class DatePickerNoDate extends DatePicker {
    private static final String TAG = DatePickerNoDate.class.getSimpleName();

    /**
     * The shorter constructors chain here with null attributes and style 0, so init runs on every
     * construction path.
     */
    public DatePickerNoDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DatePickerNoDate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerNoDate(Context context) {
        this(context, null, 0);
    }

    public void init() {
        DatePickerUtils.hideDaySpinner(this);
    }

    /**
     * @return The selected day of month.
     */
    @Override @Deprecated
    public int getDayOfMonth() {
        return super.getDayOfMonth();
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear);
    }
}
