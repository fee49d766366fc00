/*
 * Holds the alias strings and the selected index, passed unchanged to ListPowaCellData.
 */
package com.belranix.znap.widgets.cell.v2;

import java.util.List;

public class AddressAliasAccordionCellData extends ListPowaCellData<String> {
    public AddressAliasAccordionCellData(List<String> aliasList, int selectedIndex) {
        super(aliasList, selectedIndex);
    }
}
