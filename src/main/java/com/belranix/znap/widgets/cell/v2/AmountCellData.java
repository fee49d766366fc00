/*
 * Holds a currency, an editable amount and an optional callback for a done button in an amount
 * cell. The currency is fixed at construction; the amount and the callback can be replaced later.
 */
package com.belranix.znap.widgets.cell.v2;

import java.math.BigDecimal;
import java.util.Currency;

public class AmountCellData extends PowaCellData {

    public final Currency currency;
    public BigDecimal amount;

    public OnDoneButtonClicker mOnDoneButtonClicker;
    public interface OnDoneButtonClicker
    {
        void onDoneButtonClick();
    }

    public AmountCellData(Currency currency, BigDecimal amount, OnDoneButtonClicker onDoneButtonClicker)
    {
        super();
        this.currency = currency;
        this.amount = amount;
        this.mOnDoneButtonClicker = onDoneButtonClicker;
    }
}
