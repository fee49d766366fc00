/*
 * Generic serializable wrapper pairing a locale string with a list of T items, storing and
 * returning both exactly as given.
 */
package com.belranix.service;

import java.io.Serializable;
import java.util.List;

public class StaticDataDTO<T> implements Serializable {
	private static final long serialVersionUID = -8534785404031510430L;
	private String locale;
	/**
	 * Serialization works only if the list and its elements are themselves serializable, since T
	 * carries no such bound.
	 */
	private List<T> staticData;

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public List<T> getStaticData() {
		return staticData;
	}

	public void setStaticData(List<T> staticData) {
		this.staticData = staticData;
	}

}
