package com.sellatia.android.apps.sellatia.audio.recorder;

import android.util.Log;

import com.sellatia.android.apps.sellatia.audio.recorder.AudioRecorder.AudioProcessor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * An AudioProcessor that encapsulates an AudioProcessor and handles the audio processing in another
 * thread. This is useful in environments where audio samples must be captured on a specific basis
 * and processing based on that information may take longer than the interval between audio samples<br/>
 * 
 */
public class MultiThreadedAudioProcessor implements AudioProcessor {

    /**
     * At most 20 chunks wait. When the queue is full, put blocks the caller until the worker takes
     * one.
     */
    private static final int CAPACITY = 20;

    private static final String TAG = MultiThreadedAudioProcessor.class.getName();

    private BlockingQueue<AudioChunk> audioQueue = new LinkedBlockingQueue<AudioChunk>(CAPACITY);

    private AudioProcessor audioProcessor;

    private MultiThreadedAudioProcessorThread audioProcessorThread;

    public MultiThreadedAudioProcessor(AudioProcessor audioProcessor) {
        this.audioProcessor = audioProcessor;
    }

    public void processAudio(short[] audioData, int offset, int readSize) {
        // The worker starts lazily on the first sample, and again after each reset.
        if (audioProcessorThread == null) {
            audioProcessorThread = new MultiThreadedAudioProcessorThread();
            audioProcessorThread.start();
        }

        // The chunk keeps a reference to audioData, not a copy.
        AudioChunk audioChunk = new AudioChunk(audioData, offset, readSize);
        try {
            audioQueue.put(audioChunk);
        } catch (InterruptedException e) {
            // On interrupt, this sample and everything still queued are dropped.
            Log.e(TAG, "Could not queue audio sample", e);
            audioQueue.clear();
        }
    }

    public void reset() {
        if (audioProcessorThread != null) {
            // The worker stops at its next take. Queued chunks stay and are handled by the next
            // worker.
            audioProcessorThread.interrupt();
            audioProcessorThread = null;
        }
    }

    private static class AudioChunk {
        short[] data;

        int offset;

        int length;

        private AudioChunk(short[] data, int offset, int length) {
            super();
            this.data = data;
            this.offset = offset;
            this.length = length;
        }
    }

    /**
     * Thread that is responsible for listening to the audioQueue and processing a new sample once
     * it is available
     */
    private class MultiThreadedAudioProcessorThread extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    AudioChunk audioChunk = audioQueue.take();
                    audioProcessor.processAudio(audioChunk.data, audioChunk.offset,
                            audioChunk.length);
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "Interrupted while awaiting audio sample, stopping thread", e);
            }
        }
    }

}
