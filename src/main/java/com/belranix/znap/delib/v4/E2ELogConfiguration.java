/*
 * Holds constants for end-to-end request tracking: a header name, default IDs, and zero-padded
 * formats with ranges for flow and request IDs.
 */
package com.belranix.znap.delib.v4;

/**
 * <p>
 * Configuration class for end to end logging.
 * </p>
 */
public class E2ELogConfiguration {
    public static final String TRACK_ID_X_POWA_REUEST = "x-powa-request-id";
    /**
     * For example, request number 42 formats as 000042.
     */
    public static final String REQUEST_ID_DIGIT_FORMAT = "%06d";
    public static final String PAIRED_DEVICE_ID_DEFAULT = "1";

    public static final String DEVICE_ID_DEFAULT = "0";

    public static final String USER_ID_DEFAULT = "0";

    public static final String FLOW_ID_DIGIT_FORMAT = "%03d";

    public static final int MIN_FLOW_ID_NUM = 0;
    public static final int MAX_FLOW_ID_NUM = 999;

    public static final int MIN_REQUEST_ID_NUM = 1;
    public static final int MAX_REQUEST_ID_NUM = 99999;
}
