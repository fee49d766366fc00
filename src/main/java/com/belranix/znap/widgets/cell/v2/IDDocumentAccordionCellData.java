/*
 * Accordion data holding the document maps to choose from and the initially selected index.
 */
package com.belranix.znap.widgets.cell.v2;

import java.util.List;
import java.util.Map;

public class IDDocumentAccordionCellData extends ListPowaCellData<Map<String,String>>
{
    public IDDocumentAccordionCellData(List<Map<String, String>> choices, int defaultSelectionIndex) {
        super(choices, defaultSelectionIndex);
    }

}
