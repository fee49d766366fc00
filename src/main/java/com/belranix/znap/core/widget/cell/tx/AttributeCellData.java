/*
 * Holds the content for one AttributeCell row. Each public constructor fills one combination of
 * fields, and that combination decides which branch AttributeCell.updateUI takes to produce the
 * text.
 */
package com.belranix.znap.core.widget.cell.tx;

import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.widget.cell.ZnapListCell;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;

public class AttributeCellData implements ZnapListCell.ZnapListCellData {

    /**
     * Selects which FormatUtils date formatter AttributeCell applies to date.
     */
    public enum DateFormat {
        DATE_TIME,
        DATE,
        MONTH
    }

    public final String label;
    public final AccountType cardType;
    public final int color;
    public final Currency currency;
    public final BigDecimal amount;
    /**
     * The only non-final field, so AttributeCell can store the formatted text once it has been
     * computed.
     */
    public String value;
    public final Date date;
    /**
     * Null unless the date constructor is used; when set, updateUI formats date and ignores
     * currency.
     */
    public final DateFormat showTime;
    public final boolean mIsRefund;

    public AttributeCellData(String label, String value){
        this(label, value, null, null, null, null, null, -1, false);
    }

    public AttributeCellData(String label, Date date, DateFormat showTime) {
        this(label, null, date, showTime, null, null, null, -1, false);
    }

    public AttributeCellData(String label, String value, AccountType type) {
        this(label, value, null, null, type, null, null, -1, false);
    }

    /**
     * Amount rows: currency must be non-null or updateUI throws IllegalArgumentException. A color
     * of -1 keeps the default text color.
     */
    public AttributeCellData(String label, Currency currency, BigDecimal amount, int color) {
        this(label, null, null, null, null, currency, amount, color, false);
    }

    public AttributeCellData(String label, boolean isRefund, Currency currency, BigDecimal amount, int color) {
        this(label, null, null, null, null, currency, amount, color, isRefund);
    }

    private AttributeCellData(String label, String value, Date date, DateFormat showTime, AccountType card, Currency currency, BigDecimal amount, int color, boolean isRefund) {
        this.label = label;
        this.value = value;
        this.showTime = showTime;
        this.date = date;
        this.cardType = card;
        this.color = color;
        this.currency = currency;
        this.amount = amount;
        this.mIsRefund = isRefund;
    }

    /**
     * Names the view class paired with this data, the subclass that inflates and binds
     * AttributeCell's layout.
     */
    @Override
    public Class<?> getCellClass() {
        return AttributeCell_.class;
    }

}
