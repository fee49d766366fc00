/*
 * Lists a payment breakdown: a first row with the original amount, then one row per adjustment in
 * the data's discount list, each labelled and formatted in the data's currency. After the views
 * are bound, init sets layout, background and padding and passes the data to setData, which prunes
 * the list and calls updateUi to rebuild every row. The cell hides itself whenever the list is
 * empty, both in updateUi and through its setVisibility override.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.mobile.rs.type.CalculationType;
import com.belranix.znap.core.R;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.core.util.FormatUtils;

import java.math.BigDecimal;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(resName = "cell_amount_adjust")
public class AmountAdjustCell extends ZnapListCell {

    /**
     * Maps a calculation symbol to a label resource. The lookup is case-sensitive, and both "ic"
     * and "zd" give the discount label.
     */
    private static final HashMap<String, Integer> calculationSymbolToDisplay = new HashMap<String, Integer>();

    @StringRes
    protected @NotNull
    String payment_breakdown_discount;
    @StringRes
    protected @NotNull
    String payment_breakdown_tax;
    @StringRes
    protected @NotNull
    String payment_breakdown_rebate;
    @StringRes
    protected @NotNull
    String payment_breakdown_overdue;
    @StringRes
    protected @NotNull
    String payment_breakdown_previousoverdue;
    @StringRes
    protected @NotNull
    String payment_breakdown_earlybird;
    @StringRes
    protected @NotNull
    String payment_breakdown_originalamt;

    /**
     * Reassigned by setData; the constructor's cast requires an AmountAdjustCellData.
     */
    protected AmountAdjustCellData amountData;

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

    public AmountAdjustCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public AmountAdjustCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        amountData = (AmountAdjustCellData) data;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any requested visibility becomes GONE while the list is empty, so callers cannot show an
        // empty breakdown.
        if (amountData.discountList.size() == 0) { // nothing to show
            super.setVisibility(View.GONE);
        } else {
            super.setVisibility(visibility);
        }
    }

    @AfterViews
    protected void init() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        setBackgroundResource(R.drawable.list_item_vst_gst_bg);

        // Padding is 15 dp left and right and 5 dp top and bottom, converted to pixels for the
        // screen density.
        int pl = DisplayUtils.convertDpToPixel(getContext(), 15); // dp to px
        int pt = DisplayUtils.convertDpToPixel(getContext(), 5); // dp to px
        int pr = DisplayUtils.convertDpToPixel(getContext(), 15); // dp to px
        int pb = DisplayUtils.convertDpToPixel(getContext(), 5); // dp to px

        setPadding(pl, pt, pr, pb);

        // Passes the constructor's data through setData, so pruning and row building happen only
        // once the views exist.
        setData(amountData);
    }

    public void setData(AmountAdjustCellData _amountData) {

        amountData = _amountData;

        for (int i = 0; i < amountData.discountList.size(); i++) {
            CalculationDetail tmpcal = amountData.discountList.get(i);

            // Entries are removed from the data's own list object, so the list the caller passed
            // in changes too. A tax entry is dropped only when its amount compares equal to zero,
            // so 0.00 counts. The tax symbol match ignores case.
            if (tmpcal.getSymbol() == null
                    || (tmpcal.getSymbol().equalsIgnoreCase("tax") && tmpcal.getAmount().compareTo(BigDecimal.ZERO) == 0)) {
                // drop entries without a symbol and zero tax entries
                amountData.discountList.remove(tmpcal);
                // Stepping back keeps the next entry from being skipped. With [tax 0, discount 5],
                // removing index 0 shifts the discount to index 0; i goes to -1 and then back to
                // 0.
                i--;
            }
        }

        updateUi();
    }

    public void updateUi() {

        // remove all views
        removeAllViews();

        if (amountData.discountList.size() == 0) { // nothing to show
            setVisibility(View.GONE);
        } else {
            CalculationDetail tmpcal = null;
            // The first row always shows the original amount using the five-argument formatAmount;
            // the adjustment rows below use the six-argument form.
            String titleString = payment_breakdown_originalamt;
            String amountString = FormatUtils.formatAmount(getContext(), amountData.currency,
                    amountData.originalAmount, false, true);
            // A fresh item view is inflated without a parent for each row and then added to this
            // cell.
            ViewGroup tmppl = (ViewGroup) inflate(getContext(), R.layout.cell_amount_adjust_item, null);
            ((TextView) tmppl.findViewById(R.id.cellDiscountDescription)).setText(titleString);
            ((TextView) tmppl.findViewById(R.id.cellDiscountAmount)).setText(amountString);
            addView(tmppl);
            // original amount added, now the adjustments

            for (int j = 0; j < amountData.discountList.size(); j++) {
                tmpcal = amountData.discountList.get(j);
                tmppl = (ViewGroup) inflate(getContext(), R.layout.cell_amount_adjust_item, null);
                titleString = getBreakdownItemName(tmpcal, tmpcal.getAmount());
                amountString = FormatUtils.formatAmount(getContext(), amountData.currency,
                        tmpcal.getAmount(), false, true, true);
                ((TextView) tmppl.findViewById(R.id.cellDiscountDescription)).setText(titleString);
                ((TextView) tmppl.findViewById(R.id.cellDiscountAmount)).setText(amountString);
                addView(tmppl);
            }

            // Goes through the setVisibility override, which allows VISIBLE here because the list
            // is non-empty.
            setVisibility(View.VISIBLE);
        }
    }

    public AmountAdjustCellData getData() {
        return amountData;
    }

    private String getBreakdownItemName(CalculationDetail cd, BigDecimal basicAmt) {
        String itemName;

        // Labels are resolved in this order: symbol table, then type, then the entry's own name,
        // then the discount label. For type T the sign decides: +5 gives overdue, while -5 and 0
        // both give early bird, because only signum 1 means overdue.
        if (calculationSymbolToDisplay.get(cd.getSymbol()) != null) {
            itemName = (getContext().getString(calculationSymbolToDisplay.get(cd.getSymbol())));
        } else if (cd.getType() != null) {
            CalculationType type = cd.getType();

            if (type.equals(CalculationType.I)) {
                itemName = payment_breakdown_rebate;
            } else if (type.equals(CalculationType.T)) {
                if (basicAmt.signum() == 1)
                    itemName = payment_breakdown_overdue;
                else
                    itemName = payment_breakdown_earlybird;
            } else if (type.equals(CalculationType.P)) {
                itemName = payment_breakdown_previousoverdue;
            } else if (type.equals(CalculationType.TAX)) {
                itemName = payment_breakdown_tax;
            } else {
                // Any type other than I, T, P or TAX falls back to the discount label.
                itemName = payment_breakdown_discount;
            }
        } else if (cd.getName() != null) {
            itemName = (cd.getName());
        } else {
            itemName = payment_breakdown_discount;
        }

        return itemName;
    }
}
