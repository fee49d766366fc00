package com.sellatia.api.mobile.model.otp;

import com.sellatia.api.mobile.model.BeforePairingMobileResponse;

/**
 * Carries the one-time token that the verify request sends back.
 */
public class GetOneTimePasswordResponse extends BeforePairingMobileResponse {

    private static final long serialVersionUID = 7760318719480741076L;
}
