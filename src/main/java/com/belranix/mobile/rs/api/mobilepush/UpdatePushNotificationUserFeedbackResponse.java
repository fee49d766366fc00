/*
 * A response body with no fields of its own, so its JSON holds only what ZnapResponse writes,
 * minus any null values.
 */
package com.belranix.mobile.rs.api.mobilepush;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.belranix.mobile.rs.ZnapResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdatePushNotificationUserFeedbackResponse
    extends ZnapResponse
{

    private static final long serialVersionUID = 3177150731141041763L;

}
