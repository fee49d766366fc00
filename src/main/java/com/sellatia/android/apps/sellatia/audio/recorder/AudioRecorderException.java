/*
 * Checked exception for audio recorder failures; each constructor passes its message and cause
 * straight to Exception, and AudioRecorder's onRecordThreadError logs one as a warning.
 */
package com.sellatia.android.apps.sellatia.audio.recorder;

/**
 * Generic exception thrown by the audio recorder
 * 
 */
public class AudioRecorderException extends Exception {

    public AudioRecorderException(Throwable cause) {
        super(cause);
    }

    public AudioRecorderException(String message, Throwable cause) {
        super(message, cause);
    }

    public AudioRecorderException(String message) {
        super(message);
    }

    public AudioRecorderException() {
        super();
    }

}
