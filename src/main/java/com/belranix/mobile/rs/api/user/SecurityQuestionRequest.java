/*
 * Request for a security-question step: it carries a one-time token and key through
 * OneTimeSecuredData, an activation code under key ac, two question and answer pairs under qo/ao
 * and qt/at, and a locale. Each value is an optional string, omitted from the JSON when null.
 */
package com.belranix.mobile.rs.api.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SecurityQuestionRequest extends ZnapRequest implements
		OneTimeSecuredData {
	private static final long serialVersionUID = 4211009272462658547L;

	@JsonProperty("oneTimeToken")
	private String oneTimeToken;

	@JsonProperty("oneTimeKey")
	private String oneTimeKey;

	/**
	 * The key ac here is the activation code string, while SecurityQuestionResponse uses ac for a
	 * Boolean.
	 */
	@JsonProperty("ac")
	private String activationCode;

	/**
	 * Questions and answers sit in two fixed string slots, so the request carries at most two
	 * pairs, linked only by the matching field names.
	 */
	@JsonProperty("qo")
	private String questionOne;

	@JsonProperty("ao")
	private String answerOne;

	@JsonProperty("qt")
	private String questionTwo;

	@JsonProperty("at")
	private String answerTwo;

	/**
	 * The request writes this under the full key locale, while the response writes its locale
	 * under l.
	 */
	@JsonProperty("locale")
	private String locale;

	public SecurityQuestionRequest() {
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getQuestionOne() {
		return questionOne;
	}

	public void setQuestionOne(String questionsOne) {
		this.questionOne = questionsOne;
	}

	public String getAnswerOne() {
		return answerOne;
	}

	public void setAnswerOne(String answerOne) {
		this.answerOne = answerOne;
	}

	public String getQuestionTwo() {
		return questionTwo;
	}

	public void setQuestionTwo(String questionsTwo) {
		this.questionTwo = questionsTwo;
	}

	public String getAnswerTwo() {
		return answerTwo;
	}

	public void setAnswerTwo(String answerTwo) {
		this.answerTwo = answerTwo;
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

	public String getActivationCode() {
		return activationCode;
	}

	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

}
