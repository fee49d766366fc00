/*
 * Implemented by an activity that wants the URL of a recognised image.
 */
package com.belranix.znap.craftAR;

public interface StartableZnapInfoInterface {
    void onZnapInfoRequest(String url);
}
