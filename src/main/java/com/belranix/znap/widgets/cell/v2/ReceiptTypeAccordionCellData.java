/*
 * Cell data for the receipt-type accordion: a list of type strings and the selected position, both
 * handed to ListPowaCellData.
 */
package com.belranix.znap.widgets.cell.v2;

import java.util.List;

public class ReceiptTypeAccordionCellData extends ListPowaCellData<String> {

    public ReceiptTypeAccordionCellData(List<String> items, int selected) {
        super(items, selected);
    }

}
