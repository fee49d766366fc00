/*
 * Wraps one AccountDetail for display and maps it to the CreditCardCell_ view. mCard is public and
 * not final, and CreditCardCell reads it when it binds.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.mobile.rs.component.AccountDetail;

public class CreditCardCellData
        implements ZnapListCell.ZnapListCellData
{
    public AccountDetail mCard;

    public CreditCardCellData(final AccountDetail card)
    {
        mCard = card;
    }

    @Override
    public Class<?> getCellClass()
    {
        return CreditCardCell_.class;
    }
}
