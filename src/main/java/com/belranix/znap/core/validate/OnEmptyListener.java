/*
 * Single no-argument callback, onEmpty, for implementers that other code notifies.
 */
package com.belranix.znap.core.validate;

public interface OnEmptyListener {

    public void onEmpty();
}
