/*
 * Serializable pair of a data-list key and an optional symbol string, buildable empty, with a key
 * alone, or with both.
 */
package com.belranix.service;

import java.io.Serializable;

public class PersonalUserInformationKeyDTO implements Serializable{
	
	private static final long serialVersionUID = 908127654576722174L;
	private String dataListKey;
	private String dataListSymbol;
	
	/**
	 * Leaves both fields null until the setters fill them.
	 */
	public PersonalUserInformationKeyDTO() {
		super();
	}

	/**
	 * Leaves dataListSymbol null, so readers of the symbol must cope with its absence.
	 */
	public PersonalUserInformationKeyDTO(String dataListKey) {
		super();
		this.dataListKey = dataListKey;
	}

	public PersonalUserInformationKeyDTO(String dataListKey,String dataListSymbol) {
		super();
		this.dataListKey = dataListKey;
		this.dataListSymbol = dataListSymbol;
	}
	
	public String getDataListKey() {
		return dataListKey;
	}
	public void setDataListKey(String dataListKey) {
		this.dataListKey = dataListKey;
	}
	public String getDataListSymbol() {
		return dataListSymbol;
	}
	public void setDataListSymbol(String dataListSymbol) {
		this.dataListSymbol = dataListSymbol;
	}
}
