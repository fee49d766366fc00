/*
 * Text or voice notification kind; TEXT and VOICE are aliases for T and V and are the same
 * instances.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum NotificationType {
    T, // Text
    V; // Voice
	
	public static final NotificationType TEXT = T;
	public static final NotificationType VOICE = V;
}
