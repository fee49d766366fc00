/*
 * Provides a cell with a labelled text input between left and right icon boxes. The constructor
 * reads the layout attributes once into attributeInfo. Each time InputCellData is bound,
 * onCellDataChange sets the input layout as the middle box and calls setData. setData looks up the
 * views again, lays the attribute values over the data, then sets the keyboard type, title, hint,
 * description and editor-action callback. After that, any error still shown is cleared. Callers
 * read the entry back through getText or getAmount, and can move focus and the soft keyboard with
 * the keyboard helpers.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.internal.$Gson$Preconditions;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.widget.RegularLabelInput;

import java.math.BigDecimal;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * UI component that contains left and right icon boxes and inside of which
 * is a TextView for displaying static content or some input from the user
 * 
 */
@EView
public class InputCell extends PowaCell {

    /**
     * Filled from the layout attributes; setData copies its input type, and its hint when set,
     * over any bound data, so the XML values win.
     */
    protected InputCellData attributeInfo;
    @ViewById(R.id.editTextInput)
    protected RegularLabelInput editTextInput;

    protected TextView tvDescription;
    /**
     * Added to the edit text on each setData call, so it has to be set before data is bound to
     * take effect.
     */
    protected TextWatcher textWatcher;
    protected InputCellData inputCellData;
    protected ErrorHandler errorHandler;

    public InputCell(Context context) {
        this(context, null);
    }

