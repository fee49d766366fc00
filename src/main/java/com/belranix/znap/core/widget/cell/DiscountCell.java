/*
 * List cell that shows a header and then one row per discount, built into cellDiscountMain from
 * the DiscountCellData given at construction. updateUi clears the rows and rebuilds them. It uses
 * the discount list when there is one, repeating each discount by its effective count; otherwise
 * it uses the name-to-amount map. Every amount is formatted in the currency named by the data's
 * currency code.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.core.R;
import com.belranix.znap.core.entity.Discount;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.FormatUtils;

import java.math.BigDecimal;
import java.util.Currency;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_discount")
public class DiscountCell
        extends ZnapListCell
{
    private static final String        TAG = DiscountCell.class.getSimpleName();
    @ViewById
    protected TextView                 cellDiscountHeader;
    @ViewById
    protected ViewGroup                cellDiscountMain;
    private final DiscountCellData attributeData;

    public DiscountCell(final ZnapListCellData data, final Context context)
    {
        this(data, context, null);
    }

    public DiscountCell(final ZnapListCellData data, final Context context, final AttributeSet attrs)
    {
        super(data, context, attrs);

        Preconditions.checkNotNull(data);

        attributeData = (DiscountCellData) data;

        // The header is checked at construction because init sets it as text with no further
        // check.
        Preconditions.checkNotNull(attributeData.header);
    }

    @AfterViews
    protected void init()
    {
        this.cellDiscountHeader.setText(this.attributeData.header);
        updateUi();
    }

    public void updateUi()
    {
        // Clears the old rows first, so calling updateUi again replaces them instead of appending.
        this.cellDiscountMain.removeAllViews();

        // The list takes priority. The map is used only when discountList is null, and if both are
        // null the cell shows no rows.
        if (this.attributeData.discountList != null)
        {
            // A discount repeats as many times as its effective count; for example, a count of 2
            // gives two identical rows.
            for (final Discount discount : attributeData.getEffectiveDiscounts())
            {
                final String name = EntityUtils.getDiscountName(discount.name, discount.calculationDetail);
                // The row amount is the price minus what getDiscountedAmount returns; for example,
                // if it returns 8 for a price of 10, the row shows 2.
                final BigDecimal discountAmount =
                    discount.price.subtract(EntityUtils.getDiscountedAmount(discount.price,
                                                                            discount.calculationDetail));
                // Currency.getInstance throws for a null code or for a code that is not a known
                // ISO 4217 currency.
                final String amountString =
                    FormatUtils.formatAmount(getContext(), Currency.getInstance(attributeData.currencyCode),
                                             discountAmount);

                // Inflated with a null root, so the row is not attached until addView below.
                final ViewGroup cellItem = (ViewGroup) inflate(getContext(), R.layout.cell_discount_item, null);
                ((TextView) cellItem.findViewById(R.id.cellDiscountDescription)).setText(name);
                ((TextView) cellItem.findViewById(R.id.cellDiscountAmount)).setText(amountString);
                this.cellDiscountMain.addView(cellItem);
            }
        }
        else if (this.attributeData.discountMap != null)
        {
            // Rows follow the map's own key order, and each key is shown as the row's description.
            for (final String key : this.attributeData.discountMap.keySet())
            {
                final BigDecimal amount = this.attributeData.discountMap.get(key);
                final String amountString =
                    FormatUtils.formatAmount(getContext(), Currency.getInstance(attributeData.currencyCode),
                                             amount);

                final ViewGroup cellItem = (ViewGroup) inflate(this.getContext(), R.layout.cell_discount_item, null);
                ((TextView) cellItem.findViewById(R.id.cellDiscountDescription)).setText(key);
                ((TextView) cellItem.findViewById(R.id.cellDiscountAmount)).setText(amountString);
                this.cellDiscountMain.addView(cellItem);
            }
        }
    }
}
