package com.belranix.missinginfo;

/**
 * Called after every change, even a clear that removes nothing.
 */
public interface MissingInfoListener {
    /**
     * Notification for when the missing info property is changed so the implementor can deal with it
     */
    public void onMissingInfoChange();
}
