/*
 * Declares how a screen launches a processing activity for a NonCriticalTask and receives its
 * result: the startProcessingActivity overloads add, step by step, a caller-built Intent, a
 * message, a cache-clearing flag and a cancel flag, and onHelperActivityResult takes the request
 * code, result code and data Intent.
 */
package com.belranix.znap.core.helpers;

import android.content.Intent;

import com.belranix.znap.core.entity.task.NonCriticalTask;

public interface ProcessingHelper {

    void onHelperActivityResult(int requestCode, int resultCode, Intent data);

    void startProcessingActivity(NonCriticalTask task, String title, int requestId);

    void startProcessingActivity(NonCriticalTask task, String title, int requestId, String message);

    void startProcessingActivity(NonCriticalTask task, String title, int requestId, boolean mustClearCache);

    void startProcessingActivity(Intent intent, NonCriticalTask task, String title, int requestId);

    void startProcessingActivity(Intent intent, NonCriticalTask task, String title, int requestId, boolean mustClearCache);

    void startProcessingActivity(Intent intent, NonCriticalTask task, String title, int requestId, boolean mustClearCache, boolean isCancel);

    /**
     * The fullest overload; every other startProcessingActivity signature takes a subset of these
     * parameters.
     */
    void startProcessingActivity(Intent intent, NonCriticalTask task, String title, int requestId, boolean mustClearCache, boolean isCancel, String processMessage);
}