    public InputCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.label_amount_highlighted, null, R.layout.cell_input, -1, null);
        readCustomAttributes(context, attrs);
        errorHandler = new PowaCellErrorHandler(this);
    }

    protected void readCustomAttributes(Context context, AttributeSet attrs) {
        attributeInfo = new InputCellData();
        TypedArray customAttr = context.obtainStyledAttributes(attrs, R.styleable.widgets_cell_v2_InputCell);
        try {
            // The enum attribute maps 1 to ALPHANUMERIC and 2 to NUMBER; 0, a missing attribute
            // (default 0) and any other value all fall back to AMOUNT.
            int idx = customAttr.getInt(R.styleable.widgets_cell_v2_InputCell_inputCellType, 0);
            switch (idx) {

                case 1:
                    attributeInfo.mInputType = InputCellData.InputType.ALPHANUMERIC;
                    break;

                case 2:
                    attributeInfo.mInputType = InputCellData.InputType.NUMBER;
                    break;

                case 0:
                default:
                    attributeInfo.mInputType = InputCellData.InputType.AMOUNT;
                    break;
            }

            // Null when the layout sets no hint; setData then keeps the bound data's hint.
            attributeInfo.mHint = customAttr.getString(R.styleable.widgets_cell_v2_InputCell_inputCellHint);
            attributeInfo.mIsShowTitle = customAttr.getBoolean(R.styleable.widgets_cell_v2_InputCell_inputCellShowTitle, false);

        } finally {
            customAttr.recycle();
        }

    }

    /*************************
     * Implementation of CellData overridden methods
     * ***********************/

    @Override
    public void onCellDataChange(BaseCellData $cellData) {
        // Any other data type is rejected by the precondition check before the bound data is
        // replaced.
        Preconditions.checkArgument($cellData instanceof InputCellData);
        inputCellData = (InputCellData) $cellData;
        // The middle box layout is set before setData, which looks its views up by id afterwards.
        baseCellDelegate.setMiddleBoxLayout(R.layout.cell_input);
        setData();

        // clear error if we have set new data
        if ((errorHandler != null) && (errorHandler.hasError())) {
            errorHandler.clearError();
        }
    }

    /**
     * Reads only the layout attribute, never mIsShowTitle of the bound data; GONE takes the title
     * out of the layout rather than just hiding it.
     */
    public void setTitleVisibility() {
        if (attributeInfo.mIsShowTitle) {
            editTextInput.getTextView().setVisibility(View.VISIBLE);
        } else
            editTextInput.getTextView().setVisibility(View.GONE);
    }

    public void setWithIcon(boolean $isShowImage, int $imageResource) {
        baseCellDelegate.setLeftBoxImage($isShowImage ? R.drawable.label_amount_highlighted : -1, null);
    }

    public void setLeftIcon(int $imageResource) {
        baseCellDelegate.setLeftBoxImage($imageResource, null);
    }

    public void setRightIcon(int $imageResource) {
        baseCellDelegate.setRightBoxImage($imageResource, null);
    }

    /**
     * Requires inputCellData to be bound first; its input type, and its hint when the attribute
     * hint is set, are overwritten from attributeInfo before use.
     */
    public void setData() {
        editTextInput = (RegularLabelInput) findViewById(R.id.editTextInput);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        if (attributeInfo != null) {
            // The input type is always overwritten, the hint only when the layout supplied one.
            // Example: a data hint "Amount" with no XML hint stays "Amount", while an XML hint
            // replaces it.
            inputCellData.mInputType = attributeInfo.mInputType;
            if (attributeInfo.mHint != null) {
                inputCellData.mHint = attributeInfo.mHint;
            }
        }
        // setInputType requires both the type and the hint to be non-null, so the hint must come
        // from the data or the attribute.
        setInputType();
        setTitleVisibility();
        editTextInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_GO);
        // Any editor action reaches this listener, not only GO. It returns true, consuming the
        // action, only when a done callback is set; otherwise the default handling goes on.
        editTextInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView $v, int $actionId, KeyEvent $event) {
                boolean b = false;
                if (inputCellData.mDoneButtonClickedInterface != null) {
                    inputCellData.mDoneButtonClickedInterface.onDoneButtonClickedInterface(InputCell.this);
                    b = true;

                }
                return b;

            }
        });

        if (textWatcher != null) {
            editTextInput.getEditText().addTextChangedListener(textWatcher);
        }
        editTextInput.setHint(inputCellData.mHint);
        editTextInput.setLabel(inputCellData.mHint);
        editTextInput.setTitle(inputCellData.mHint, true);

        if (inputCellData.mDescription != null) {
            tvDescription.setText(inputCellData.mDescription);
        } else {
            tvDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the raw text as a BigDecimal. Text that does not parse, such as an empty field or
     * "1,5", yields ZERO, while "12.50" yields 12.50 with scale 2.
     */
    public BigDecimal getAmount() {
        String sAmountTotal = editTextInput.getEditText().getText().toString();
        BigDecimal oAmount;
        try {
            oAmount = new BigDecimal(sAmountTotal);
        } catch (NumberFormatException e) {
            oAmount = BigDecimal.ZERO;
        }
        return oAmount;
    }

    public String getText() {
        if (editTextInput == null) {
            return null;
        } else {
            return editTextInput.getEditText().getText().toString();
        }
    }

    /**
     * A null value is ignored and leaves the current text; pass an empty string to clear the
     * field.
     */
    public void setText(String $value) {
        if ($value != null) {
            editTextInput.getEditText().setText($value);
        }
    }

    public void setTextWatcher(TextWatcher $textWatcher) {
        textWatcher = $textWatcher;

    }

    /**
     * AMOUNT uses setRawInputType, which changes only the keyboard type reported to the input
     * method and keeps the field's key listener; it adds the decimal flag. NUMBER and every other
     * type use setInputType with the number or text class.
     */
    private void setInputType() {
        $Gson$Preconditions.checkNotNull(inputCellData.mInputType);
        $Gson$Preconditions.checkNotNull(inputCellData.mHint);
        if (inputCellData.mInputType.equals(InputCellData.InputType.AMOUNT_TYPE)) {
            editTextInput.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (inputCellData.mInputType.equals(InputCellData.InputType.NUMBER_TYPE)) {
            editTextInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        } else
            editTextInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

    }


    public InputCellData getData() {
        return inputCellData;
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextInput.getWindowToken(), 0);
    }

    /**
     * toggleSoftInput flips the keyboard state, so the outcome depends on whether the keyboard is
     * already showing.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void requestFocusShowKeyboard() {
        editTextInput.requestFocus();
        showKeyboard();
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    /** Getters and Setters */

    public RegularLabelInput getEditTextInput() {
        return editTextInput;
    }

    public void setEditTextSingleLine(Boolean $isSingleLine) {
        editTextInput.getEditText().setSingleLine($isSingleLine);

    }

    /**
     * Disallowing replaces the IME options with only the no-enter flag, which drops the GO action.
     * A later setData sets GO again, so call this after binding.
     */
    public void isAllowEnterAction(Boolean $isAllow) {
        if (!$isAllow) {
            editTextInput.getEditText().setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        } else {
            editTextInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_GO);
        }

    }
}
