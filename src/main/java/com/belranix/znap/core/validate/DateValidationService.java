/*
 * Parses a date string with the format from FormatUtils.getPowaExpiryDateFormat, shifts it forward
 * one month and back one day, and requires the result to fall strictly before or after a reference
 * Date, depending on the mask. Callers configure it through setDate, setmTaskMask and setContext.
 * Without a date or mask every input passes; without a context every input fails.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.delib.v3.util.Log;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class DateValidationService implements ValidationService {

    private final static String TAG = DateValidationService.class.getSimpleName();
    /**
     * BEFORE and AFTER are plain alternatives for mTaskMask, not bit flags; any other value makes
     * isValid return false.
     */
    public static final int BEFORE = 1;
    public static final int AFTER = 2;

    @Bean
    protected ValidationServiceImpl serviceDelegate;
    protected Date date;
    private Integer mTaskMask;
    private Context context;

    @Override
    public boolean isValid(String stringToCheck) {

        // An unconfigured service accepts everything, even null, because this check runs before
        // stringToCheck is touched.
        if (date == null || mTaskMask == null) {
            return true;
        }

        //assume invalid by default
        boolean isValid = false;
        if (context == null) {
            Log.d(TAG, "Please set context to DateValidationService before using");
            isValid = false;
        } else {
            String dateStr = stringToCheck.toString();
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(FormatUtils.getPowaExpiryDateFormat(context)
                        .parse(dateStr));
                // Adding one month and then removing one day turns a value on the 1st into the
                // last day of that month; for example, the 1st of a 30-day month becomes the 30th.
                cal.add(Calendar.MONTH, 1);
                cal.add(Calendar.DAY_OF_MONTH, -1);
                switch (mTaskMask) {
                    case BEFORE:
                        // Both comparisons are strict, so a computed date equal to the reference
                        // fails under either mask.
                        if (cal.getTime()
                                .before(date)) {
                            // valid: our date is before the parameter
                            isValid = true;
                        }
                        break;
                    case AFTER:
                        if (cal.getTime()
                                .after(date)) {
                            // valid: our date is after the parameter
                            isValid = true;
                        }
                        break;
                    default:
                        break;
                }
            } catch (ParseException e) {
                Log.e(TAG, "error parsing calendar from string "
                        + e.getMessage());
            }
        }
        return isValid;
    }

    @Override
    public String getFailedReason() {
        return serviceDelegate.getFailedReason();
    }

    @Override
    public void setFailedReason(String failedReason) {
        serviceDelegate.setFailedReason(failedReason);
    }

    public void setmTaskMask(Integer mTaskMask) {
        this.mTaskMask = mTaskMask;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
