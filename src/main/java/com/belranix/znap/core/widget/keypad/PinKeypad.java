/*
 * Shows a masked PIN input with a dismissible wrong-PIN banner and controls that banner through
 * showRetryLeft and onKeypadToggle. showRetryLeft stores the remaining tries in the static
 * BaseKeypad.retryLeft and reruns onKeypadToggle, which writes the banner text only while the
 * keypad is fully opened and hides the banner in every other state.
 */
package com.belranix.znap.core.widget.keypad;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.znap.core.R;

public class PinKeypad extends BaseKeypad
{
    public PinKeypad (Activity activity)
    {
        // Inflates the PIN layout with isParentRes false, unlike the date keypad; the views looked
        // up below come from it.
        super (activity, false/* isParentRes */, R.layout.keypad_pin, R.id.keypad_pin_main, 0/* pinLinearLayoutId */);
        
        // Input
        EditText input = (EditText)findViewById (R.id.keypad_pin_input);

        setInput (input);
        
        // Masks the typed characters on screen.
        input.setTransformationMethod (PasswordTransformationMethod.getInstance ());
        
        // Wrong Pin message
        final View wrongPin = findViewById (R.id.keypad_pin_wrong_main);
        // Tapping the banner hides it; INVISIBLE keeps its space in the layout.
        wrongPin.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View v)
            {
                wrongPin.setVisibility (View.INVISIBLE);
            }
        });
    }
    
    /**
     * Same setup as the one-argument constructor, plus normalTypeface on the input and the
     * wrong-PIN text.
     */
    @Deprecated
    public PinKeypad (Activity activity, Typeface normalTypeface)
    {
        super (activity, false/* isParentRes */, R.layout.keypad_pin, R.id.keypad_pin_main, 0/* pinLinearLayoutId */);
        
        // Input
        EditText input = (EditText)findViewById (R.id.keypad_pin_input);
        
        setInput (input);
        
        input.setTypeface (normalTypeface);

        input.setTransformationMethod (PasswordTransformationMethod.getInstance ());
        
        // Custom Font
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
    }
    
    /**
     * The count goes into a static field shared with other keypads; calling onKeypadToggle right
     * after refreshes the banner for the current state.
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
        // The banner shows only when fully opened with tries left: 1 gives the ceiling message,
        // and 2 or more are formatted into the failure string. At 0 or below it keeps its earlier
        // visibility; any other state hides it.
        switch (getState ())
        {
            case FULLY_OPENED:
                if (retryLeft > 0)
                {
                    String message;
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
        ((TextView)findViewById (R.id.keypad_pin_input)).setHint (hint);
    }
}
