// Stand-in for the Fraunhofer SIT audio watermarking SDK (not served): a detector fed a stream of PCM samples.
package de.fraunhofer.sit.watermarking.algorithmmanager.detector;

import de.fraunhofer.sit.watermarking.algorithmmanager.AlgorithmParameter;
import de.fraunhofer.sit.watermarking.algorithmmanager.WatermarkMessage;
import de.fraunhofer.sit.watermarking.algorithmmanager.exception.WatermarkException;

import java.io.InputStream;
import java.util.List;

public interface StreamWatermarkDetector {

    void setParameter(AlgorithmParameter parameter);

    List<WatermarkMessage> detect(InputStream audio) throws WatermarkException;
}
