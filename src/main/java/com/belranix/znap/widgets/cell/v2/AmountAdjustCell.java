/*
 * Shows a payment breakdown as a vertical list of rows: an original-amount row, then one row per
 * adjustment detail, each with a label and an amount formatted in the data's currency. Data
 * arrives through the constructor, onCellDataChange or setData. setData drops details not worth
 * showing and calls updateUi, which rebuilds every row from scratch. Each label comes from a
 * symbol-to-string-resource table first, then from the detail's calculation type or name. The cell
 * hides itself whenever the filtered list is empty, and its setVisibility override holds callers
 * to that too.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.type.CalculationType;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.core.util.FormatUtils;

import java.math.BigDecimal;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EView
public class AmountAdjustCell extends PowaCell {

    /**
     * Localised labels are filled from string resources before init runs; updateUi and
     * getBreakdownItemName read them when the symbol table has no match.
     */
    @StringRes @NotNull protected String payment_breakdown_previousoverdue;
    @StringRes @NotNull protected String payment_breakdown_earlybird;
    @StringRes @NotNull protected String payment_breakdown_overdue;
    @StringRes @NotNull protected String payment_breakdown_discount;
    @StringRes @NotNull protected String payment_breakdown_rebate;
    @StringRes @NotNull protected String payment_breakdown_tax;
    @StringRes @NotNull protected String payment_breakdown_originalamt;

    /**
     * Maps a detail's symbol to a string resource id. HashMap lookup is case-sensitive, so "TAX"
     * misses this table and falls through to the type-based labels; "ic" and "zd" share one label.
     */
    private static final HashMap<String, Integer> calculationSymbolToDisplay = new HashMap<String, Integer>();
    static {
        calculationSymbolToDisplay.put("ic", R.string.payment_breakdown_discount);
        calculationSymbolToDisplay.put("zd", R.string.payment_breakdown_discount);
        calculationSymbolToDisplay.put("tax", R.string.payment_breakdown_tax);
        calculationSymbolToDisplay.put("hf", R.string.payment_breakdown_handling);
        calculationSymbolToDisplay.put("spf", R.string.payment_breakdown_shipping);
        calculationSymbolToDisplay.put("iq", R.string.payment_breakdown_rebate);
        calculationSymbolToDisplay.put("ebd", R.string.payment_breakdown_earlybird);
        calculationSymbolToDisplay.put("pnt", R.string.payment_breakdown_overdue);
        calculationSymbolToDisplay.put("prepnt", R.string.payment_breakdown_previousoverdue);
        calculationSymbolToDisplay.put("pa", R.string.payment_breakdown_paid);
    }

    /**
     * Current data; setData replaces it, and its discountList is filtered in place.
     */
    protected AmountAdjustCellData amountData;

    public AmountAdjustCell(PowaCellData cellData, Context context)
    {
        this(cellData, context, null);
    }

    /**
     * Casts cellData without a check, so any other PowaCellData subtype throws ClassCastException
     * here instead of failing the precondition in onCellDataChange.
     */
    public AmountAdjustCell(PowaCellData cellData, Context context, AttributeSet attrs)
    {
        super(context, attrs, -1, null, R.layout.layout_cell_middle_one_line, -1, null);
        this.amountData = (AmountAdjustCellData) cellData;
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Any other data type fails here before the cast; the middle box layout is switched before
        // binding through setData.
        Preconditions.checkArgument(cellData instanceof AmountAdjustCellData);
        AmountAdjustCellData acd = (AmountAdjustCellData) cellData;
        baseCellDelegate.setMiddleBoxLayout(R.layout.cell_amount_adjust);

        setData(acd);
    }

    /**
     * When withIcon is false, resId is ignored and -1 clears the left image.
     */
    public void setWithIcon(boolean withIcon, int resId){
        baseCellDelegate.setLeftBoxImage(withIcon ? resId : -1, null);
    }

    @Override
    public void setVisibility(int visibility) {
        // While the list is empty, any requested visibility becomes GONE, so an empty breakdown
        // can't be shown; amountData and its list must be non-null here.
        if (amountData.discountList.size() == 0) {
            super.setVisibility(GONE);
        }
        else {
            super.setVisibility(visibility);
        }
    }

    @AfterViews
    @Override
    protected void init()
    {
        // Rows stack top to bottom and the cell fills its parent; padding is 15dp left and right
        // and 5dp top and bottom, converted to pixels for the display density.
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.list_item_vst_gst_bg);

        int padding_left = DisplayUtils.convertDpToPixel(getContext(), 15);
        int padding_top = DisplayUtils.convertDpToPixel(getContext(), 5);
        int padding_right = DisplayUtils.convertDpToPixel(getContext(), 15);
        int padding_bottom = DisplayUtils.convertDpToPixel(getContext(), 5);
        setPadding(padding_left, padding_top, padding_right, padding_bottom);
        // Binds the data held since construction; init can run more than once, and updateUi clears
        // old rows first, so rows don't double up.
        setData(amountData);
    }

    /**
     * Stores the new data, removes details that have no symbol or are a zero "tax" entry, then
     * redraws. The list is edited in place, so the caller's own list loses these entries too.
     */
    public void setData(AmountAdjustCellData acd) {
        this.amountData = acd;
        // Filter out amount adjust details which are irrelevant to display
        for (int i = 0; i < acd.discountList.size(); i++)
        {
            CalculationDetail cd = acd.discountList.get(i);
            // compareTo treats 0 and 0.00 as the same zero, where equals would not; a tax detail
            // with a non-zero amount is kept.
            if ((cd.getSymbol() == null) ||
                (cd.getSymbol().equalsIgnoreCase("tax") && (cd.getAmount().compareTo(BigDecimal.ZERO) == 0)))
            {
                acd.discountList.remove(cd);
                // Steps back after a removal so the element that shifted into index i is still
                // checked. Example: [tax 0.00, ic -5] removes index 0, i becomes -1, the loop
                // raises it to 0, and ic is checked next.
                i -= 1;
            }
        }
        updateUi();
    }

    public void updateUi() {
        // Clears earlier rows so repeated calls don't stack duplicates.
        removeAllViews();

        // An empty list shows nothing, not even the original-amount row.
        if (amountData.discountList.size() == 0) {
            setVisibility(GONE);
        }
        else {
            // Add a line for original amount
            String desc = payment_breakdown_originalamt;
            // The original amount, formatted in the data's currency, always heads the list.
            String amount = FormatUtils.formatAmount(getContext(), amountData.currency, amountData.originalAmount, false, true);
            ViewGroup cell = (ViewGroup) inflate(getContext(), R.layout.cell_amount_adjust_item, null);
            ((TextView) cell.findViewById(R.id.cellDiscountDescription)).setText(desc);
            ((TextView) cell.findViewById(R.id.cellDiscountAmount)).setText(amount);
            addView(cell);

            // One row per remaining detail, in list order; the label depends on the detail and on
            // the sign of its amount.
            for (CalculationDetail cd : amountData.discountList) {
                cell = (ViewGroup) inflate(getContext(), R.layout.cell_amount_adjust_item, null);
                ((TextView) cell.findViewById(R.id.cellDiscountDescription)).setText(getBreakdownItemName(cd, cd.getAmount()));
                ((TextView) cell.findViewById(R.id.cellDiscountAmount)).setText(
                        FormatUtils.formatAmount(getContext(), amountData.currency, cd.getAmount(), false, true, true));
                addView(cell);
            }
            // Goes through the overridden setVisibility, which lets VISIBLE through because the
            // list is non-empty in this branch.
            setVisibility(VISIBLE);
        }
    }

    public AmountAdjustCellData getData() {
        return amountData;
    }

    /**
     * Picks a row label. A symbol found in the table wins. Otherwise the calculation type picks a
     * label, and with no type the detail's own name is used. The default discount label covers
     * everything else, including types not listed below and details with neither type nor name.
     */
    private String getBreakdownItemName(CalculationDetail cd, BigDecimal amount) {
        String amountAdjustItemDescription = payment_breakdown_discount;

        if (calculationSymbolToDisplay.get(cd.getSymbol()) != null) {
            return getContext().getString(calculationSymbolToDisplay.get(cd.getSymbol()));
        }
        else {
            // Unknown symbol: derive the label from the calculation type, else the name
            if (cd.getType() != null) {
                CalculationType calcType = cd.getType();
                if (calcType.equals(CalculationType.I)) {
                    amountAdjustItemDescription = payment_breakdown_rebate;
                }
                else if (calcType.equals(CalculationType.T)) {
                    // Only a strictly positive amount counts as overdue; zero or negative gives
                    // early-bird. Example: type T with -2.00 has signum -1, so the row is labelled
                    // early-bird.
                    amountAdjustItemDescription = amount.signum() == 1 ? payment_breakdown_overdue : payment_breakdown_earlybird;
                }
                else if (calcType.equals(CalculationType.P)) {
                    amountAdjustItemDescription = payment_breakdown_previousoverdue;
                }
                else if (calcType.equals(CalculationType.TAX)) {
                    amountAdjustItemDescription = payment_breakdown_tax;
                }
            }
            else if (cd.getName() != null) {
                amountAdjustItemDescription = cd.getName();
            }

            return amountAdjustItemDescription;
        }
    }
}
