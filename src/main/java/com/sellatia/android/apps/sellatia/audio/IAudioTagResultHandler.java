package com.sellatia.android.apps.sellatia.audio;

/**
 * Receives the id of a detected audio tag.
 */
public interface IAudioTagResultHandler {

        /**
         * The detected tag id string is the only input.
         */
        public void handleResult(String id);
}
