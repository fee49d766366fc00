/*
 * Carries checkout state, an instalment count and a paid flag, as a Jackson-mapped value object.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Checkout implements Serializable {

	private static final long serialVersionUID = -8019189260395014538L;
	
	@JsonProperty("noi")
	private Integer noOfInstalment;

	/**
	 * This is Boolean rather than boolean, so the flag has three states: null means unset and
	 * drops the "p" key from the output instead of reading as false.
	 */
	@JsonProperty("p")
	private Boolean isPaid;
	
	public Boolean getIsPaid() {
		return isPaid;
	}

	public void setIsPaid(Boolean isPaid) {
		this.isPaid = isPaid;
	}

	public Integer getNoOfInstalment() {
		return noOfInstalment;
	}

	public void setNoOfInstalment(Integer noOfInstalment) {
		this.noOfInstalment = noOfInstalment;
	}
	
}
