/*
 * Holds the state behind the chosen-PUI cell: the chosen members, a not-to-send flag, the required
 * count and a customer identity. The list and the flag exclude each other. Setting a non-empty
 * list clears the flag, and setting the flag to true clears the list. Only setData triggers a UI
 * refresh.
 */
package com.belranix.znap.widgets.cell.v2;

import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.util.List;

public class PuiChosenCellData extends PowaCellData{

    private List<PuiMember> puiMembers = null;
	private boolean isNotToSend = false;
	private int numOfPuiNeeded = 0;
	private String customerIdentity;

    public List<PuiMember> getData() {
        return puiMembers;
    }

    public void setData(List<PuiMember> data) {
        this.puiMembers = data;
		// A non-empty list cancels not-to-send. A null or empty list leaves the flag as it is, so
		// setNotToSend(true) can route through here without looping back.
		if(puiMembers != null && puiMembers.size() > 0) {
			setNotToSend(false);
		}
        notifyUpdateUi();
    }

	public boolean getNotToSend() { return isNotToSend; }

	public void setNotToSend(boolean isNotToSend) {
		this.isNotToSend = isNotToSend;
		// Turning the flag on drops any chosen members, and the UI refresh comes from setData.
		// Turning it off changes the flag only and refreshes nothing.
		if(this.isNotToSend){
			setData(null);

		}

	}

	public int getNumOfPuiNeeded() { return numOfPuiNeeded; }

	public void setNumOfPuiNeeded(int numOfPuiNeeded) { this.numOfPuiNeeded = numOfPuiNeeded; }

	public String getCustomerIdentity() { return customerIdentity; }

	public void setCustomerIdentity(String customerIdentity) { this.customerIdentity = customerIdentity; }
}
