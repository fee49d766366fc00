package com.belranix.znap.util;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.util.FontUtils;
import com.belranix.znap.manager.ZnapManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a row of display-only boxes that mirror a hidden EditText. Typing goes into passcodeInput,
 * each box shows one dot per entered character, and the listener receives the full text.
 */
public class PasscodeFieldHelper {

    // The maximum size of the field in DP size (60 * density = real pixel size)
    private static final int FIELD_MAX_SIZE_DP = 60;

    // Ratio of the space between two fields to the field size
    private static final float SPACING_FIELD_RATIO = 0.15f;

    // The text size ratio inside field
    private static final float TEXT_SIZE_RATIO = 0.6f;

    private EditText[] passcodeFields;

    private Context context;

    // Container of the passcode fields
    private LinearLayout passcodeContainer;

    // The actual EditText where user entered inputs
    private EditText passcodeInput;

    private OnPasscodeVerifiedListener onPasscodeVerifiedListener;

    // The length filter and watcher added by the latest createUI call
    private InputFilter.LengthFilter lengthFilter;
    private TextWatcher passcodeWatcher;

    public PasscodeFieldHelper(Context context, EditText passcodeInput, LinearLayout passcodeContainer, OnPasscodeVerifiedListener onPasscodeVerifiedListener) {
        this.context = context;
        this.passcodeInput = passcodeInput;
        this.passcodeContainer = passcodeContainer;
        this.onPasscodeVerifiedListener = onPasscodeVerifiedListener;
    }

    public void createUI() {
        int pinLength = ZnapManager.getInstance(context).getPinLength();
        createUI(pinLength);
    }

    /**
     * A fixed length used when setting a new PIN, independent of the length ZnapManager reports
     * for entry.
     */
    public static final int SET_PIN_LENGTH = 4;
    public void createSetPasscodeUI() {
        createUI(SET_PIN_LENGTH);
    }

    public void createUI(final int pinLength) {
        // Remove previous views
        passcodeContainer.removeAllViews();
        passcodeFields = null;

        // Existing filters are kept and a LengthFilter is appended, so input can never exceed
        // pinLength. Each call replaces the filter and TextWatcher added by the previous call.
        List<InputFilter> filterList = new ArrayList<>(Arrays.asList(passcodeInput.getFilters()));
        filterList.remove(lengthFilter);
        lengthFilter = new InputFilter.LengthFilter(pinLength);
        filterList.add(lengthFilter);
        passcodeInput.setFilters(filterList.toArray(new InputFilter[0]));

        passcodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;

                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // IME GO passes on whatever has been typed, even when it is shorter than
                    // pinLength.
                    onPasscodeVerifiedListener.onPasscodeVerified(passcodeInput.getText().toString());
                    result = true;
                }

                return result;
            }
        });

        if (passcodeWatcher != null) {
            passcodeInput.removeTextChangedListener(passcodeWatcher);
        }
        passcodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text can change before the first layout has created the boxes.
                if (passcodeFields != null) {
                    updatePasscodeView(s, pinLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String passcode = s.toString();
                // Fires every time the text reaches exactly pinLength, including again after
                // deleting a digit and retyping it.
                if (pinLength == passcode.length()) {
                    onPasscodeVerifiedListener.onPasscodeVerified(passcode);
                }
            }
        };
        passcodeInput.addTextChangedListener(passcodeWatcher);

        // The cast requires passcodeInput to carry RelativeLayout params; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams passcodeLayoutParams = (RelativeLayout.LayoutParams) passcodeInput.getLayoutParams();
        // Move hidden passcode input to left (negative) out of the general view
        passcodeLayoutParams.leftMargin = -100;
        passcodeInput.setLayoutParams(passcodeLayoutParams);
        passcodeInput.requestFocus();

        // Add each passcode field individually to the view
        passcodeContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            /**
             * This ensures that the fields are added only once on view render
             */
            private boolean laidOut;

            @Override
            public void onGlobalLayout() {
                // Width stays 0 until the container is measured, and sizing the boxes from 0 would
                // make them empty.
                if (!laidOut && passcodeContainer.getWidth() != 0) {
                    addPasscodeFields(pinLength);
                    // Shows dots for any text entered before the first layout.
                    updatePasscodeView(passcodeInput.getText(), pinLength);

                    laidOut = true;

                    // Below API 16 the listener stays registered, and laidOut keeps later layouts
                    // from adding the boxes again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Only available since API 16
                        passcodeContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    public void clearPasscode() {
        // Triggers the TextWatcher, which blanks all boxes once they exist.
        passcodeInput.setText("");
        passcodeInput.requestFocus();
    }

    private void addPasscodeFields(int passcodeLength) {
        // Calculate maximum allowed size in pixel
        // Density is used in order to multiply field with size in DP unit to size in pixel unit
        // note: adding 0.5f rounds the result to the nearest whole number
        int fieldMaxSize = (int) (context.getResources().getDisplayMetrics().density * FIELD_MAX_SIZE_DP + 0.5f);

        // The unbounded field size, that is the field size without size limitation yet
        int unboundedFieldSize = (int) ((passcodeContainer.getWidth() - passcodeContainer.getPaddingLeft() - passcodeContainer.getPaddingRight()) / (passcodeLength + SPACING_FIELD_RATIO * (passcodeLength - 1)));

        // The true field size
        int fieldSize = Math.min(unboundedFieldSize, fieldMaxSize);

        // The size of the space between fields
        // note: adding 0.5f rounds the result to the nearest whole number
        int spacingSize = (int) (fieldSize * SPACING_FIELD_RATIO + 0.5f);

        // The text size inside the field, important to add this in order to support large text letter
        float textSize = fieldSize * TEXT_SIZE_RATIO;

        passcodeFields = new EditText[passcodeLength];

        for (int i = 0; i < passcodeLength; i++) {
            boolean isLast = i == passcodeLength - 1;
            EditText passcodeField = (EditText) LayoutInflater.from(context).inflate(R.layout.passcode_field, passcodeContainer, false);

              passcodeField.setTypeface(FontUtils.getTypeface(context, FontUtils.TF_TYPE.TF_DIN));
            passcodeField.setPadding(0, -4, 0, 0); // to align center

            // textSize is already in pixels, so using PX avoids scaling it by density a second
            // time.
            passcodeField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            passcodeField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean result = false;

                    // Returning true consumes the down event, so a box never takes focus itself.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Always set focus to hidden passcode view
                        passcodeInput.requestFocus();

                        // Show soft keyboard when user clicking on the passcode field
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(passcodeInput, InputMethodManager.SHOW_IMPLICIT);
                        result = true;
                    }

                    return result;
                }
            });

            LinearLayout.LayoutParams formLayoutParams = new LinearLayout.LayoutParams(fieldSize, fieldSize);

            // The last box gets no right margin, matching the n-1 gaps used in the size
            // calculation.
            if (!isLast) {
                // Set margin right
                formLayoutParams.rightMargin = spacingSize;
            }

            passcodeContainer.addView(passcodeField, formLayoutParams);
            passcodeFields[i] = passcodeField;
        }
    }

    private void updatePasscodeView(CharSequence text, int passcodeLength) {
        // Only a dot is shown per character, so the typed digits never reach the visible boxes.
        // Characters beyond passcodeLength are ignored.
        int textLength = text.length();

        for (int i = 0; i < passcodeLength; i++) {
            if (i < textLength) {
                passcodeFields[i].setText("\u25CF");
            } else {
                passcodeFields[i].setText("");
            }
        }
    }

    public interface OnPasscodeVerifiedListener {
        public void onPasscodeVerified(String passcode);
    }
}
