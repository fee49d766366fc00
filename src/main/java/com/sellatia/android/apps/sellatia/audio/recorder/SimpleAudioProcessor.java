/*
 * Scans each block of audio it receives for a watermark and, only when a reference id comes back,
 * posts it to the Handler as a MESSAGE_AUDIO_TAG message with the id as its object.
 */
package com.sellatia.android.apps.sellatia.audio.recorder;

import android.os.Handler;
import android.os.Message;

import com.sellatia.android.apps.sellatia.audio.recorder.AudioRecorder.AudioProcessor;
import com.sellatia.android.apps.sellatia.audio.scanner.AudioScanner;
import com.sellatia.android.apps.sellatia.audio.scanner.FraunhoferAudioScanner;
import com.sellatia.android.apps.sellatia.audio.utils.ShortArrayInputStream;

/**
 * An AudioProcessor which looks for audio tags 
 * 
 */
public class SimpleAudioProcessor implements AudioProcessor {

    private AudioScanner audioScanner;

    private Handler handler;
    
    public SimpleAudioProcessor(Handler handler) {
        this.handler = handler;

        // The scanner is built here, so a detector that cannot be set up makes this constructor
        // throw IllegalStateException.
        this.audioScanner = new FraunhoferAudioScanner();
    }

    public void processAudio(short[] audioData, int offset, int readSize) {
        ShortArrayInputStream audioDataStream = new ShortArrayInputStream(audioData, offset, readSize);

        String referenceId = audioScanner.scanAudio(audioDataStream);

        if (referenceId != null) {
            Message msg = handler.obtainMessage(AudioProcessor.MESSAGE_AUDIO_TAG, referenceId);
            handler.sendMessage(msg);
        }
    }

    /**
     * No state is kept between blocks, so there is nothing to discard.
     */
    public void reset() {
        // no-op
    }
}
