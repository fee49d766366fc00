/*
 * Callback for reporting that the given view's content has changed.
 */
package com.belranix.znap.service;

import android.view.View;

public interface OnContentModifiedListener {
    public void onContentModified(View view);
}
