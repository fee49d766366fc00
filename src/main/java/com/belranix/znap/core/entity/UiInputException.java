/*
 * Checked exception pairing a validation message with the input View it concerns and two flags
 * telling the handler whether to select all of that input or clear it.
 */
package com.belranix.znap.core.entity;

import android.view.View;

import java.io.Serializable;

public class UiInputException extends Exception implements Serializable {

    private static final long serialVersionUID = 1L;

    private View inputView;
    private String message;

    private boolean selectAll;
    private boolean clearInput;
    public UiInputException(View uiInput, String message, boolean selectAll, boolean clearInput) {
        super();
        this.inputView = uiInput;
        this.message = message;
        this.selectAll = selectAll;
        this.clearInput = clearInput;
    }

    public View getInputView() {
        return inputView;
    }

    /**
     * Returns the stored message, because super() is called without one.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public boolean isClearInput() {
        return clearInput;
    }
}
