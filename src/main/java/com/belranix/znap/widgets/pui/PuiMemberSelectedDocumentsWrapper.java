/*
 * Serializable holder that pairs one PUIMember with a map of selected documents, both set through
 * the constructor or setters and returned as stored.
 */
package com.belranix.znap.widgets.pui;

import com.belranix.mobile.rs.component.PUIMember;

import java.io.Serializable;
import java.util.Map;

public class PuiMemberSelectedDocumentsWrapper implements Serializable {
   /**
    * A fixed serialVersionUID keeps streams written by this class readable while its fields stay
    * compatible.
    */
   private static final long serialVersionUID = 774205868521532179L;

	private PUIMember puiMember;
	/**
	 * Stored as passed, so the caller's map is shared; serializing only succeeds if the map and
	 * PUIMember are themselves serializable.
	 */
	private Map<String, String> selectedDocuments;
	
	/**
	 * Leaves both fields null until the setters are called.
	 */
	public PuiMemberSelectedDocumentsWrapper(){}
	
	public PuiMemberSelectedDocumentsWrapper(PUIMember puiMember, Map<String, String> selectedDocs){
		this.puiMember = puiMember;
		this.selectedDocuments = selectedDocs;
	}
	
	public PUIMember getPuiMember() {
		return puiMember;
	}
	
	public void setPuiMember(PUIMember puiMember) {
		this.puiMember = puiMember;
	}
	
	public Map<String, String> getSelectedDocuments() {
		return selectedDocuments;
	}
	public void setSelectedDocuments(Map<String, String> selectedDocuments) {
		this.selectedDocuments = selectedDocuments;
	}
	
}
