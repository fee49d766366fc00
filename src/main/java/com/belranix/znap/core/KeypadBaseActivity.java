/*
 * Manages a set of on-screen keypads for a help-enabled screen and keeps at most one of them
 * active by index. Keypads are registered with addKeypad and opened with activateKeypad, which
 * first closes the previously active one. Touching the middle content area closes the active
 * keypad, and back does the same after first closing help. Showing help hides every keypad and
 * remembers which were visible, so hiding help restores them. A PIN authentication failure shows
 * the retries left on the active keypad and vibrates.
 */
package com.belranix.znap.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.widget.keypad.AlertKeypad;
import com.belranix.znap.core.widget.keypad.BaseKeypad;
import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.util.Log;

import java.util.ArrayList;

public abstract class KeypadBaseActivity extends HelpBaseActivity {

    private static final String TAG = KeypadBaseActivity.class.getSimpleName();

    /**
     * Parallel to keypadList: entry i records whether keypad i was shown when help last opened, so
     * addKeypad grows both lists together.
     */
    private ArrayList<BaseKeypad> keypadList = new ArrayList<>();
    private ArrayList<Boolean> visibilityList = new ArrayList<>();

    /**
     * Position in keypadList of the active keypad, or -1 before any keypad is added.
     */
    private int activeKeypadIndex = -1;

    public KeypadBaseActivity(int layoutResId, boolean isTitleBarUsed) {
        super(layoutResId, isTitleBarUsed);
    }

    @Deprecated
    public KeypadBaseActivity(int layoutResId, boolean isTitleBarUsed, int[] passwordMaskViewIds,
                              int[] robotoViewIds, int[] robotoMediumViewIds,
                              int[] robotoBoldViewIds, int[] robotoItalicViewIds,
                              int[] robotoMediumItalicViewIds, int[] robotoBoldItalicViewIds) {
        super(layoutResId, isTitleBarUsed, passwordMaskViewIds, robotoViewIds, robotoMediumViewIds,
                robotoBoldViewIds, robotoItalicViewIds, robotoMediumItalicViewIds,
                robotoBoldItalicViewIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup v = (ViewGroup) findViewById(R.id.layout_main);
        // The second child of layout_main serves as the content area. Returning false lets the
        // touch still reach that view after the keypad closes.
        View middleView = v.getChildAt(1);
        middleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (-1 != activeKeypadIndex) {
                    keypadList.get(activeKeypadIndex).close(false, true);
                }
                return false;
            }
        });
    }

    @Override
    public boolean handleZnapException(final ZnapException exception) {
        if (exception == null) {
            return false;
        }
        switch (exception.getType()) {
            case pin_authentication_error_failure:
                // The retry count arrives as a string under RETRY_LEFT and is parsed as an int
                // before it is shown; the vibration lasts 200 ms.
                keypadList.get(activeKeypadIndex).showRetryLeft(Integer.parseInt(exception.getValue(ServiceKeyName.RETRY_LEFT.toString())));
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                return true;
            default:
                return super.handleZnapException(exception);
        }
    }

    /**
     * Duplicates are found with contains, which uses equals, and return -1. A new keypad becomes
     * active without being opened, and the returned index is its position; for example, the third
     * keypad added returns 2.
     */
    public int addKeypad(BaseKeypad keypad) {
        Log.v(TAG, "addKeypad");
        if (keypadList.contains(keypad)) {
            Log.v(TAG, "keypad already added!");
            return -1;
        } else {
            keypadList.add(keypad);
            visibilityList.add(false);
            activeKeypadIndex = keypadList.size() - 1;
            return activeKeypadIndex;
        }

    }

    public void activateKeypad(BaseKeypad keypad) {
        for (int i = 0; i < keypadList.size(); ++i) {
            // Matches by reference; a keypad that was never added is ignored.
            if (keypad == keypadList.get(i)) {
                activateKeypad(i);
                break;
            }
        }
    }

    public void activateKeypad(int index) {
        Preconditions.checkArgument((index >= 0) && (keypadList.size() > index));
        Log.d(TAG, "activating keypad " + index);

        // Reselecting the active keypad reopens it only when it is CLOSED; in any other state the
        // call does nothing.
        if (index == activeKeypadIndex) {
            switch (keypadList.get(index).getState()) {
                case CLOSED:
                    break;
                default:
                    return;
            }
        } else {
            if (-1 != activeKeypadIndex) {
                keypadList.get(activeKeypadIndex).close(false, true);
            }
            activeKeypadIndex = index;
        }
        keypadList.get(index).open(false, false);
    }

    /**
     * Marks a keypad active without opening or closing anything; an unknown keypad leaves the
     * index unchanged.
     */
    public void setActivatedKeypad(BaseKeypad keypad) {
        for (int i = 0; i < keypadList.size(); ++i) {
            if (keypad == keypadList.get(i)) {
                activeKeypadIndex = i;
                break;
            }
        }
    }

    @Override
    protected void toggleHelp() {
        // Goes through this class's showHelp rather than the helper's toggle, so keypads are
        // hidden and restored along with help.
        showHelp(!isHelpShown());
    }

    @Override
    protected boolean checkPreBackPressed() {
        boolean ret = false;
        // The super call hides help through the helper directly, which skips the showHelp override
        // below. showHelp(false) is therefore called again here to restore the keypads that were
        // visible.
        if (super.checkPreBackPressed()) {
            showHelp(false);
            ret = true;
        } else {
            if (-1 != activeKeypadIndex) {
                BaseKeypad keypad = keypadList.get(activeKeypadIndex);
                switch (keypad.getState()) {
                    // Only a FULLY_OPENED or TOP_OPENED keypad is closed and consumes the press;
                    // in any other state back goes on.
                    case FULLY_OPENED:
                    case TOP_OPENED:
                        keypad.close(false, false);
                        ret = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return ret;
    }

    @Override
    protected void showHelp(boolean show) {
        super.showHelp(show);
        int count = keypadList.size();
        if (show) {
            for (int i = 0; i < count; ++i) {
                BaseKeypad keypad = keypadList.get(i);
                // Saves each keypad's visibility before hiding it, so the else branch brings back
                // only the keypads that were showing.
                visibilityList.set(i, keypad.isShown());
                keypad.setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < count; ++i) {
                if (visibilityList.get(i)) {
                    keypadList.get(i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override //Set proper onEditorActionListener for the last EditView.
    protected void setLastEditText(final int resId) {
        super.setLastEditText(resId);

        // The listener is attached only if a view with lastEditTextRes exists and resId is an
        // EditText.
        if ((findViewById(lastEditTextRes) != null) && (findViewById(resId) instanceof EditText)) {
            ((EditText) findViewById(resId)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Finishing input on the last field opens the active keypad and hides the soft
                    // keyboard, unless that keypad is an AlertKeypad. Returning true consumes the
                    // action either way.
                    BaseKeypad keypad = keypadList.get(activeKeypadIndex);
                    if (!(keypad instanceof AlertKeypad)) {
                        keypad.open(false, true);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(KeypadBaseActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                    return true;
                }
            });
        }
    }


}
