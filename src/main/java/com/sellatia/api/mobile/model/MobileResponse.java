package com.sellatia.api.mobile.model;

import com.belranix.mobile.rs.ZnapResponse;

/**
 * Base class of every response of the mobile API: error code (0 on success), server timestamp and,
 * for encrypted calls, the encrypted data, all inherited from ZnapResponse.
 */
public class MobileResponse extends ZnapResponse {

    private static final long serialVersionUID = 4520931385273620981L;
}
