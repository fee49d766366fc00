package com.sellatia.android.apps.sellatia.audio.scanner;

/**
 * Occurs when attempting to create an instance of AudioScanner in an environment that does not support
 * AudioScanners
 * 
 */
public class AudioScannerNotSupportedException extends Exception {

    /**
     * Checked, so callers must catch or declare it; every constructor only forwards message and
     * cause.
     */
    public AudioScannerNotSupportedException() {
        super();
    }

    public AudioScannerNotSupportedException(String detailMessage) {
        super(detailMessage);
    }

    public AudioScannerNotSupportedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AudioScannerNotSupportedException(Throwable throwable) {
        super(throwable);
    }

}
