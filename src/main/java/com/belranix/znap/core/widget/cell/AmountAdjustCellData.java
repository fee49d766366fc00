/*
 * Carries the original amount, the calculation details and the currency for AmountAdjustCell, and
 * names AmountAdjustCell_ as its view class. The fields are public and the list is held by
 * reference, so the cell's pruning edits this same list.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.mobile.rs.component.CalculationDetail;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class AmountAdjustCellData implements ZnapListCell.ZnapListCellData {

    public BigDecimal originalAmount;
    public List<CalculationDetail> discountList;
    public Currency currency;

    public AmountAdjustCellData(BigDecimal originalAmount, List<CalculationDetail> discountList, Currency currency) {
        this.originalAmount = originalAmount;
        this.discountList = discountList;
        this.currency = currency;
    }

    @Override
    public Class<?> getCellClass() {
        return AmountAdjustCell_.class;
    }
}
