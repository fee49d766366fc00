/*
 * Request body with no fields of its own, so its JSON holds only what ZnapRequest defines; unknown
 * keys sent by a client are ignored.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListCouponRequest extends ZnapRequest {
	private static final long serialVersionUID = -1181098932561310418L;
}
