/*
 * Holds the option lists for a ProductOptionCell and, optionally, one preselected index per list;
 * a null selectedIndexes builds rows without preselection.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.mobile.rs.component.VariantSet;

import java.util.List;

public class ProductOptionCellData implements ZnapListCell.ZnapListCellData {

    public final List<VariantSet> productOptionLists;
    public final List<Integer> selectedIndexes;

    public ProductOptionCellData(List<VariantSet> productOptionLists) {
        this(productOptionLists, null);
    }

    public ProductOptionCellData(List<VariantSet> productOptionLists, List<Integer> selectedIndexes) {
        this.productOptionLists = productOptionLists;
        this.selectedIndexes = selectedIndexes;
    }

    /**
     * Names the generated ProductOptionCell_, whose build methods inflate the layout and fill in
     * the rows.
     */
    @Override
    public Class<?> getCellClass() {
        return ProductOptionCell_.class;
    }
}
