package com.belranix.znap.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.belranix.znap.NeoZnapHelpBaseHelper;
import com.belranix.znap.core.BaseHelper;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collection of common methods used to represent the User App Screens
 *  - Template screens
 *  - Loading screens
 *  - Completion screens
 *  - Error Screens
 *  - Helper Methods
 *
 */
public abstract class UiService {
    //=========================== User-App Screen Routines ===============================//
    public static void initTitle(
                Activity activity,
            String titleText,
            int drawableLeftId,
            int drawableRightId,
            View.OnClickListener listenerLeft,
            View.OnClickListener listenerRight
    ) {
        // Every method here builds a fresh NeoZnapHelpBaseHelper on the given activity, so no
        // state carries over between calls.
        NeoZnapHelpBaseHelper bh = new NeoZnapHelpBaseHelper(activity);
        bh.initTitle(titleText, drawableLeftId, drawableRightId, listenerLeft, listenerRight);
    }

    /**
     * Handles the input errors from the Input Validator.
     */
    public static void handleUiInputException(
            Context context,
            UiInputException inputException
    ) {
        // Unlike the other methods, this one needs only a Context, because it calls BaseHelper
        // statically.
        BaseHelper.handleUiInputException(context, inputException);
    }

    /** Shows a toast for the given exception.
     * @param activity activity context in order to display the toast
     * @param ex exception object
     */
    public static void showZnapExceptionToast(Activity activity, ZnapException ex) {
        NeoZnapHelpBaseHelper bh = new NeoZnapHelpBaseHelper(activity);
        bh.showZnapExceptionToast(ex);
    }

    /**
     * Shows a dialogue window for the given exception.
     *
     * @param activity activity in order to display the dialogue
     * @param ocl the on click listener for the Ok button
     * @param ex exception object
     */
    public static void showZnapExceptionDialog(
            Activity activity,
            ZnapException ex,
            DialogInterface.OnClickListener ocl
    ) {
        NeoZnapHelpBaseHelper bh = new NeoZnapHelpBaseHelper(activity);
        bh.showZnapExceptionDialog(ex, ocl);
    }

    //=========================== Loading & Completion Screen Routines ===================================//

    /**
     * Opens the generic processing or loading activity, which runs the processing task
     *  and then continues to the nextScreenIntent.
     */
    public static void startProcessingActivity(
            Activity callingActivity,
            Intent nextScreenIntent,
            NonCriticalTask processingTask,
            String taskResultKey,
            int requestCode,
            boolean transparentBackground
    ) {
        NeoZnapHelpBaseHelper bh = new NeoZnapHelpBaseHelper(callingActivity);
        bh.startProcessingActivity(
                nextScreenIntent,
                processingTask,
                taskResultKey,
                requestCode,
                transparentBackground
        );
    }

    /**
     * Same as the full overload, but passes a null nextScreenIntent.
     */
    public static void startProcessingActivity(
            Activity callingActivity,
            NonCriticalTask processingTask,
            String taskResultKey,
            int requestCode,
            boolean transparentBackground
    ){
        // The argument order differs from the full overload: nextScreenIntent comes second, ahead
        // of the task.
        startProcessingActivity(callingActivity, null, processingTask, taskResultKey, requestCode, transparentBackground );
    }

    public static void startProcessingActivity(
            Activity callingActivity,
            Intent nextScreenIntent,
            NonCriticalTask processingTask,
            String taskResultKey,
            int requestCode
    ) {
        // Defaults transparentBackground to false.
        startProcessingActivity(callingActivity, nextScreenIntent, processingTask, taskResultKey, requestCode, false );
    }

    public static void startProcessingActivity(
            Activity callingActivity,
            NonCriticalTask processingTask,
            String taskResultKey,
            int requestCode
    ) {
        // Defaults transparentBackground to false and goes through the overload without an intent,
        // so nextScreenIntent ends up null.
        startProcessingActivity(callingActivity, processingTask, taskResultKey, requestCode, false );
    }

    public static void startActionCompleteActivity(
            Activity callingActivity,
            Intent nextScreenIntent,
            Boolean successFlag,
            String msgUserTitle,
            String msgUser
    ) {
        NeoZnapHelpBaseHelper bh = new NeoZnapHelpBaseHelper(callingActivity);
        bh.startActionCompleteActivity(nextScreenIntent, successFlag, msgUserTitle, msgUser);
    }

    /**
     * Same as the full overload, but passes a null nextScreenIntent.
     */
    public static void startActionCompleteActivity(
            Activity callingActivity,
            Boolean successFlag,
            String msgUserTitle,
            String msgUser
    ) {
        startActionCompleteActivity(callingActivity, null, successFlag, msgUserTitle, msgUser);
    }

    /**
     * Returns the task result stored under taskResultKey by the loading screen.
     */
    public static JSONObject getTaskResultObject(
            Activity callingActivity,
            String taskResultKey
    ) throws JSONException {
        // Reads the result with the same key that was passed to startProcessingActivity.
        // JSONException from the helper propagates to the caller.
        NeoZnapHelpBaseHelper bh = new NeoZnapHelpBaseHelper(callingActivity);
        return bh.getTaskResultObject(taskResultKey);
    }

    /**
     * Same key as the object variant, read as a list. JSONException propagates in the same way.
     */
    public static ArrayList<String> getTaskResultList(
            Activity callingActivity,
            String taskResultKey
    ) throws JSONException {
        NeoZnapHelpBaseHelper bh = new NeoZnapHelpBaseHelper(callingActivity);
        return bh.getTaskResultList(taskResultKey);
    }

    //=========================== Generic UI Handlers ======================================//

    /**
     * Handles the Znap Error. Returns whether the exception was handled.
     */
    public static boolean handleZnapException (Activity callingActivity, ZnapException ze){
        NeoZnapHelpBaseHelper bh = new NeoZnapHelpBaseHelper(callingActivity);
        // Callers can use the returned flag to decide whether to handle the exception themselves.
        return bh.handleZnapException(ze);
    }

    /**
     * Locks the application.
     */
    public static boolean lockApp(Activity callingActivity, boolean setTransientFlag) {
        NeoZnapHelpBaseHelper bh = new NeoZnapHelpBaseHelper(callingActivity);
        // Returns the helper's result unchanged.
        return bh.lockApp(setTransientFlag);
    }

    /**
     * This returns the exception from the intent returned by the processing task.
     */
    public static ZnapException getZnapException (Activity callingActivity, Intent intent){
        NeoZnapHelpBaseHelper bh = new NeoZnapHelpBaseHelper(callingActivity);
        // Pass the result intent delivered back to the calling activity by the processing task.
        return bh.getZnapException(intent);
    }

    /**
     * Moves the focus to the next view below the given one, if any.
     */
    public static void focusNextView (View v) {
        // Searches downward only. If no view lies below, focus stays where it is.
        View nextV = v.focusSearch(View.FOCUS_DOWN);
        if (nextV != null) {
            nextV.requestFocus();
        }
    }
}
