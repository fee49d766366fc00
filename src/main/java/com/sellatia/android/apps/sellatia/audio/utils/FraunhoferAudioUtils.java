package com.sellatia.android.apps.sellatia.audio.utils;

import android.util.Log;

import de.fraunhofer.sit.watermarking.algorithmmanager.AlgorithmParameter;
import de.fraunhofer.sit.watermarking.algorithmmanager.detector.StreamWatermarkDetector;
import de.fraunhofer.sit.watermarking.algorithmmanager.exception.WatermarkException;
import de.fraunhofer.sit.watermarking.sitmark.audio.SITMarkAudioAnnotationDetector;

/**
 * Static helpers that create the watermark detector; the class cannot be instantiated.
 */
public final class FraunhoferAudioUtils {

	private static final String TAG = FraunhoferAudioUtils.class.getName();
	
	private FraunhoferAudioUtils(){
		
	}
	
	/**
	 * Test whether the Fraunhofer audio tag detector is supported on this platform.
	 * 
	 * @return boolean indicating, whether loading the audio tag detector in this platform is possible or not
	 */
	public static boolean isDetectorSupported() {
		try {
			// The detector is built only as a probe and then discarded; success means both the
			// native library and init work.
			FraunhoferAudioUtils.initDetector();
			return true;
		} catch (WatermarkException e) {
			Log.w(TAG, "Could not load audio tag detector", e);
		} catch (UnsatisfiedLinkError e) {
			// no native detector library available for this platform
			Log.w(TAG, "Could not load audio tag detector, no library for platform found", e);
		}
		// Reached on either failure. UnsatisfiedLinkError is an Error, not an Exception, so it
		// needs its own catch; other throwables still propagate.
		return false;
	}

	/**
	 * Initialize audio tag detector with its default parameters.
	 * 
	 * @return detector instance
	 * @throws WatermarkException, if detector can't be initialized
	 */
	public static StreamWatermarkDetector initDetector() throws WatermarkException {
		SITMarkAudioAnnotationDetector detector = new SITMarkAudioAnnotationDetector();
		detector.initWithoutAlgoman();
		return detector;
	}

	/**
	 * Initialize audio tag detector with explicitly set parameters.
	 * 
	 * @return detector instance
	 * @throws WatermarkException, if detector can't be initialized
	 */
	public static StreamWatermarkDetector initDetectorWithParams() throws WatermarkException {
		SITMarkAudioAnnotationDetector detector = new SITMarkAudioAnnotationDetector();
		detector.initWithoutAlgoman();
		// Parameters are set after initWithoutAlgoman, and every value is passed as a string.
		FraunhoferAudioUtils.initWithParam(detector, "NetMessageLength", "16");
		FraunhoferAudioUtils.initWithParam(detector, "FreqMin", "3000");
		FraunhoferAudioUtils.initWithParam(detector, "FreqMax", "10000");
		FraunhoferAudioUtils.initWithParam(detector, "ErrorCorrectionType", "1");
		FraunhoferAudioUtils.initWithParam(detector, "WMRedundancy", "2");
		FraunhoferAudioUtils.initWithParam(detector, "SampleFrequence", "44100");
		FraunhoferAudioUtils.initWithParam(detector, "ScoreThreshold", "0.5");
		FraunhoferAudioUtils.initWithParam(detector, "ReturnTime", "5");
		FraunhoferAudioUtils.initWithParam(detector, "RingbufferLength", "10");
		// Runs once, after all parameters above are set.
		detector.reinitialize();
		return detector;
	}
	
	/**
	 * Wraps one name/value pair in an AlgorithmParameter and sets it on the detector.
	 */
	private static void initWithParam(StreamWatermarkDetector detector, String name, String value){
		AlgorithmParameter parameter = new AlgorithmParameter(name);
		parameter.setValue(value);
		detector.setParameter(parameter);
	}
}
