/*
 * Holds the values that OriginalTransactionCell reads. Reference, currency, amount and request
 * type are public fields set once by the constructor. Label and value are set later through
 * setters, which store the new value and then call notifyUpdateUi so the bound cell can refresh.
 */
package com.belranix.znap.widgets.cell.v2;

import java.math.BigDecimal;
import java.util.Currency;

public class OriginalTransactionCellData extends PowaCellData {

    public String label;
    public String value;
    public String mRequest;
    public String mTransactionRefNum;

    public Currency mCurrency;
    public BigDecimal mAmount;

    public OriginalTransactionCellData(String transactionRefNum,
                                       Currency currency, BigDecimal amount, String request) {
        mCurrency = currency;
        mAmount = amount;
        mRequest = request;
        mTransactionRefNum = transactionRefNum;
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
