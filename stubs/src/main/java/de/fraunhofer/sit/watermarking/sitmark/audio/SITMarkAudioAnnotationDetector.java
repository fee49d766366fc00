// Stand-in for the Fraunhofer SIT audio watermarking SDK (not served): no psychoacoustic detection, its own trivial encoding.
package de.fraunhofer.sit.watermarking.sitmark.audio;

import de.fraunhofer.sit.watermarking.algorithmmanager.AlgorithmParameter;
import de.fraunhofer.sit.watermarking.algorithmmanager.WatermarkMessage;
import de.fraunhofer.sit.watermarking.algorithmmanager.detector.StreamWatermarkDetector;
import de.fraunhofer.sit.watermarking.algorithmmanager.exception.WatermarkException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The encoding: 16-bit little-endian PCM in which the sample SYNC is followed by NetMessageLength samples, each one bit
 * (positive = 1, zero or negative = 0), most significant bit first.
 */
public class SITMarkAudioAnnotationDetector implements StreamWatermarkDetector {

    /** Marks the start of a payload in the samples. */
    public static final short SYNC = 0x5157;

    private final Map<String, String> parameters = new HashMap<String, String>();
    private int messageLength = 16;

    public void initWithoutAlgoman() throws WatermarkException {
        parameters.clear();
        messageLength = 16;
    }

    @Override
    public void setParameter(AlgorithmParameter parameter) {
        parameters.put(parameter.getName(), parameter.getValue());
    }

    /** Applies the parameters set so far. */
    public void reinitialize() throws WatermarkException {
        String length = parameters.get("NetMessageLength");
        try {
            messageLength = length == null ? 16 : Integer.parseInt(length);
        } catch (NumberFormatException e) {
            throw new WatermarkException("Bad NetMessageLength " + length, e);
        }
    }

    @Override
    public List<WatermarkMessage> detect(InputStream audio) throws WatermarkException {
        List<WatermarkMessage> messages = new ArrayList<WatermarkMessage>();
        StringBuilder bits = null;
        try {
            int low;
            while ((low = audio.read()) >= 0) {
                int high = audio.read();
                if (high < 0) {
                    break;
                }
                short sample = (short) (low | high << 8);
                if (bits != null) {
                    bits.append(sample > 0 ? '1' : '0');
                    if (bits.length() == messageLength) {
                        messages.add(new WatermarkMessage(bits.toString()));
                        bits = null;
                    }
                } else if (sample == SYNC) {
                    bits = new StringBuilder();
                }
            }
        } catch (IOException e) {
            throw new WatermarkException("Could not read audio", e);
        }
        return messages;
    }
}
