/*
 * Carries the header, currency code and discounts for a DiscountCell. The discounts come either as
 * Discount objects or as a name-to-amount map, and each two-source constructor leaves the other
 * source null. It totals the discounts and can expand the list into one entry per effective count,
 * which DiscountCell uses to build its rows.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.util.Lists;
import com.belranix.znap.core.entity.Discount;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiscountCellData
        implements ZnapListCell.ZnapListCellData
{
    public final String               header;
    public final String               currencyCode;
    public final List<Discount>       discountList;
    public final Map<String, BigDecimal> discountMap;

    public DiscountCellData(final String header, final String currencyCode, final List<Discount> discountList)
    {
        this(header, currencyCode, discountList, null);
    }

    public DiscountCellData(final String header, final String currencyCode,
                            final Map<String, BigDecimal> discountMap)
    {
        this(header, currencyCode, null, discountMap);
    }

    /**
     * Stores the list and map references as given, with no copy, so later changes to them show up
     * in the cell.
     */
    public DiscountCellData(final String header, final String currencyCode,
                            final List<Discount> discountList,
                            final Map<String, BigDecimal> discountMap)
    {
        this.header = header;
        this.currencyCode = currencyCode;
        this.discountList = discountList;
        this.discountMap = discountMap;
    }

    @Override
    public Class<?> getCellClass()
    {
        return DiscountCell_.class;
    }

    /**
     * Sums each discount's effective amount over discountList, or the amounts of discountMap when
     * there is no list; an empty list gives ZERO.
     */
    public BigDecimal getTotalDiscountAmount()
    {
        BigDecimal amount = BigDecimal.ZERO;

        // With no list, the total comes from the map alone; a null or empty map gives ZERO.
        if (this.discountList == null)
        {
            if (this.discountMap != null)
            {
                for (final BigDecimal value : this.discountMap.values())
                {
                    amount = amount.add(value);
                }
            }
            return amount;
        }

        for (final Discount discount : this.discountList)
        {
            // Each Discount is added once here, while getEffectiveDiscounts repeats it by its
            // count.
            amount = amount.add(discount.getEffectiveAmount());
        }

        return amount;
    }

    /**
     * Builds a new list on each call; for example, two discounts with counts 2 and 0 give two
     * copies of the first and none of the second. With no list, the result is empty.
     */
    public List<Discount> getEffectiveDiscounts()
    {
        final ArrayList<Discount> effectiveDiscountList = Lists.newArrayList();

        if (this.discountList == null)
        {
            if (this.discountMap != null)
            {
                for (final String key : this.discountMap.keySet())
                {
                }
            }
        }
        else
        {
            for (final Discount discount : this.discountList)
            {
                final long effectiveCount = discount.getEffectiveCount();
                // A count of zero or less adds nothing.
                for (int i = 0; i < effectiveCount; i++)
                {
                    effectiveDiscountList.add(discount);
                }
            }
        }

        return effectiveDiscountList;
    }
}
