/*
 * Holds the inputs for an amount breakdown cell: the amount before adjustment, its currency and
 * the adjustment details. The fields are public and the list is held by reference, so
 * AmountAdjustCell.setData removes entries from the caller's own list.
 */
package com.belranix.znap.widgets.cell.v2;

import com.belranix.mobile.rs.component.CalculationDetail;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class AmountAdjustCellData extends PowaCellData {
    public List<CalculationDetail> discountList;
    public BigDecimal originalAmount;
    public Currency currency;

    public AmountAdjustCellData(BigDecimal originalAmount, List<CalculationDetail> discountList, Currency currency)
    {
        super();
        this.originalAmount = originalAmount;
        this.discountList = discountList;
        this.currency = currency;
    }
}
