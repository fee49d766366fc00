/*
 * Request with no fields of its own: it sends only what ZnapRequest holds, and unknown keys in
 * read JSON are ignored.
 */
package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.belranix.mobile.rs.ZnapRequest;

/**
 * Beacon UUID query request to the backend
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeaconUuidQueryRequest extends ZnapRequest {

    private static final long serialVersionUID = 1L;
}
