/*
 * Checked exception that can carry a Serializable tag and a list of name/value pairs. Both fields
 * are serialized with the exception. The list is only created once the first pair is added.
 */
package com.belranix.core.exception;

import com.belranix.core.NameValuePair;
import com.belranix.core.NameValuePairContainer;
import com.belranix.core.TagContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecurityAttemptException extends Exception implements NameValuePairContainer, TagContainer {
	private static final long serialVersionUID = 9083031168235197127L;
	
	private Serializable tag;
	/**
	 * Stays null until addNameValuePair is first called. Until then getNameValuePairs returns null
	 * rather than an empty list.
	 */
	private List<NameValuePair> nameValuePairs;

    @Override
	public Serializable getTag() {
		return this.tag;
	}
	
    @Override
	public void setTag(Serializable tag) {
		this.tag = tag;
	}
	
    @Override
	public List<NameValuePair> getNameValuePairs() {
		return nameValuePairs;
	}
	
    @Override
	public void addNameValuePair(String name, String value) {
		// Builds the list lazily on the first add. Later calls append, so duplicate names are kept
		// in insertion order.
		if (nameValuePairs == null)
			nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new NameValuePair(name, value));
		
	}
	
	public SecurityAttemptException() {
		super();
		// These assignments only repeat the default null values the fields already have.
		tag = null;
		nameValuePairs = null;
	}
	
	public SecurityAttemptException(Serializable tag) {
		super();
		this.tag = tag;
		nameValuePairs = null;
	}

}
