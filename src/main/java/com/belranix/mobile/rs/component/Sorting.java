/*
 * Describes one sort instruction as a JSON model: a key to sort by under "k" and an order under
 * "o". It skips unknown input keys and omits null fields.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.SortingOrder;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Sorting implements Serializable {
	private static final long serialVersionUID = -2848540837817518363L;

	@JsonProperty(value = "k")
	private String sortingKey;
	
	/**
	 * When this is left null, no "o" key is written at all.
	 */
	@JsonProperty(value = "o")
	private SortingOrder sortingOrder;

	public String getSortingKey() {
		return sortingKey;
	}

	public void setSortingKey(String sortingKey) {
		this.sortingKey = sortingKey;
	}

	public SortingOrder getSortingOrder() {
		return sortingOrder;
	}

	public void setSortingOrder(SortingOrder sortingOrder) {
		this.sortingOrder = sortingOrder;
	}
}
