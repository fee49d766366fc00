package com.sellatia.android.apps.sellatia.audio.recorder;

import com.sellatia.android.apps.sellatia.audio.recorder.AudioRecorder.AudioProcessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An AudioProcessor that forwards to multiple AudioProcessors<br/>
 * <br/>
 * Useful if audio can be processed in multiple ways as audio is read
 * 
 */
public class MultiplexingAudioProcessor implements AudioProcessor {

    private List<AudioProcessor> audioProcessors = new ArrayList<AudioProcessor>();

    public MultiplexingAudioProcessor(Collection<AudioProcessor> audioProcessors) {
        // The given processors are copied, so later changes to that collection have no effect.
        // Calls follow its iteration order.
        this.audioProcessors.addAll(audioProcessors);
    }

    public void processAudio(short[] audioData, int offset, int readSize) {
        // An exception from one processor skips the ones after it.
        for (AudioProcessor audioProcessor : audioProcessors) {
            audioProcessor.processAudio(audioData, offset, readSize);
        }
    }

    public void reset() {
        for (AudioProcessor audioProcessor : audioProcessors) {
            audioProcessor.reset();
        }       
    }
}
