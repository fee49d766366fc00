/*
 * Binds the PuiChosenCell that summarizes the selected PuiMember entries and, when tapped, opens
 * PuiCollectionInfoActivity to collect them. bindCell stores the request code, member list,
 * required keys and the two address flags in fields. onClick reads those fields, together with the
 * customer identity and needed count kept in the cell's own data.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.view.View;

import com.belranix.znap.R;
import com.belranix.znap.payment.PuiCollectionInfoActivity;
import com.belranix.znap.widgets.cell.v2.PuiChosenCell;
import com.belranix.znap.widgets.cell.v2.PuiChosenCellData;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@EBean
public class PuiChosenCellBinder {
    @RootContext
    protected Activity activity;
    @ViewById
    protected PuiChosenCell pui_cell;

    private int selectRequestCode;
    private List<PuiMember> puiMemberList;

    private List<String> puiRequiredKeyList = null;
    private boolean needDeliveryAddress = false;
    private boolean needBillingAddress = false;

    public void bindCell(int requestCode, String customerIdentity, List<PuiMember> selectedPuiList,
                         List<PuiMember> puiMemberList, List<String> puiRequiredKeyList, int numOfPuiNeeded,
                         boolean needDeliveryAddress, boolean needBillingAddress, boolean isNotToSend) {
        this.selectRequestCode = requestCode;
        this.puiMemberList = puiMemberList;
        this.puiRequiredKeyList = puiRequiredKeyList;
        this.needDeliveryAddress = needDeliveryAddress;
        this.needBillingAddress = needBillingAddress;

        // A count of zero or less hides the cell without calling bind, so the cell keeps whatever
        // data it was last bound with.
        if (numOfPuiNeeded > 0) {
            PuiChosenCellData puiCellData = new PuiChosenCellData();
            puiCellData.setData(selectedPuiList);
            puiCellData.setNotToSend(isNotToSend);
            puiCellData.setNumOfPuiNeeded(numOfPuiNeeded);
            puiCellData.setCustomerIdentity(customerIdentity);

            pui_cell.bind(puiCellData);
            pui_cell.setExpandable(true);
            pui_cell.setVisibility(View.VISIBLE);
        } else
            pui_cell.setVisibility(View.GONE);
    }

    /**
     * Casts the cell's data to PuiChosenCellData, so it relies on an earlier bindCell with a
     * positive count. The customer identity and needed count come from that data, not from fields.
     */
    @Click(R.id.pui_cell)
    public void onClick() {
        final PuiChosenCellData puiChosenCellData = (PuiChosenCellData) pui_cell.getCellData();
        PuiCollectionInfoActivity.startProcessing(activity, selectRequestCode, puiChosenCellData.getCustomerIdentity(),
                puiMemberList, puiRequiredKeyList, puiChosenCellData.getNumOfPuiNeeded(), needDeliveryAddress, needBillingAddress);
    }
}
