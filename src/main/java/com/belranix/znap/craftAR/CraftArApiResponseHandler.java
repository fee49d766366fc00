/*
 * Callback pair for the outcome of a cloud image search.
 */
package com.belranix.znap.craftAR;

public interface CraftArApiResponseHandler {
    void onCraftArResponseSuccess(String url);
    void onCraftArResponseFail(String errorMessage);
}
