/*
 * Shows an accordion of receipt types with the current one preselected. bindCell keeps the request
 * code and the type list, turns the selected type into its position in the list, and binds the
 * accordion with both. It then registers the accordion with an optional synchronizer and attaches
 * the selection listener before making the accordion visible.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.view.View;

import com.belranix.znap.widgets.cell.v2.AccordionCellListAdapter;
import com.belranix.znap.widgets.cell.v2.AccordionCellSynchronizer;
import com.belranix.znap.widgets.cell.v2.ReceiptTypeAccordionCell;
import com.belranix.znap.widgets.cell.v2.ReceiptTypeAccordionCellData;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class ReceiptCellBinder {
    @StringRes
    @NotNull
    protected String panel_product_detail_coupon_header;

    @RootContext
    protected Activity activity;

    @ViewById
    protected ReceiptTypeAccordionCell receiptTypeAccordionCell;

    /**
     * Boxed, so it stays null until bindCell first runs.
     */
    protected Integer requestCode;

    protected ArrayList<String> receiptType;


    public void bindCell(int selectAccountRequestCode, ArrayList<String> receiptType, String selectedReceipt, final AccordionCellSynchronizer synchronizer, final AccordionCellListAdapter.AccordionListSelectionListener accordionListSelectionListener) {
        requestCode = selectAccountRequestCode;
        this.receiptType = receiptType;
        int selectedReceiptIndex = findSelectedReceiptType(receiptType, selectedReceipt);
        ReceiptTypeAccordionCellData receiptTypeAccordionCellData = new ReceiptTypeAccordionCellData(receiptType, selectedReceiptIndex);

        receiptTypeAccordionCell.bind(receiptTypeAccordionCellData);
        // A null synchronizer is allowed; the cell is then simply not added to one.
        if (synchronizer != null)
            synchronizer.addCell(receiptTypeAccordionCell);
        receiptTypeAccordionCell.setListSelectionListener(accordionListSelectionListener);
        receiptTypeAccordionCell.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the position of the first entry equal to the selected text, or -1 when either
     * argument is null or nothing matches. For types A, B, C and selection B the result is 1.
     */
    private int findSelectedReceiptType(ArrayList<String> availableReceiptType, String receiptSelected) {
        if (availableReceiptType != null && receiptSelected != null) {
            for (int i = 0; i < availableReceiptType.size(); i++) {
                String selectedReceipt = availableReceiptType.get(i);
                if (selectedReceipt.equals(receiptSelected)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
