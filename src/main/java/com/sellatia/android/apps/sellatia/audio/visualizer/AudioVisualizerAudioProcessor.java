/*
 * Turns each block of recorded 16-bit samples into one loudness value for the visualizer. The
 * samples are scaled to roughly -1..1, zero-padded or cut to blockSize, and run through the FFT.
 * The squares of the resulting array are then summed into an RMS figure. That figure is handed to
 * the view's drawing thread under the view's thread lock, the same lock the view's surface
 * callbacks use to create and cancel that thread.
 */
package com.sellatia.android.apps.sellatia.audio.visualizer;

import com.sellatia.android.apps.sellatia.audio.fft.RealDoubleFFT;
import com.sellatia.android.apps.sellatia.audio.recorder.AudioRecorder;

public class AudioVisualizerAudioProcessor implements AudioRecorder.AudioProcessor {

	private final AudioVisualizerView visualizerView;
	private int blockSize;
	private RealDoubleFFT realDoubleFFT;

	/**
	 * Create a new visualizer audio processor
	 * 
	 * @param blockSize
	 *            the number of samples transformed per block
	 * @param visualizerView
	 *            the visualizer view to draw the audio to
	 */
	public AudioVisualizerAudioProcessor(int blockSize, AudioVisualizerView visualizerView) {
		this.blockSize = blockSize;
		this.visualizerView = visualizerView;

		this.realDoubleFFT = new RealDoubleFFT(this.blockSize);
	}

	@Override
	public void processAudio(final short buffer[], final int offset, final int readSize) {

		// Indices at or past readSize stay zero, and samples past blockSize are ignored. For
		// example, with blockSize 256 and readSize 100, entries 100..255 are 0.
		final double transformData[] = new double[this.blockSize];
		double toTransform = 0;

		double max = 32768; // signed short max absolute value
		for (int i = 0; i < this.blockSize; i++) {
			// input
			if (i < readSize) {
				// Dividing by 32768 maps -32768..32767 onto -1.0..about 0.99997.
				toTransform = buffer[i + offset] / max;
			} else {
				toTransform = 0;
			}
			transformData[i] = toTransform;
		}

		this.realDoubleFFT.ft(transformData);

		double sum = 0;
		for (int i = 0; i < this.blockSize; i++) {
			// real, imaginary
			sum = sum + transformData[i] * transformData[i];
		}

		// sqrt(sum / blockSize) of the transformed values.
		float rms = (float) Math.sqrt(sum / (float) this.blockSize);
		if (visualizerView != null) {
			// The lock keeps surfaceDestroyed from cancelling and nulling the thread between the
			// get and setRms. With no thread (surface not yet created or already destroyed), the
			// value is dropped.
			synchronized (visualizerView.getAudioVisualizerThreadLock()) {
				AudioVisualizerView.AudioVisualizerThread thread = visualizerView.getAudioVisualizerThread();
				if (thread != null) {
					thread.setRms(rms);
				}
			}
		}
	}

	@Override
	public void reset() {		
	}
}
