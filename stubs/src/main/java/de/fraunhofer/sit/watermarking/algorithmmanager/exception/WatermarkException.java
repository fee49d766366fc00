// Stand-in for the Fraunhofer SIT audio watermarking SDK (not served): its checked failure.
package de.fraunhofer.sit.watermarking.algorithmmanager.exception;

public class WatermarkException extends Exception {

    public WatermarkException(String message, Throwable cause) {
        super(message, cause);
    }
}
