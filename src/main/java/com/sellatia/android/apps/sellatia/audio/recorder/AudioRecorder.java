package com.sellatia.android.apps.sellatia.audio.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Records device audio and passes it to an AudioProcessor.<br/>
 * 
 */
public class AudioRecorder {


    private static final String TAG = AudioRecorder.class.getName();
    
    /**
     * Buffer size in bytes for AudioRecord, used when getMinBufferSize reports an error (zero or
     * less).
     */
    private static final int DEFAULT_BUFFER_SIZE = 128;

    /**
     * Allows callbacks for audio processing to occur<br/>
     */
    public interface AudioProcessor {
        
        public static final int MESSAGE_AUDIO_TAG = 1;

        /**
         * Indicates a new audio sample is available for processing
         * 
         * @param audioData
         *            the short array containing the audio sample
         * 
         * @param offset
         *            the offset in the array to the audio sample
         * 
         * @param readSize
         *            the number of shorts read from the source
         */
        public void processAudio(short[] audioData, int offset, int readSize);

        /**
         * Indicates the audio processor should discard any cached data
         */
        public void reset();
    }

    private int audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;

    private int sampleRateInHz = 44100;

    private int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;

    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private int bufferSizeInShorts;

    private boolean listening;

    private AudioRecorderThread audioRecorderThread;

    private AudioProcessor audioProcessor;

    /**
     * bufferSizeInShorts is the number of samples each read asks for. The same array is refilled
     * on every read, so data a processor keeps after the call is overwritten by the next read.
     */
    public AudioRecorder(int bufferSizeInShorts, AudioProcessor audioProcessor) {
        this.audioProcessor = audioProcessor;
        this.bufferSizeInShorts = bufferSizeInShorts;
    }

    /**
     * Determines if the recorder is actively listening
     * 
     * @return true if recording, false otherwise
     */
    public boolean isListening() {
        synchronized (this) {
            return listening;
        }
    }

    /**
     * Starts the recorder in a continuous mode, if listen mode is not already set
     */
    public void startListening() {
        synchronized (this) {
            if (!listening) {
                // Recorder will keep recording until stopped using stopListening()
                listening = true;
                // Each start gets a new thread; a cancelled thread is never restarted.
                audioRecorderThread = new AudioRecorderThread();
                audioRecorderThread.start();
            }
        }
    }

    /**
     * Stops the listening mode
     */
    public void stopListening() {
        AudioRecorderThread stoppedThread = null;
        synchronized (this) {
            if (listening) {
                listening = false;
                // cancel only signals the thread. It ends after its current read returns, and then
                // resets the processor and releases the recorder on that thread.
                audioRecorderThread.cancel();
                stoppedThread = audioRecorderThread;
                audioRecorderThread = null;
            }
        }
        // Wait outside the lock so the thread has finished with the processor and the recorder
        // before a later start.
        if (stoppedThread != null) {
            try {
                stoppedThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // Called when an error occurs on the recorder thread, in order
    // to stop the main thread from recording any more audio.
    private void onRecordThreadError(AudioRecorderException ex) {
        Log.w(TAG, "Error recording audio, stopping recorder", ex);
        // Clearing the state lets a later startListening start a new thread.
        synchronized (this) {
            listening = false;
            audioRecorderThread = null;
        }
    }

    // The thread responsible for listening to the microphone and signaling audio processors
    private class AudioRecorderThread extends Thread {
        private AudioRecord audioRecord;

        private volatile boolean running = true;

        private short[] outputBuffer;

        @Override
        public void run() {
            // getMinBufferSize returns bytes, and doubling it gives the recorder room beyond the
            // minimum. Error codes are zero or negative, hence the fallback.
            int minBytesPerWriteAttempt = AudioRecord.getMinBufferSize(sampleRateInHz,
                    channelConfiguration, audioFormat) * 2;
            if (minBytesPerWriteAttempt <= 0)
                minBytesPerWriteAttempt = DEFAULT_BUFFER_SIZE;

            audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfiguration,
                    audioFormat, minBytesPerWriteAttempt);

            outputBuffer = new short[bufferSizeInShorts];

            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                // start audio data collection
                audioRecord.startRecording();

                // The finally block runs even if a processor throws, so once recording has started
                // the recorder is always stopped and released.
                try {
                    while (running) {
                        int readSize = audioRecord.read(outputBuffer, 0, outputBuffer.length);
                        audioProcessor.processAudio(outputBuffer, 0, readSize);
                    }
                } finally {
                    // Stop collecting data and cleanup the audio processor
                    // before allowing the thread to die
                    audioProcessor.reset();
                    audioRecord.stop();
                    audioRecord.release();
                }
            } else {
                onRecordThreadError(new CouldNotInitializeRecorderException(
                        "Could not initialize recorder with parameters sampleRateInHz="
                                + sampleRateInHz + ", channelConfiguration="
                                + channelConfiguration + ", audioFormat=" + audioFormat
                                + ", bufferSize=" + minBytesPerWriteAttempt));
            }
        }

        public void cancel() {
            running = false;
            interrupt();
        }
    }
}
