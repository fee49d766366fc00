/*
 * Subclasses ZnapRequest with no fields of its own; on JSON reading unknown properties are
 * ignored, and on writing null properties are left out.
 */
package com.belranix.mobile.rs.api.bootstrap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AirportRequest extends ZnapRequest {

    private static final long serialVersionUID = 1490327169830259981L;
}
