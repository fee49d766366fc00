/*
 * Carries the currency and amount for POSCell; both are null after the no-argument constructor.
 * Label and value have setters that store the value and then call notifyUpdateUi so the cell can
 * redraw.
 */
package com.belranix.znap.widgets.cell.v2;

import java.math.BigDecimal;
import java.util.Currency;

public class POSCellData extends PowaCellData {

    public String label;
    public String value;

    public Currency mCurrency;
    public BigDecimal mAmount;

    public POSCellData() {
        this(null, null);
    }

    public POSCellData(Currency currency, BigDecimal amount) {
        mCurrency = currency;
        mAmount = amount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        notifyUpdateUi();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        notifyUpdateUi();
    }
}
