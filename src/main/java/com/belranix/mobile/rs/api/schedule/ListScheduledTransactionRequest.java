/*
 * Adds no fields of its own, so its JSON holds only what ZnapRequest defines, and any extra
 * incoming keys are ignored.
 */
package com.belranix.mobile.rs.api.schedule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListScheduledTransactionRequest extends ZnapRequest {

	private static final long serialVersionUID = -363790861443269303L;

}
