/*
 * Carries a security question group id and its question texts under the short JSON keys "sqg" and
 * "sqs". Unknown input keys are skipped, and null fields are left out when it is written.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SecurityQuestion implements Serializable {

	private static final long serialVersionUID = 7877155741008946077L;
	
	/**
	 * Represent the security question unique identifier.
	 */
	@JsonProperty(value = "sqg")
	private String securityQuestionGroup;
	
	/**
	 * Security questions.
	 */
	@JsonProperty(value = "sqs")
	private List<String> securityQuestions;
	
	/**
	 * Jackson needs this no-argument constructor to build the object from JSON, because the other
	 * constructor has no creator annotation.
	 */
	public SecurityQuestion(){
		//default constructor;
	}
	
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
	 */
	public SecurityQuestion(String securityQuestionGroup, List<String> securityQuestions){
		this.securityQuestionGroup = securityQuestionGroup;
		this.securityQuestions = securityQuestions;
	}

	public String getSecurityQuestionGroup() {
		return securityQuestionGroup;
	}

	public void setSecurityQuestionGroup(String securityQuestionGroup) {
		this.securityQuestionGroup = securityQuestionGroup;
	}

	public List<String> getSecurityQuestions() {
		return securityQuestions;
	}

	public void setSecurityQuestions(List<String> securityQuestions) {
		this.securityQuestions = securityQuestions;
	}

}
