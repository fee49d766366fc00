package com.sellatia.api.mobile.model.otp;

import com.sellatia.api.mobile.model.BeforePairingMobileResponse;

/**
 * The response to verifying a one-time password before pairing.
 */
public class VerifyOneTimePasswordResponse extends BeforePairingMobileResponse {

    /**
     * Adds no fields, so the serialized form is exactly that of BeforePairingMobileResponse.
     */
    private static final long serialVersionUID = 5623457911574494885L;
}
