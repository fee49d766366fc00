/*
 * Describes one set of product variants by name, type and url, with its detail entries nested
 * under vd-l. Jackson writes the short keys, leaves out null fields and skips unknown keys when
 * reading.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(Include.NON_NULL)
public class VariantSet implements Serializable {

	private static final long serialVersionUID = -7070900642610329373L;
	@JsonProperty("n")
	private String name;
	@JsonProperty("t")
	private String type;
	@JsonProperty("u")
	private String url;
	/**
	 * Stored and returned as the same reference with no copy; an empty list is written as [] while
	 * null drops the key.
	 */
	@JsonProperty("vd-l")
	private List<VariantSetDetail> variantSetDetails;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<VariantSetDetail> getVariantSetDetails() {
		return variantSetDetails;
	}

	public void setVariantSetDetails(List<VariantSetDetail> variantSetDetails) {
		this.variantSetDetails = variantSetDetails;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
