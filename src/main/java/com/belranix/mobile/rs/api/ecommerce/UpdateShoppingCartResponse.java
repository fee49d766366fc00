package com.belranix.mobile.rs.api.ecommerce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Calculation;

/**
 * Result of a cart update: a version under "v", a quantity count under "qc" and a Calculation
 * under "calc". Any field left null is omitted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude (value = JsonInclude.Include.NON_NULL)
public class UpdateShoppingCartResponse  extends ZnapResponse {

	private static final long serialVersionUID = 308990227723779125L;
	// Uses the same "v" key and type as the request's version field.
	@JsonProperty("v")
	private Long version;
	// A boxed Integer, so a missing count stays null instead of reading as zero.
	@JsonProperty("qc")
	private Integer quantityCount;
	@JsonProperty("calc")
	private Calculation calculation;
	
	public Integer getQuantityCount() {
		return quantityCount;
	}
	public void setQuantityCount(Integer quantityCount) {
		this.quantityCount = quantityCount;
	}
	public Calculation getCalculation() {
		return calculation;
	}
	public void setCalculation(Calculation calculation) {
		this.calculation = calculation;
	}
	public Long getVersion() {
		return version;
	}
	public void setVersion(Long version) {
		this.version = version;
	}
	
}
