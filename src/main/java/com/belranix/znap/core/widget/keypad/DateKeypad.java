/*
 * Shows a keypad with a masked text input and three wheels for month, year and day, and turns the
 * wheel positions into a Calendar and back. Each constructor inflates the layout through
 * BaseKeypad, wires the input, the dismissible wrong-PIN banner and the submit button, then calls
 * setupDate to install the wheel adapters. A listener shared by the month and year wheels calls
 * updateDays on each change, so the day wheel is rebuilt for the chosen month. The year wheel is
 * read as an offset from the current year, so getDate and setDate both depend on
 * Calendar.getInstance at the moment they are called.
 */
package com.belranix.znap.core.widget.keypad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.FontUtils;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DateKeypad extends BaseKeypad
{
    /**
     * Text size applied by both wheel adapters through setTextSize.
     */
    private static final int TEXT_SIZE = 24;
    /**
     * Month labels in calendar order; index 0 is January, which matches the zero-based
     * Calendar.MONTH, so a wheel index can be passed straight to Calendar.set.
     */
    private static final String[] months = new String[]{
                      "January", "February", "March", "April", "May", "June",
                      "July", "August", "September", "October", "November", "December" };
    
    /**
     * The wheels' current indexes are the only state getDate reads; year is an offset, month and
     * day are zero-based.
     */
    private final WheelView month;
    private final WheelView year;
    private final WheelView day;
    /**
     * Font for wheel items; it is null when built through the one-argument constructor, and then
     * only the month adapter substitutes Roboto Medium.
     */
    private final Typeface mediumTypeface;

    public DateKeypad (Activity activity)
    {
        // Inflates the date layout; every findViewById below looks up a view in it.
        super (activity, true/* isParentRes */, R.layout.keypad_date, R.id.keypad_main, 0/* pinLinearLayoutId */);
        
        // Left null here; the adapters' configureTextView decides what a null font means for each
        // wheel.
        mediumTypeface = null;
       
        // Date picker
        month = (WheelView)findViewById (R.id.month);
        year = (WheelView)findViewById (R.id.year);
        day = (WheelView)findViewById (R.id.day);
       
        EditText input = (EditText)findViewById (R.id.keypad_date_input);
        // Registers the input with BaseKeypad; the password transformation set next masks what is
        // typed.
        setInput (input);
        
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        // Wrong Pin message
        final View wrongPin = findViewById (R.id.keypad_pin_wrong_main);
        // Tapping the wrong-PIN banner hides it; INVISIBLE keeps its space, so the layout does not
        // shift.
        wrongPin.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                wrongPin.setVisibility (View.INVISIBLE);
            }
        });
        // Submit button
        findViewById (R.id.keypad_date_button).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View arg0)
            {
                // Submit closes the keypad at once, without animation, and reports success.
                close (/* animate */false, /* is_success */true);
            }
        });
        // Init date
        setupDate (activity);
    }
    
    /**
     * Same setup as the one-argument constructor, plus normalTypeface on the input and the
     * wrong-PIN text, and mediumTypeface kept for the wheel items.
     */
    @Deprecated
    public DateKeypad (Activity activity, Typeface normalTypeface, Typeface mediumTypeface)
    {
        super (activity, true/* isParentRes */, R.layout.keypad_date, R.id.keypad_main, 0/* pinLinearLayoutId */);
        
        this.mediumTypeface = mediumTypeface;
      
        // Date picker
        month = (WheelView)findViewById (R.id.month);
        year = (WheelView)findViewById (R.id.year);
        day = (WheelView)findViewById (R.id.day);
        
        EditText input = (EditText)findViewById (R.id.keypad_date_input);
        setInput (input);
        
        input.setTransformationMethod (PasswordTransformationMethod.getInstance ());
        
        // Custom Font
        ((TextView)findViewById (R.id.keypad_date_input)).setTypeface (normalTypeface);
        ((TextView)findViewById (R.id.keypad_pin_wrong)).setTypeface (normalTypeface);
        
        // Wrong Pin message
        final View wrongPin = findViewById (R.id.keypad_pin_wrong_main);
        wrongPin.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                wrongPin.setVisibility (View.INVISIBLE);
            }
        });
        // Submit button
        findViewById (R.id.keypad_date_button).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View arg0)
            {
                close (/* animate */false, /* is_success */true);
            }
        });
        // Init date
        setupDate (activity);
    }
    
    /**
     * Stores the count in the static BaseKeypad field, so it is shared with every other keypad,
     * then reruns onKeypadToggle so the banner matches the current state at once.
     */
    @Override
    public void showRetryLeft (int retryLeft)
    {
        BaseKeypad.retryLeft = retryLeft;
        onKeypadToggle ();
    }
    
    @Override
    protected void onKeypadToggle ()
    {
        // Only a fully opened keypad can show the banner; every other state hides it. When fully
        // opened with retryLeft at 0 or below, the banner keeps whatever visibility it already
        // had.
        switch (getState ())
        {
            case FULLY_OPENED:
                if (retryLeft > 0)
                {
                    String message;
                    // One try left uses the fixed ceiling message; with more, the count is
                    // formatted into the failure string, e.g. retryLeft 3 passes 3 to
                    // String.format.
                    if (1 == retryLeft)
                    {
                        message = getParentActivity ()
                                .getString (R.string.pin_authentication_error_failure_ceiling);
                    }
                    else
                    {
                        message = String
                                .format (getParentActivity ().getString (R.string.pin_authentication_error_failure),
                                         retryLeft);
                    }
                    ((TextView)findViewById (R.id.keypad_pin_wrong)).setText (message);
                    findViewById (R.id.keypad_pin_wrong_main).setVisibility (View.VISIBLE);
                }
                break;

            default:
                findViewById (R.id.keypad_pin_wrong_main).setVisibility (View.INVISIBLE);
                break;
        }
    }

    public void setHint (String hint)
    {
        ((TextView)findViewById (R.id.keypad_date_input)).setHint (hint);
    }
    
    /**
     * Builds the date at midnight from the three wheel indexes. For example, year index 1, month
     * index 0 and day index 4 give 5 January of next year.
     */
    public Calendar getDate ()
    {
        Calendar date = Calendar.getInstance ();
        
        // Year index is an offset: 0 is this year, 2 is two years on.
        int yearInt = Calendar.getInstance ().get (Calendar.YEAR) + year.getCurrentItem ();
        int monthInt = month.getCurrentItem ();
        int dayInt = day.getCurrentItem () + 1;
        
        // Month index goes in unchanged because Calendar months start at 0; hour, minute and
        // second are zeroed, while milliseconds keep the value from getInstance.
        date.set (yearInt, monthInt, dayInt, 0, 0, 0);
        
        return date;
    }
    
    /**
     * Inverse of getDate: the year wheel gets the year's offset from the current year, and month
     * and day get zero-based indexes. A year before the current one gives a negative index, e.g.
     * last year gives -1.
     */
    public void setDate (Calendar newDate)
    {
        Calendar currentDate = Calendar.getInstance ();
        
        year.setCurrentItem (newDate.get (Calendar.YEAR) - currentDate.get (Calendar.YEAR));
        month.setCurrentItem (newDate.get (Calendar.MONTH));
        // Set last because moving the year and month wheels fires the changing listener, which
        // rebuilds the day wheel for that month.
        day.setCurrentItem (newDate.get (Calendar.DAY_OF_MONTH) - 1);
    }
    
    /**
     * Setups date
     */
    private void setupDate (final Context context)
    {
        // One listener is shared by the month and year wheels; any change on either rebuilds the
        // day wheel for the new month and year.
        Calendar calendar = Calendar.getInstance ();
        OnWheelChangedListener listener = new OnWheelChangedListener ()
        {
            @Override
            public void onChanged (WheelView wheel, int oldValue, int newValue)
            {
                updateDays (context, year, month, day);
            }
        };
        // month
        int curMonth = calendar.get (Calendar.MONTH);
        // Lists all twelve names, so a wheel index equals Calendar.MONTH.
        month.setViewAdapter (new DateArrayAdapter (context, months, curMonth));
        month.setCurrentItem (curMonth);
        month.addChangingListener (listener);
        // year
        int curYear = calendar.get (Calendar.YEAR);
        // Spans the current year and the next two, three items whose index is the offset that
        // getDate and updateDays add to the current year.
        year.setViewAdapter (new DateNumericAdapter (context, curYear, curYear + 2, 0));
        year.setCurrentItem (curYear);
        year.addChangingListener (listener);
        // day
        updateDays (context, year, month, day);
        // updateDays has already filled the day wheel for this month, so today's day minus one is
        // a valid zero-based index.
        day.setCurrentItem (calendar.get (Calendar.DAY_OF_MONTH) - 1);
    }
    
    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    private void updateDays (Context context, WheelView year, WheelView month, WheelView day)
    {
        Calendar calendar = Calendar.getInstance ();
        // Start from the first day so a shorter month does not roll over into the next one
        calendar.set (Calendar.DAY_OF_MONTH, 1);
        // Same offset rule as getDate: current year plus the year wheel's index.
        calendar.set (Calendar.YEAR, calendar.get (Calendar.YEAR) + year.getCurrentItem ());
        calendar.set (Calendar.MONTH, month.getCurrentItem ());
        
        // Gives the month's real length, e.g. 28 for February outside a leap year and 29 in one.
        int maxDays = calendar.getActualMaximum (Calendar.DAY_OF_MONTH);
        // Items run from 1 to maxDays, so an index is the day minus one; the last argument is
        // always 0 here, since the calendar was set to day 1 above.
        day.setViewAdapter (new DateNumericAdapter (context, 1, maxDays, calendar.get (Calendar.DAY_OF_MONTH) - 1));
        // Keeps the earlier day unless the new month is shorter. With day index 30 (the 31st) and
        // a switch to a 30-day month, min(30, 31) gives 30, so index 29 is selected.
        int curDay = Math.min (maxDays, day.getCurrentItem () + 1);
        // The true flag animates the wheel to the clamped index.
        day.setCurrentItem (curDay - 1, true);
    }
    
    /**
     * Adapter for numeric wheels.
     */
    private class DateNumericAdapter extends NumericWheelAdapter
    {
        /**
         * Constructor
         */
        public DateNumericAdapter (Context context, int minValue, int maxValue, int current)
        {
            // The range is inclusive at both ends, so 1 to 28 gives 28 items.
            super (context, minValue, maxValue);
            setTextSize (TEXT_SIZE);
        }
        
        @Override
        protected void configureTextView (TextView view)
        {
            // Sets mediumTypeface after the superclass styling so it overrides the default font;
            // unlike the month adapter, there is no substitute when it is null.
            super.configureTextView (view);
            view.setTypeface (mediumTypeface);
        }
        
        @Override
        public View getItem (int index, View cachedView, ViewGroup parent)
        {
            return super.getItem (index, cachedView, parent);
        }
    }
    
    /**
     * Adapter for string based wheel.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String>
    {
        /**
         * Constructor
         */
        public DateArrayAdapter (Context context, String[] items, int current)
        {
            super (context, items);
            setTextSize (TEXT_SIZE);
        }
        
        @Override
        protected void configureTextView (TextView view)
        {
            super.configureTextView (view);
            // Prefers the font from the deprecated constructor; otherwise loads Roboto Medium
            // through FontUtils.
            if (mediumTypeface != null)
            {
               view.setTypeface (mediumTypeface);
            }
            else
            {
               view.setTypeface (FontUtils.getTypeface (context, FontUtils.TF_TYPE.TF_ROBOTO_MEDIUM));
            }
        }
        
        @Override
        public View getItem (int index, View cachedView, ViewGroup parent)
        {
            return super.getItem (index, cachedView, parent);
        }
    }
}
