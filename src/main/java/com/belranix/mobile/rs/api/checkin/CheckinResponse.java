/*
 * Response to a check-in that adds no fields of its own. Its JSON carries only the inherited
 * ZnapResponse content.
 */
package com.belranix.mobile.rs.api.checkin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.belranix.mobile.rs.ZnapResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class CheckinResponse extends ZnapResponse {

	private static final long serialVersionUID = 5641343127874336041L;

}
