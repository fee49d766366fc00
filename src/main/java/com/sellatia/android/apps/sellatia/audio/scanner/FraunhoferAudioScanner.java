/*
 * Detects watermarks in an audio stream with a detector set up by FraunhoferAudioUtils, keeps the
 * first 16-bit candidate chosen by WatermarkFinder, and turns its bit text into an upper-case hex
 * reference id. Detection errors and streams without a 16-bit candidate both yield null.
 */
package com.sellatia.android.apps.sellatia.audio.scanner;

import android.util.Log;

import com.sellatia.android.apps.sellatia.audio.utils.FraunhoferAudioUtils;

import de.fraunhofer.sit.watermarking.algorithmmanager.WatermarkMessage;
import de.fraunhofer.sit.watermarking.algorithmmanager.detector.StreamWatermarkDetector;
import de.fraunhofer.sit.watermarking.algorithmmanager.exception.WatermarkException;

import java.io.InputStream;
import java.util.List;

/**
 * Audio scanner that makes use of Fraunhofer's WatermarkDetector<br/>
 * <br/>
 * 
 */
public class FraunhoferAudioScanner implements AudioScanner {

    private static final String TAG = FraunhoferAudioScanner.class.getName();

    private StreamWatermarkDetector detector;

    private WatermarkFinder watermarkFinder;

    public FraunhoferAudioScanner() {
        super();
        try {
            // A failed detector setup is rethrown unchecked, so a constructed scanner always holds
            // a detector.
            detector = FraunhoferAudioUtils.initDetectorWithParams();
        } catch (WatermarkException e) {
            throw new IllegalStateException("Could not initialize detector", e);
        }

        watermarkFinder = new WatermarkFinder();
    }

    public String scanAudio(InputStream audioDataStream) {
        try {
            List<WatermarkMessage> messages = detector.detect(audioDataStream);
            WatermarkMessage watermarkMessage = watermarkFinder.findBestWatermark(messages);
            if (watermarkMessage != null) {
                String referenceId = watermarkMessageToReferenceId(watermarkMessage);
                Log.v(TAG, "Found watermark: " + referenceId);
                return referenceId;
            }
        } catch (WatermarkException e) {
            // The error is logged and dropped, so callers see the same null as for audio with no
            // watermark.
            Log.w(TAG, "Error detecting audio watermark", e);
        }
        return null;
    }

    public void release() {
        // no op
    }

    private String watermarkMessageToReferenceId(WatermarkMessage watermarkMessage){
        int numericRepresentationUnsigned = 0;
        // iterate through the characters of the string (e.g. "010010100000")
        // from least to most significant bit
        for (int i = 0; i < watermarkMessage.toString().length(); i++) {
            
            // Reads the text from the right: character i from the end adds digit times 2^i. For
            // text ending in "1101", i=0, 2 and 3 add 1, 4 and 8, giving 13.
            numericRepresentationUnsigned += (Math.pow(2.0, i) * Integer.parseInt(watermarkMessage.toString().substring(
                    watermarkMessage.toString().length() - i - 1, watermarkMessage.toString().length() - i)));
        }
        
        // convert from dec to hex
        String hexRepresentation = Integer.toHexString(numericRepresentationUnsigned);
        
        // convert all lower case hex (e.g. 4d5f) to upper case (e.g. 4D5F)
        
        String referenceId      = hexRepresentation.toUpperCase();       
        
        // The hex is not zero-padded: 13 becomes "D", while 0x4D5F gives "4D5F".
        return referenceId;
        
    }
    
}
