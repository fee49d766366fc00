/*
 * Pairs a currency with an amount for CompletedAmountCell to format, and getCellClass names
 * CompletedAmountCell_ as the view to build. Both fields are public and can be changed after
 * construction.
 */
package com.belranix.znap.core.widget.cell;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * @see CompletedAmountCell
 */
public class CompletedAmountCellData implements ZnapListCell.ZnapListCellData {

    public Currency currency;

    public BigDecimal amount;

    public CompletedAmountCellData(Currency currency_, BigDecimal amount_) {
        currency = currency_;
        amount = amount_;
    }

    @Override
    public Class<?> getCellClass() {
        return CompletedAmountCell_.class;
    }
}
