/*
 * Holds a fixed currency and amount for a subtotal row. getCellClass names SubtotalCell_ as the
 * cell type paired with this data.
 */
package com.belranix.znap.core.widget.cell;

import java.math.BigDecimal;
import java.util.Currency;

public class SubtotalCellData implements ZnapListCell.ZnapListCellData {

    private final Currency currency;
    private final BigDecimal amount;

    public SubtotalCellData(Currency currency, BigDecimal amount) {
        this.currency = currency;
        this.amount = amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public Class<?> getCellClass() {
        return SubtotalCell_.class;
    }
}
