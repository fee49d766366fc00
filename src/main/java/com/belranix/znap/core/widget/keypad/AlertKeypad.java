/*
 * Password-style keypad that inflates keypad_alert around the shared PIN grid, masks the typed
 * digits and shows a retry warning while fully opened. The constructors wire the input, a warning
 * banner that hides when tapped, and a button that closes the keypad entirely. showRetryLeft
 * stores the count in the shared static and re-runs onKeypadToggle to refresh the warning. The
 * base class also calls onKeypadToggle after each close and after an opening animation ends.
 */
package com.belranix.znap.core.widget.keypad;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.znap.core.R;

public class AlertKeypad extends BaseKeypad {
    public AlertKeypad(Activity activity) {
        // canFullyClose is true, and index 0 inserts the PIN grid as the first child of
        // keypad_alert_main.
        super(activity, true, R.layout.keypad_alert, R.id.keypad_alert_main, 0);

        EditText target = (EditText) findViewById(R.id.keypad_alert_input);
        setInput(target);
        // Shows digits as dots; setInput has already turned off the soft keyboard for this field.
        target.setTransformationMethod(PasswordTransformationMethod.getInstance());

        final View wrongPin = findViewById(R.id.keypad_pin_wrong_main);
        wrongPin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                wrongPin.setVisibility(View.INVISIBLE);
            }
        });

        findViewById(R.id.keypad_alert_button).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With canFullyClose set, close(false, true) animates from FULLY_OPENED straight
                // to CLOSED, or from TOP_OPENED to CLOSED.
                close(false, true);
            }
        });
    }

    /**
     * Same setup as the one-argument constructor, plus typefaceMedium applied to the message,
     * input and warning texts.
     */
    @Deprecated
    public AlertKeypad(Activity activity, Typeface typefaceNormal, Typeface typefaceMedium) {
        super(activity, true, R.layout.keypad_alert, R.id.keypad_alert_main, 0);

        EditText target = (EditText) findViewById(R.id.keypad_alert_input);
        setInput(target);
        target.setTransformationMethod(PasswordTransformationMethod.getInstance());

        ((TextView) findViewById(R.id.keypad_alert_msg)).setTypeface(typefaceMedium);
        ((TextView) findViewById(R.id.keypad_alert_input)).setTypeface(typefaceMedium);
        ((TextView) findViewById(R.id.keypad_pin_wrong)).setTypeface(typefaceMedium);

        final View wrongPin = findViewById(R.id.keypad_pin_wrong_main);
        wrongPin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                wrongPin.setVisibility(View.INVISIBLE);
            }
        });

        findViewById(R.id.keypad_alert_button).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                close(false, true);
            }
        });
    }

    @Override
    public void showRetryLeft(int retryLeft) {
        // The count lives in a static of BaseKeypad, so all keypads share it until the next keypad
        // construction resets it to -1.
        BaseKeypad.retryLeft = retryLeft;
        onKeypadToggle();
    }

    @Override
    protected void onKeypadToggle() {
        switch (getState()) {
            case FULLY_OPENED:
                // A count of 0 or the reset value -1 leaves the banner as it was. Example:
                // retryLeft 3 formats the failure string with 3, while retryLeft 1 uses the
                // ceiling string instead.
                if (retryLeft > 0) {
                    String errMsg;
                    if (1 == retryLeft) {
                        errMsg = getParentActivity()
                                .getString(R.string.pin_authentication_error_failure_ceiling);
                    } else {
                        errMsg = String.format(
                                getParentActivity().getString(R.string.pin_authentication_error_failure),
                                retryLeft);
                    }

                    ((TextView) findViewById(R.id.keypad_pin_wrong)).setText(errMsg);
                    findViewById(R.id.keypad_pin_wrong_main).setVisibility(View.VISIBLE);
                }
                break;

            default:
                // Any state other than FULLY_OPENED hides the banner but keeps the stored count.
                findViewById(R.id.keypad_pin_wrong_main).setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.keypad_alert_msg)).setText(message);
    }

    public void setHint(String hint) {
        ((TextView) findViewById(R.id.keypad_alert_input)).setHint(hint);
    }

    /**
     * Reapplies the same password masking that the constructors set.
     */
    public void hideInput() {
        ((EditText) findViewById(R.id.keypad_alert_input))
                .setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
