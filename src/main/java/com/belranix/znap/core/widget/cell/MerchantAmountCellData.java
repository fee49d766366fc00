/*
 * Holds the name, info text, currency and amount shown by MerchantAmountCell and names
 * MerchantAmountCell_ as the cell class. The fields are public and unchecked, so amount must be
 * non-null before the cell binds its views.
 */
package com.belranix.znap.core.widget.cell;

import java.math.BigDecimal;
import java.util.Currency;

public class MerchantAmountCellData implements ZnapListCell.ZnapListCellData {

    public String name;
    public String info;
    public Currency currency;
    public BigDecimal amount;

    public MerchantAmountCellData(String name, String info, Currency currency, BigDecimal amount) {
        this.name = name;
        this.info = info;
        this.currency = currency;
        this.amount = amount;
    }

    @Override
    public Class<?> getCellClass() {
        return MerchantAmountCell_.class;
    }

}
