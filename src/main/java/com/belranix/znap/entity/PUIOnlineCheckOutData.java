/*
 * Bundles a member profile with a list of document indexes for an online checkout, plus a flag
 * that records whether anything was changed. The member comes either as a PuiMember or, through
 * the deprecated path, as a PUIPersonalData, and each constructor sets only one of the two.
 */
package com.belranix.znap.entity;

import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.io.Serializable;
import java.util.ArrayList;

public class PUIOnlineCheckOutData implements Serializable {
    private static final long serialVersionUID = -3473245923291996149L;
    @Deprecated
    private PUIPersonalData data;
    private PuiMember puiMember;
	private ArrayList<Integer> docIndex;
	/**
	 * Starts false in both constructors; only setModified changes it, always to true, and nothing
	 * resets it.
	 */
	private boolean isModified;
	
	
    @Deprecated
	public PUIOnlineCheckOutData(PUIPersonalData data, ArrayList<Integer> docIndex) {
		this.data = data;
		this.docIndex = docIndex;
		this.isModified = false;
	}

    public PUIOnlineCheckOutData(PuiMember puiMember, ArrayList<Integer> docIndex) {
        this.puiMember = puiMember;
        this.docIndex = docIndex;
        this.isModified = false;
    }

    @Deprecated
	public PUIPersonalData getData() {
		return data;
	}

    public PuiMember getPuiMember() {
        return this.puiMember;
    }
	
	public ArrayList<Integer> getDocIndex() {
		return docIndex;
	}

	public boolean isModifieid() {
		return isModified;
	}

	public void setModified() {
		this.isModified = true;
	}
	
	@Override
	public String toString() {
		String temp = "";
		for(Integer tempInt : docIndex){
			temp = temp + tempInt +" ";
		}
		// Prefers the PuiMember alias and falls back to the PUIPersonalData, whose toString wraps
		// its alias in bold tags; docIndex [2, 5] gives "Doc Index: 2 5 " with a trailing space.
		return "PUIPersonalData: "+(puiMember != null ? puiMember.getAlias() : data)+"\nDoc Index: " + temp;
	}
}
