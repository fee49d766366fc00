/*
 * Describes a country with an id, name, area code, currency code and ISO 3166 alpha-3 code,
 * serialized to and from JSON through short keys, with unknown keys ignored.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Country implements Serializable {

	private static final long serialVersionUID = 6504863890312764870L;

	@JsonProperty("i")
	private String id;
	
	@JsonProperty("n")
	private String name;
	@JsonProperty("a")
	private String areaCode;
	@JsonProperty("u")
	private String currencyCode;
	@JsonProperty("c")
	private String iso3166Alpha3Code;
	
	protected boolean customerAvail;
	
	public String getIso3166Alpha3Code() {
		return iso3166Alpha3Code;
	}

	public void setIso3166Alpha3Code(String iso3166Alpha3Code) {
		this.iso3166Alpha3Code = iso3166Alpha3Code;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public boolean isCustomerAvail() {
		return customerAvail;
	}

	public void setCustomerAvail(boolean customerAvail) {
		this.customerAvail = customerAvail;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	
}
