/*
 * Single no-argument callback, onTextChanged, that passes no data to implementers.
 */
package com.belranix.znap.core.validate;

public interface OnTextChangedListener {

    public void onTextChanged();
}
