/*
 * Request body adding no fields to ZnapRequest; its JSON form is just the inherited fields, and
 * extra input keys are skipped on read.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListFollowedMerchantRequest extends ZnapRequest {
	private static final long serialVersionUID = 1284010808134149024L;
}
