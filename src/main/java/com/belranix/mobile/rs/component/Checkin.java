/*
 * Holds the display text for a check-in point, its name plus an invitation headline and message,
 * as a Jackson-mapped, Serializable value object. Any of the three may be null, and its short key
 * is then left out of the JSON.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Checkin implements Serializable {

	private static final long serialVersionUID = 3795223920548697452L;
	
	/**
	 * Each key must stay unique within the class so that no two fields claim the same JSON name.
	 */
	@JsonProperty("n")
	private String checkinPointName;
	
	@JsonProperty("imh")
	private String invitationMessageHeadline;

	@JsonProperty("im")
	private String invitationMessage;

	public String getCheckinPointName() {
		return checkinPointName;
	}

	public void setCheckinPointName(String checkinPointName) {
		this.checkinPointName = checkinPointName;
	}

	public String getInvitationMessageHeadline() {
		return invitationMessageHeadline;
	}

	public void setInvitationMessageHeadline(String invitationMessageHeadline) {
		this.invitationMessageHeadline = invitationMessageHeadline;
	}

	public String getInvitationMessage() {
		return invitationMessage;
	}

	public void setInvitationMessage(String invitationMessage) {
		this.invitationMessage = invitationMessage;
	}
	
}
