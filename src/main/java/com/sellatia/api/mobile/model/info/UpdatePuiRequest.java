/*
 * Mobile request carrying a single PuiMember, the same element type that GetPuisResponse returns
 * in a list.
 */
package com.sellatia.api.mobile.model.info;

import com.sellatia.api.mobile.model.MobileRequest;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

public class UpdatePuiRequest extends MobileRequest {

	private static final long serialVersionUID = 704914982590367187L;
	
	private PuiMember pui;

	public PuiMember getPui() {
		return pui;
	}

	public void setPui(PuiMember pui) {
		this.pui = pui;
	}

}
