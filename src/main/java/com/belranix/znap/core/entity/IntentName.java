package com.belranix.znap.core.entity;

/**
 * Constants for inter-Activity data exchanging.
 */
public class IntentName {
    public static final String TAG = IntentName.class.getSimpleName();

    /**
     * Holds only constants.
     */
    private IntentName() {
        // prevent instantiation.
    }
    
    /**
     * This is an int, unlike the String extra keys below.
     */
    public static final int REQUEST_LANGUAGE_CHANGED_ON_SERVER = 4;
    
    /**
     * General intents or keys for activities.
     */
    public static final String API_RESPONSES = "mApiResponses";

    /**
     * Key for specifying a list of urls.
     */
    public static final String URL_LIST = "intentUrlList";

    public static final String EXTRA_USE_IMAGE = "USE_IMAGE";

    /**
     * Key for specifying a list of Bitmap[].
     */
    public static final String BITMAP_LIST = "intentBitmapList";

    /**
     * Indicate a displayed image when displaying multiple images.
     */
    public static final String IMAGE_DEFAULT_ITEM = "intentImageDefaultItem";

    /**
     * Indicate the intent to complete when a general Task is done.
     */
    public static final String PROCESS_TASK_COMPLETE_INTENT = "intentProcessTaskCompleteIntent";

    public static final String PROCESS_TASK_RESULT = "intentProcessTaskResult";

    /**
     * Specify the key for ProcessTask's result.
     */
    public static final String PROCESS_TASK_RESULT_KEY = "intentProcessTaskResultKey";

    /**
     * Indicate that the intent should show the processing task layout, or make it invisible.
     * Set by a boolean flag.
     */
    public static final String PROCESS_TASK_SHOW_MESSAGE = "intentProcessTaskShowMessage";

    public static final String PROCESS_TASK_SHOW_LONG_POLLING_MESSAGE = "intentProcessTaskShowLongPollingMessage";

    /**
     * Specify that the message displayed while waiting to receive response from a ProcessTask.
     * Set by a string value.
     */
    public static final String PROCESS_TEXT_MESSAGE = "intentProcessingTextMessage";

    /**
     * Indicate the intent for a given ProcessTask.
     */
    public static final String PROCESS_TASK = "intentProcessTask";

    /**
     * Indicate whether a ProcessTask was complete with Exception. A boolean value.
     */
    public static final String PROCESS_TASK_EXCEPTION = "intentProcessTaskException";

    /**
     * A general intent for complete tasks. Specify with an Intent value.
     */
    public static final String ACTION_COMPLETE_INTENT = "intentActionCompleteIntent";

    /**
     * Indicate the complete ACTION result. A boolean.
     */
    public static final String ACTION_COMPLETE_RESULT = "intentActionCompleteResult";

    /**
     * Display this message instead when the action is complete. A String.
     */
    public static final String ACTION_COMPLETE_MSG_CONTENT = "intentActionCompleteMsgContent";

    public static final String ACTION_COMPLETE_MSG_TITLE = "intentActionCompleteMsgTitle";
}
