/*
 * Holds a request carrying the one-time token and key, a string map, a question and answer pair
 * and a NotificationType, each under a short wire key. The token and key accessors implement
 * OneTimeSecuredData. The other fields are plain holders with no checks, so an answer arrives here
 * exactly as the client sent it.
 */
package com.belranix.mobile.rs.api.pairing.v5;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.type.NotificationType;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestOTPRequest extends ZnapRequest implements OneTimeSecuredData {
	private static final long serialVersionUID = 2499247248856914351L;

	@JsonProperty(value = "oneTimeToken")
	private String oneTimeToken;

	@JsonProperty(value = "oneTimeKey")
	private String oneTimeKey;

	/**
	 * Same "v" key and map type as in ConfirmPairingRequest. The setter stores the caller's map
	 * reference rather than a copy.
	 */
	@JsonProperty(value = "v")
	private Map<String, String> values;

	@JsonProperty(value = "qo")
	private String question;

	/**
	 * Null answers are allowed by the type and, under NON_NULL, simply disappear from serialized
	 * output.
	 */
	@JsonProperty(value = "ao")
	private String answer;

	@JsonProperty(value = "nt")
	private NotificationType notificationType;

	@Override
	public String getOneTimeToken() {
		return oneTimeToken;
	}

	@Override
	public void setOneTimeToken(String oneTimeToken) {
		this.oneTimeToken = oneTimeToken;
	}

	@Override
	public String getOneTimeKey() {
		return oneTimeKey;
	}

	@Override
	public void setOneTimeKey(String oneTimeKey) {
		this.oneTimeKey = oneTimeKey;
	}

	public Map<String, String> getValues() {
		return values;
	}

	public void setValues(Map<String, String> values) {
		this.values = values;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public NotificationType getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(NotificationType notificationType) {
		this.notificationType = notificationType;
	}
}
