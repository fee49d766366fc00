/*
 * Names one piece of consumer information by key, with its type and a sensitivity flag, as a
 * Serializable value object that ignores unknown JSON keys and omits null fields.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.ConsumerMissingInfoType;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConsumerMissingInfo implements Serializable {

	/**
	 * Unlike the other classes here, this value is 1L; changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	@JsonProperty("k")
	private String key;
	@JsonProperty("t")
	private ConsumerMissingInfoType type;
	@JsonProperty("s")
	private Boolean sensitive;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public ConsumerMissingInfoType getType() {
		return type;
	}
	public void setType(ConsumerMissingInfoType type) {
		this.type = type;
	}
	public Boolean getSensitive() {
		return sensitive;
	}
	public void setSensitive(Boolean sensitive) {
		this.sensitive = sensitive;
	}
	
}
