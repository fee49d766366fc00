/*
 * Notification channels as codes; the two-letter codes combine channels, so SE means SMS plus
 * email and VE means voice plus email.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum NotificationMethod {
    S, // S=SMS
    V, // V=Voice
    E, // E=Email
    SE, // S=SMS, E=Email
    VE; // V=Voice, E=Email
	
	/**
	 * No code exists for SMS with voice, so only the listed combinations can be expressed.
	 */
	public static final NotificationMethod SMS = S;
	public static final NotificationMethod EMAIL = E;
	public static final NotificationMethod VOICE = V;
	public static final NotificationMethod VOICE_EMAIL = VE;
	public static final NotificationMethod SMS_EMAIL = SE;
}
