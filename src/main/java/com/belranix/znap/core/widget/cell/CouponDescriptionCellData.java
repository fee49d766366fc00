/*
 * Immutable holder for a coupon's description and validity end value, and it maps to the
 * CouponDescriptionCell_ view.
 */
package com.belranix.znap.core.widget.cell;

public class CouponDescriptionCellData
        implements ZnapListCell.ZnapListCellData
{
    public final String desc;
    public final long   validTo;

    public CouponDescriptionCellData(final String desc, final long validTo)
    {
        this.desc = desc;
        this.validTo = validTo;
    }

    @Override
    public Class<?> getCellClass()
    {
        return CouponDescriptionCell_.class;
    }
}
