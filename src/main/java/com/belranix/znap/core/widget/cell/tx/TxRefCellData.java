/*
 * Holds the content for a TxRefCell row. The constructor used decides which fields are set, and so
 * which formatting branch TxRefCell.updateUI takes.
 */
package com.belranix.znap.core.widget.cell.tx;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.widget.cell.ZnapListCell;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;

public class TxRefCellData implements ZnapListCell.ZnapListCellData {

    public final String label;
    public final AccountType cardType;
    public final int color;
    public final Currency currency;
    public final BigDecimal amount;
    /**
     * Left mutable so that TxRefCell can cache the text it formats.
     */
    public String value;
    public final Date date;
    /**
     * true gives date-time text; false gives date-only text when there is no currency.
     */
    public final boolean showTime;

    public TxRefCellData(String label, String value){
        this(label, value, null, false, null, null, null, -1);
    }

    public TxRefCellData(String label, Date date, boolean showTime) {
        this(label, null, date, showTime, null, null, null, -1);
    }

    public TxRefCellData(String label, String value, AccountType type) {
        this(label, value, null, false, type, null, null, -1);
    }

    /**
     * Amount rows: showTime is false and a currency is set, so updateUI formats the amount, using
     * the given color or -1 for none.
     */
    public TxRefCellData(String label, Currency currency, BigDecimal amount, int color) {
        this(label, null, null, false, null, currency, amount, color);
    }

    private TxRefCellData(String label, String value, Date date, boolean showTime, AccountType card, Currency currency, BigDecimal amount, int color) {
        this.label = label;
        this.value = value;
        this.showTime = showTime;
        this.date = date;
        this.cardType = card;
        this.color = color;
        this.currency = currency;
        this.amount = amount;
    }

    @Override
    public Class<?> getCellClass() {
        return TxRefCell_.class;
    }

}
