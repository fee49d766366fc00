/*
 * Passes the list of certification type strings and the selected index straight to
 * ListPowaCellData.
 */
package com.belranix.znap.widgets.cell.v2;

import java.util.List;

public class CertificationTypeAccordionCellData extends ListPowaCellData<String> {

    public CertificationTypeAccordionCellData(List<String> listItem, int selectedItemIndex) {
        super(listItem, selectedItemIndex);
    }

}
