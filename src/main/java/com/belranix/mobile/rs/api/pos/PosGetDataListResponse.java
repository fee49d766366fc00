/*
 * Subclasses ZnapResponse without adding fields and fixes its serial version; Jackson skips
 * unknown JSON properties on reading and omits null ones on writing.
 */
package com.belranix.mobile.rs.api.pos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.belranix.mobile.rs.ZnapResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosGetDataListResponse extends ZnapResponse {

    private static final long serialVersionUID = -3559347490385663894L;
}
