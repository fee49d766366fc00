/*
 * Holds the currency, amount and display options for AmountCell, and names AmountCell_ as its view
 * class. Currency and removeBottomLine are fixed at construction, while amount and isEditable can
 * be changed later. The shorter constructors set removeBottomLine and isEditable to false.
 */
package com.belranix.znap.core.widget.cell;

import java.math.BigDecimal;
import java.util.Currency;

public class AmountCellData implements ZnapListCell.ZnapListCellData {

    public final boolean removeBottomLine;

    public final Currency currency;
    
    public BigDecimal amount;
    public boolean isEditable;

    public AmountCellData(Currency currency, BigDecimal amount) {
        this(currency, amount, false);
    }

    public AmountCellData(Currency currency, BigDecimal amount, boolean removeBottomLine) {
        this(currency, amount, removeBottomLine, false);
    }

    public AmountCellData(Currency currency, BigDecimal amount, boolean removeBottomLine, boolean isEditable) {
        this.currency = currency;
        this.amount = amount;
        this.removeBottomLine = removeBottomLine;
        this.isEditable = isEditable;
    }

    @Override
    public Class<?> getCellClass() {
        return AmountCell_.class;
    }
}
