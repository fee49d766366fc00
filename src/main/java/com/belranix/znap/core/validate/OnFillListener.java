/*
 * Single no-argument callback, onFill, for implementers that other code notifies.
 */
package com.belranix.znap.core.validate;

public interface OnFillListener {

    public void onFill();
}
