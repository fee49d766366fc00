/*
 * Contract for setting, clearing and querying an error, with one listener.
 */
package com.belranix.znap.widgets.cell.v2;

public interface ErrorHandler {
    void setError(String errorMessage);
    void clearError();
    boolean hasError();
    void setErrorListener(ErrorListener errorListener);
}
