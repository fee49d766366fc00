/*
 * Scanning fragment that switches between camera barcode scanning, where frames are also sampled
 * by a CraftARManager, and audio tag listening with a live visualizer. The active mode is written
 * to shared preferences on every switch and on stop, and read back on start, so the screen reopens
 * in the mode it was left in. Start and stop each run from two lifecycle callbacks and are guarded
 * by cameraStarted, so the second call of each pair does nothing. Audio listening falls back to
 * barcode scanning after three minutes or once a watermark id arrives, which is then passed to the
 * host.
 */
package com.belranix.znap.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvatec.barcode.frag.libv2.BarcodeFragment;
import com.ralvatec.barcode.frag.libv2.IScanResultHandler;
import com.belranix.znap.MasterActivity;
import com.belranix.znap.R;
import com.belranix.znap.craftAR.CraftARManager;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.util.Log;
import com.sellatia.android.apps.sellatia.audio.IAudioTagResultHandler;
import com.sellatia.android.apps.sellatia.audio.recorder.AudioRecorder;
import com.sellatia.android.apps.sellatia.audio.recorder.BufferingAudioProcessor;
import com.sellatia.android.apps.sellatia.audio.recorder.MultiThreadedAudioProcessor;
import com.sellatia.android.apps.sellatia.audio.recorder.MultiplexingAudioProcessor;
import com.sellatia.android.apps.sellatia.audio.recorder.SimpleAudioProcessor;
import com.sellatia.android.apps.sellatia.audio.visualizer.AudioVisualizerAudioProcessor;
import com.sellatia.android.apps.sellatia.audio.visualizer.AudioVisualizerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class SellaTiaScanFragment extends BarcodeFragment {

	private static final String TAG = SellaTiaScanFragment.class.getSimpleName();

	/**
	 * Key in DelibManager's preferences whose value is SCAN_MODE_QR_CODE or SCAN_MODE_AUDIO_TAG.
	 */
	private static final String PREF_KEY_SCAN_MODE = "DelibManager.PROCESSING_MODE";

	private static final int SCAN_MODE_QR_CODE = 0;
	private static final int SCAN_MODE_AUDIO_TAG = 1;
	/**
	 * 3 * 60 * 1000 = 180000 ms, three minutes; the l suffix makes the product a long.
	 */
	private static final long TIMEOUT_AUDIO_SCAN = 3 * 60 * 1000l;

	private boolean cameraStarted;

	@Bean
	CraftARManager craftARManager;

	private AudioRecorder audioRecorder;
	private IAudioTagResultHandler audioTagResultHandler;
	private int scanMode;

	private boolean isAudioProcessing;
	private Handler timeoutHandler;
	private Runnable timeoutTask;
	private AudioVisualizerView visualizer; // audio visualizer component
	/**
	 * Width requested before the visualizer exists; it is applied and cleared in
	 * initVisualizerContainer.
	 */
	private Integer clipWidth = null;

	protected TextView focusHintText;

	public static SellaTiaScanFragment newInstance() {
		return new SellaTiaScanFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assumes the host is a MasterActivity; the logo layout replaces the custom action bar
		// view.
		ActionBar bar = ((MasterActivity) getActivity()).getSupportActionBar();
		bar.setCustomView(R.layout.actionbar_logo);
		bar.setDisplayShowHomeEnabled(true);
		bar.setDisplayShowCustomEnabled(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IAudioTagResultHandler) {
			this.setAudioTagResultHandler((IAudioTagResultHandler) activity);
		}

		if (activity instanceof IScanResultHandler) {
			this.setScanResultHandler((IScanResultHandler) activity);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		startCamera();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopCamera();
	}

	@Override
	public void onStart() {
		super.onStart();
		startCamera();
	}

	@Override
	public void onStop() {
		super.onStop();
		stopCamera();
	}

	protected void startCamera() {
		if (!cameraStarted) {
			craftARManager.initManager(getActivity());
			cameraStarted = true;

			// The mode comes from preferences and defaults to barcode scanning when nothing is
			// stored.
			loadScanMode();

			if (scanMode == SCAN_MODE_QR_CODE) {
				showCameraControls(true);
				startBarcodeProcessing();
				craftARManager.startTimer();
			} else {
				showAudioProcessingLayer(true);
				startAudioTagProcessing();
				startTimer();
				initBarcodeCallback();
				isAudioProcessing = true;
			}
		}
	}

	private void stopCamera() {
		if (cameraStarted) {
			// Cleared first, so a repeated stop from the other lifecycle callback returns
			// immediately.
			cameraStarted = false;

			if (scanMode == SCAN_MODE_QR_CODE) {
				stopBarcodeProcessing();
				showCameraControls(false);
			} else {
				stopAudioTagProcessing();
				showAudioProcessingLayer(false);
			}

			storeScanMode();

		}
	}

	@Override
	protected void initVisualizerContainer(ViewGroup visualizerContainer) {

		FrameLayout.LayoutParams visualizerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		visualizer = new AudioVisualizerView(getActivity());
		visualizer.setLayoutParams(visualizerLayoutParams);
		visualizer.setZOrderOnTop(true);
		visualizerContainer.addView(visualizer);

		// Applies a width set through setClipWidth before this view existed, then clears it so it
		// is applied only once.
		if (clipWidth != null) {
			visualizer.setClipWidth(clipWidth);
			clipWidth = null;
		}
	}

	public void setClipWidth(int clipWidth) {
		if (visualizer == null) {
			this.clipWidth = clipWidth;
		} else {
			visualizer.setClipWidth(clipWidth);
		}
	}

	public void setAudioTagResultHandler(IAudioTagResultHandler audioTagResultHandler) {
		this.audioTagResultHandler = audioTagResultHandler;
	}

	private void startAudioTagProcessing() {
		scanMode = SCAN_MODE_AUDIO_TAG;
		// Persisting now means that if the fragment stops while listening, the next start resumes
		// audio mode.
		storeScanMode();

		if (visualizer != null) {
			visualizer.setVisibility(View.VISIBLE);
		}

		// The recorder chain is built on first use only and reused by later starts; stopping only
		// stops listening.
		if (audioRecorder == null) {

			// A Handler built with no arguments delivers to the looper of the thread that creates
			// it, so results reach handleWatermarkId on that thread.
			Handler audioTagHandler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					switch (message.what) {
					case 1: // watermark id found
						handleWatermarkId(message);
						break;
					default:
						// Only message type 1 is expected; any other value is treated as a
						// programming error.
						throw new IllegalArgumentException("Unknown message type " + message.what);
					}
				}
			};

			int sampleRate_Hz = 44100;
			int bufferSizeBytes = 256;

			List<AudioRecorder.AudioProcessor> audioProcessors = new ArrayList<>();

			AudioVisualizerAudioProcessor visualizerAudioProcessor = new AudioVisualizerAudioProcessor(bufferSizeBytes, visualizer);
			audioProcessors.add(visualizerAudioProcessor);

			AudioRecorder.AudioProcessor audioTagProcessor = new MultiThreadedAudioProcessor(new SimpleAudioProcessor(audioTagHandler));
			AudioRecorder.AudioProcessor bufferedAudioTagProcessor = new BufferingAudioProcessor(audioTagProcessor, sampleRate_Hz);

			audioProcessors.add(bufferedAudioTagProcessor);

			// The multiplexer feeds every recorded buffer to both processors: the visualizer, and
			// the tag detector chain of BufferingAudioProcessor, MultiThreadedAudioProcessor and
			// SimpleAudioProcessor, which reports through audioTagHandler.
			MultiplexingAudioProcessor multiplexingAudioProcessor = new MultiplexingAudioProcessor(audioProcessors);

			audioRecorder = new AudioRecorder(bufferSizeBytes, multiplexingAudioProcessor);
		}
		BarcodeFragment.hasAudioRecord = true;
		audioRecorder.startListening();
	}

	private void handleWatermarkId(Message msg) {
		String watermarkId = (String) msg.obj;

		// A null id is ignored and listening continues; otherwise audio stops and barcode scanning
		// resumes before the host receives the id.
		if (watermarkId != null) {
			// stop audio tag
			toggleAudioTagProcessing(false);
			audioTagResultHandler.handleResult(watermarkId);
		}
	}

	public void stopAudioTagProcessing() {
		// Cancels the pending timeout so it cannot fire after a manual stop; timeoutHandler is
		// null after timeIsUp.
		if (timeoutHandler != null) {
			timeoutHandler.removeCallbacks(timeoutTask);
		}

		if (audioRecorder != null) {
			audioRecorder.stopListening();
		}

		if (visualizer != null) {
			visualizer.setVisibility(View.GONE);
		}

		isAudioProcessing = false;
	}

	@Override
	protected void toggleAudioTagProcessing(boolean start) {
		// Starting stops the camera side before listening and arms the timeout; stopping reverses
		// the order, tearing down audio before restarting barcode scanning, which also stores
		// barcode mode.
		isAudioProcessing = start;
		if (start) {
			stopBarcodeProcessing();
			showCameraControls(false);
			showAudioProcessingLayer(true);
			startAudioTagProcessing();
			startTimer();
		} else {
			stopAudioTagProcessing();
			showAudioProcessingLayer(false);
			showCameraControls(true);
			startBarcodeProcessing();
		}
		super.toggleAudioTagProcessing(start);
	}

	private void startTimer() {
		timeoutHandler = new Handler();
		timeoutTask = new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "audio tag timeout!");
				timeIsUp();
			}
		};
		// Fires once after TIMEOUT_AUDIO_SCAN unless stopAudioTagProcessing removes it first.
		timeoutHandler.postDelayed(timeoutTask, TIMEOUT_AUDIO_SCAN);
	}

	private void timeIsUp() {
		timeoutHandler.removeCallbacks(timeoutTask);
		// Nulled before toggling, so stopAudioTagProcessing skips its removeCallbacks.
		timeoutHandler = null;

		toggleAudioTagProcessing(false); // fall back to barcode scanning
	}

	/**
	 * Always resets the stored mode to barcode, and returns true only when audio listening was
	 * active and has been switched back to barcode scanning; false lets the caller handle the back
	 * press.
	 */
	public boolean processBackButton() {
		// in case of issue, setting default mode on back key
		boolean processed = false;
		setDefaultScanMode();

		if (isAudioProcessing) {
			toggleAudioTagProcessing(false);
			processed = true;
		}
		return processed;
	}

	private void setDefaultScanMode() {
		this.scanMode = SCAN_MODE_QR_CODE;
		storeScanMode();
	}

	private void storeScanMode() {
		SharedPreferences.Editor editor = DelibManager.getInstance(getActivity()).getPreferences().edit();
		editor.putInt(PREF_KEY_SCAN_MODE, scanMode);
		editor.commit();
	}

	private void loadScanMode() {
		scanMode = DelibManager.getInstance(getActivity()).getPreferences().getInt(PREF_KEY_SCAN_MODE, SCAN_MODE_QR_CODE);
	}

	@Override
	public void startBarcodeProcessing() {
		// Every barcode start, including fallbacks from audio, records barcode mode before the
		// base class begins scanning.
		this.scanMode = SCAN_MODE_QR_CODE;
		storeScanMode();

		super.startBarcodeProcessing();
	}

	@Override
	public void handleScannedImage(byte[] data, int width, int height) {
		// A null frame is logged and skipped; valid frames go to the manager together with the
		// camera manager from the base class.
		if(data == null) {
			Log.e(TAG, "empty scanned image abort sampling for frame");
		} else {
			craftARManager.doSampling(data, width, height, getCameraManager());
		}
	}

	public void pauseScannedImageSampling() {
		craftARManager.pauseImageSampling();		
	}

	public void resumeScannedImageSampling() {
		craftARManager.resumeImageSampling();
		
	}
}
