package com.sellatia.android.apps.sellatia.audio.scanner;

import de.fraunhofer.sit.watermarking.algorithmmanager.WatermarkMessage;

import java.util.List;

/**
 * Provides methods for finding Powalift watermarks from watermark messages<br/>
 * <br/>
 * 
 */
public class WatermarkFinder {

    /**
     * Given a list of candidate watermarks (as created by the Fraunhofer toolkit), this will find the most
     * likely candidate for a watermark<br/>
     * <br/>
     * Expects a list of 16-bit message signatures and will return the first 16-bit message it comes across
     * 
     * @param messages
     *            a list of candidate watermarks
     * @return the most likely WatermarkMessage candidate, null if none found
     */
    public WatermarkMessage findBestWatermark(List<WatermarkMessage> messages) {
        // List order decides: the first 16-bit message wins even if later ones also match. An
        // empty list gives null.
        for (WatermarkMessage watermarkMessage : messages) {
            if (watermarkMessage.getBitLength() == 16) {
                return watermarkMessage;
            }
        }
        return null;
    }

}
