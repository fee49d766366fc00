package com.sellatia.android.apps.sellatia.audio.recorder;

import com.sellatia.android.apps.sellatia.audio.recorder.AudioRecorder.AudioProcessor;

/**
 * An AudioProcessor that breaks up input audio data into a set size and forwards the audio sample
 * to another AudioProcessor once the set size is filled<br/>
 * <br/>
 * For example, if the AudioRecorder is capturing 1 second of audio per sample, and it is preferred
 * that the next AudioProcessor receives 5 samples of audio per sample, that Processor can be
 * wrapped in a BufferingAudioProcessor with a bufferSize of 5 seconds<br/>
 * 
 */
public class BufferingAudioProcessor implements AudioProcessor {

    private AudioProcessor audioProcessor;

    private int bufferSize;

    private short[] buffer;

    private int bufferOffset;

    public BufferingAudioProcessor(AudioProcessor audioProcessor, int bufferSize) {
        this.audioProcessor = audioProcessor;
        this.bufferSize = bufferSize;
    }

    public void processAudio(short[] audioData, int offset, int readSize) {
        int audioDataOffset = 0;

        if (buffer == null) {
            buffer = new short[bufferSize];
        }

        while (audioDataOffset < readSize) {
            // Counts shorts, not bytes. Example: bufferSize 5, bufferOffset 0, readSize 12 gives
            // copies of 5, 5 and 2. Two full buffers go on, and 2 samples wait for the next call.
            int bytesWritten = Math.min(readSize - audioDataOffset, bufferSize - bufferOffset);

            System.arraycopy(audioData, offset + audioDataOffset, buffer, bufferOffset, bytesWritten);
            bufferOffset += bytesWritten;
            audioDataOffset += bytesWritten;

            if (bufferOffset == bufferSize) {
                audioProcessor.processAudio(buffer, 0, bufferSize);
                bufferOffset = 0;
                // A new array rather than a cleared one, since the downstream processor may still
                // hold the one just passed.
                buffer = new short[bufferSize];
            }
        }
    }

    /**
     * Drops any partly filled buffer; the next call allocates a fresh one.
     */
    public void reset() {
        buffer = null;
        bufferOffset = 0;
    }
}
