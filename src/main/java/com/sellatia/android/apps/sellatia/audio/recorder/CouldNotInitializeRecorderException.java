/*
 * AudioRecorderException subtype that the recorder thread builds when AudioRecord fails to
 * initialize and hands to onRecordThreadError; its message lists sample rate, channel
 * configuration, format and buffer size.
 */
package com.sellatia.android.apps.sellatia.audio.recorder;

public class CouldNotInitializeRecorderException extends AudioRecorderException {

    public CouldNotInitializeRecorderException(Throwable cause) {
        super(cause);
    }

    public CouldNotInitializeRecorderException(String message, Throwable cause) {
        super(message, cause);
    }

    public CouldNotInitializeRecorderException(String message) {
        super(message);
    }

    public CouldNotInitializeRecorderException() {
        super();
    }

}
