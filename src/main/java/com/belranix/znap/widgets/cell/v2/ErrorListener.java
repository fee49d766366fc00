/*
 * Callbacks naming the ErrorHandler whose error was set or cleared.
 */
package com.belranix.znap.widgets.cell.v2;

public interface ErrorListener {
    void onError(ErrorHandler source);
    void onClearError(ErrorHandler source);
}
