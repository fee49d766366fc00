/*
 * Single validation hook that reports bad input by throwing UiInputException.
 */
package com.belranix.znap.core.helpers;

import com.belranix.znap.core.entity.UiInputException;

public interface InputFieldHelper {

    public void validateInput() throws UiInputException;
}
