/*
 * Mobile response returning a list of PuiMember entries.
 */
package com.sellatia.api.mobile.model.info;

import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.util.List;

public class GetPuisResponse extends MobileResponse {
	
	private static final long serialVersionUID = -8078449599826464888L;
	
	private	List<PuiMember>	puis;
	
	/**
	 * An explicit no-argument constructor is needed because declaring the list constructor removes
	 * the default one. Here puis stays null until the setter is called.
	 */
	public GetPuisResponse() {
		super();
	}
	
	public GetPuisResponse(List<PuiMember> puis) {
		super();
		this.puis = puis;
	}

	public List<PuiMember> getPuis() {
		return puis;
	}

	public void setPuis(List<PuiMember> puis) {
		this.puis = puis;
	}

}
