/*
 * Wraps a single PUIMember for PuiMemberCell, and convert builds that wrapper from an untyped
 * object. Setting the member triggers a UI refresh.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.PUIMember;
import com.belranix.util.Preconditions;

public class PuiMemberCellData extends PowaCellData {

	public PUIMember puiMember;

	public PUIMember getPuiMember() {
		return puiMember;
	}

	public void setPuiMember(PUIMember puiMember) {
		this.puiMember = puiMember;
		notifyUpdateUi();
	}

	/**
	 * Rejects any object that is not a PUIMember, then builds new cell data through setPuiMember,
	 * so the UI notification fires during creation.
	 */
	public static PuiMemberCellData convert(Object object){
		Preconditions.checkArgument(object instanceof PUIMember);
		PUIMember puiMember = (PUIMember)object;

		PuiMemberCellData acd = new PuiMemberCellData();
		acd.setPuiMember(puiMember);
		return acd;
	}
}
