/*
 * Checked exception that carries a serializable tag and a lazily built, ordered list of name/value
 * pairs for its handler. The tag comes from the constructor or setTag. The pairs list starts null
 * in both constructors and stays null until addNameValuePair first runs.
 */
package com.belranix.service.exception;

import com.belranix.core.NameValuePair;
import com.belranix.core.NameValuePairContainer;
import com.belranix.core.TagContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecurityAttemptException extends Exception implements NameValuePairContainer, TagContainer {

	private static final long serialVersionUID = 9083031168235197127L;

	private Serializable tag;
	private List<NameValuePair> nameValuePairs;

	public SecurityAttemptException() {
		// Both fields are explicitly null here. Callers must handle a null tag and a null pairs
		// list.
		this.tag = null;
		this.nameValuePairs = null;
	}
	
	public SecurityAttemptException(final Serializable tag) {
		this.tag = tag;
		this.nameValuePairs = null;
	}
	
	@Override
	public Serializable getTag() { return this.tag; }
	@Override
	public void setTag(final Serializable tag) { this.tag = tag; }

	@Override
	public List<NameValuePair> getNameValuePairs() { return nameValuePairs; }
	
	public void addNameValuePair(final String name,
							     final String value) {
		
		// Creating the list on the first add lets getNameValuePairs tell "no pairs" (null) apart
		// from a list. Duplicate names are appended, not merged.
		if (this.nameValuePairs == null) this.nameValuePairs = new ArrayList<NameValuePair>();
		
		this.nameValuePairs.add(new NameValuePair(name, value));
		
	}
}
