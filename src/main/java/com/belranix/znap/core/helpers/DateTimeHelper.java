/*
 * Converts timestamps between milliseconds for the device and seconds for the server. It guesses
 * which unit an input uses by comparing it with the current clock. Device dates are formatted with
 * string resources or FormatUtils formats, and getInstance creates one shared instance on first
 * use.
 */
package com.belranix.znap.core.helpers;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.delib.v3.manager.TimeManager;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {
    private static DateTimeHelper myDateTimeHelper;
    
    public static DateTimeHelper getInstance() {
        if (DateTimeHelper.myDateTimeHelper == null) {
            DateTimeHelper.myDateTimeHelper = new DateTimeHelper();
        }
        return DateTimeHelper.myDateTimeHelper;
    }
    
    private DateTimeHelper() {
    }
    
    public long getMobileUseDateInLong(final long time) {
        // Values judged to be seconds are multiplied by 1000, and values already in milliseconds
        // pass through unchanged.
        return checkTimeInMiniSeconds(time) ? time : (1000L * time);
    }
    
    public Date getMobileUseDate(final long time) {
        return new Date(getMobileUseDateInLong(time));
    }
    
    public String getMobileUseFormatteDate_USLocale(final Context context, final long time) {
        Log.d(DateTimeHelper.class.getSimpleName(), "getMobileUseFormatteDate_USLocale");
        final Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTimeInMillis(getMobileUseDateInLong(time));
        // The Calendar uses Locale.US, and the pattern comes from the date_format_ddmmyyyy string
        // resource.
        final String date = DateFormat.format(context.getString(R.string.date_format_ddmmyyyy), cal).toString();
        return date;
    }
    
    public String getMobileUseFormattedDate(final Context context, final long time) {
        Log.d(DateTimeHelper.class.getSimpleName(), "getMobileUseFormattedDate");
        return FormatUtils.getDateFormat(context).format(getMobileUseDate(time));
    }
    
    public String getMobileUseFormattedDateTime(final Context context, final long time) {
        return FormatUtils.getDateTimeFormat(context).format(getMobileUseDate(time));
    }
    
    public String getMobileUseFormattedExpiryDate(final Context context, final long time) {
        return FormatUtils.getPowaExpiryDateFormat(context).format(getMobileUseDate(time));
    }
    
    public long getMobileUseTimeStamp(final Context context) {
        return getMobileUseDateInLong(TimeManager.getInstance(context).getTimestamp());
    }
    
    public long getServerUseDateInLong(final long time) {
        // Mirror of the mobile conversion: millisecond values are divided by 1000, and values
        // judged to be seconds are returned unchanged.
        return checkTimeInMiniSeconds(time) ? (time / 1000L) : time;
    }
    
    public Date getServerUseDate(final long time) {
        return new Date(getServerUseDateInLong(time));
    }
    
    public Date getServerUseDateFromString(final String time) {
        long timeInLong;
        try {
            timeInLong = FormatUtils.getServerDateFormat().parse(time).getTime();
        }
        catch (ParseException e) {
            // A string that does not match the server date format becomes an unchecked
            // IllegalArgumentException wrapping the ParseException.
            throw new IllegalArgumentException(e);
        }
        return getServerUseDate(timeInLong);
    }
    
    /**
     * Returns true when time looks like milliseconds. Values at or after now in milliseconds count
     * as milliseconds, and values at or below now in seconds count as seconds. In between, a value
     * is milliseconds only if now divided by time is under 10. With now at 2,000,000,000,000 ms,
     * 500,000,000,000 gives 4 and counts as milliseconds, while 100,000,000,000 gives 20 and
     * counts as seconds.
     */
    private boolean checkTimeInMiniSeconds(final long time) {
        boolean checkTime = true;
        final long currentTimeInMiniSeconds = System.currentTimeMillis();
        final long currentTimeInSeconds = currentTimeInMiniSeconds / 1000L;
        if (time < currentTimeInMiniSeconds) {
            if (time <= currentTimeInSeconds) {
                checkTime = false;
            }
            else if (time >= currentTimeInMiniSeconds || currentTimeInMiniSeconds / time >= 10L) {
                checkTime = false;
            }
        }
        return checkTime;
    }
}
