/*
 * Response for the security-question step that returns a list of SecurityQuestion entries, one
 * question string, a Boolean verdict on submitted answers, a user id and a locale, along with the
 * one-time token and key from OneTimeSecuredData. Any field left null is omitted.
 */
package com.belranix.mobile.rs.api.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.SecurityQuestion;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SecurityQuestionResponse extends ZnapResponse implements
		OneTimeSecuredData {
	private static final long serialVersionUID = -1226352208852807385L;

	@JsonProperty("oneTimeToken")
	private String oneTimeToken;

	@JsonProperty("oneTimeKey")
	private String oneTimeKey;

	/**
	 * List of Question
	 */
	@JsonProperty("qs")
	private List<SecurityQuestion> questions;

	/**
	 * Key qo matches the request's first question key, but only one question string is carried
	 * back here.
	 */
	@JsonProperty("qo")
	private String questionOne;

	/**
	 * Answer is Correct
	 */
	@JsonProperty("ac")
	private Boolean answersCorrect;

	/**
	 * User Id
	 */
	@JsonProperty("u")
	private String userId;

	/**
	 * Locale goes under key l here but under locale in SecurityQuestionRequest, so the two classes
	 * do not share that key.
	 */
	@JsonProperty("l")
	private String locale;

	public SecurityQuestionResponse() {
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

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

	public List<SecurityQuestion> getQuestions() {
		return questions;
	}

	public void setQuestions(List<SecurityQuestion> questions) {
		this.questions = questions;
	}

	public String getQuestionOne() {
		return questionOne;
	}

	public void setQuestionOne(String questionOne) {
		this.questionOne = questionOne;
	}

	public Boolean getAnswersCorrect() {
		return answersCorrect;
	}

	/**
	 * The value is stored unchanged under the ac key, which here holds a Boolean, while the
	 * request uses ac for an activation code string; null leaves ac out of the JSON.
	 */
	public void setAnswersCorrect(Boolean asnwersCorrect) {
		this.answersCorrect = asnwersCorrect;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * The parameter is named clientId, yet the value is stored in userId and written under key u.
	 */
	public void setUserId(String clientId) {
		this.userId = clientId;
	}

}
