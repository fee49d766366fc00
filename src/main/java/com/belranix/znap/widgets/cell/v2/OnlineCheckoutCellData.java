/*
 * Holds the currency and amount given at construction, plus a label and value. Only the label and
 * value setters call notifyUpdateUi, so writing the public currency or amount fields triggers no
 * update. The no-argument constructor leaves both null, which hides the amount in the cell.
 */
package com.belranix.znap.widgets.cell.v2;

import java.math.BigDecimal;
import java.util.Currency;

public class OnlineCheckoutCellData extends PowaCellData {

    public Currency mCurrency;
    public BigDecimal mAmount;
    public String label;
    public String value;

    public OnlineCheckoutCellData() {

        this(null, null);

    }

    public OnlineCheckoutCellData(Currency currency, BigDecimal amount) {

        this.mCurrency = currency;
        this.mAmount = amount;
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
