/*
 * Renders a payment calculation as a receipt block. The subtotal comes from the original amount,
 * the total from the final amount, and each nonzero breakdown line gets one inflated row.
 * onCellDataChange reads the bound BreakdownCellData's calculation and merchant country code,
 * writes both totals and rebuilds the row container from scratch. A null or empty breakdown list
 * clears the rows and hides the whole cell, while a null calculation leaves the view as it was.
 * The nested data class accepts either of two calculation models and converts the second through
 * EntityConverter.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.CalculationDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.MessageUtils;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;
import com.sellatia.api.mobile.util.EntityConverter;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class BreakdownCell extends PowaCell {

    /**
     * Passes null attributes to the two-argument constructor, so both paths share the same layout
     * and white background setup.
     */
    public BreakdownCell(Context context) {
        this(context, null);
    }

    public BreakdownCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.cell_payment_breakdown, -1, null);

        setCellBackgroundColor(Color.WHITE);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Fails fast when bound with any other cell data type; the cast below relies on this
        // check.
        Preconditions.checkArgument(cellData instanceof BreakdownCellData);

        BreakdownCellData data = (BreakdownCellData) cellData;
        Calculation calculation = data.getCalculation();
        String mcc = data.getMerchantCountryCode();

        if (calculation != null) {
            
            List<CalculationDetail> breakdowns = calculation.getBreakdowns();
            
            // Only a non-empty breakdown list shows the cell, so a calculation with no lines is
            // hidden rather than showing its totals alone.
            if (breakdowns != null && breakdowns.size() > 0) {

                // Currency.getInstance throws for a null or non-ISO 4217 code, so a calculation
                // without a valid currency code fails here before any text is set.
                Currency currency = Currency.getInstance(calculation.getCurrencyCode());
                BigDecimal originalAmount = calculation.getOriginalAmount();
                BigDecimal finalAmount = calculation.getFinalAmount();


                String subTotal = FormatUtils.formatAmount(getContext(), currency,
                        originalAmount, false, true, false);
                String total = FormatUtils.formatAmount(getContext(), currency,
                        finalAmount, false, true, false);

                TextView tvSubTotal = (TextView) findViewById(R.id.tvSubTotal);
                tvSubTotal.setText(subTotal);
                
                TextView tvTotal = (TextView) findViewById(R.id.tvTotalAmount);
                tvTotal.setText(total);

                // Visibility is set back explicitly because an earlier bind with no breakdowns may
                // have left the cell GONE.
                this.setVisibility(View.VISIBLE);

                LinearLayout breakdownItems = (LinearLayout) findViewById(R.id.breakdownItems);
                // The cell can be rebound, and without this clear the rows from the previous
                // calculation would stay above the new ones.
                breakdownItems.removeAllViews();
                displayBreakdownItems(breakdownItems, breakdowns, currency, mcc);

                
            } else {
                // breakdowns might be removed, in this case we have to clean up the layout
                LinearLayout breakdownItems = (LinearLayout) findViewById(R.id.breakdownItems);
                breakdownItems.removeAllViews();
                this.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates list_item_breakdown once per displayable detail, in list order, with attachToRoot
     * false so that addView decides placement. Each row's description comes from MessageUtils,
     * keyed by the detail's symbol and mcc.
     */
    private void displayBreakdownItems(LinearLayout breakdownItems, List<CalculationDetail> breakdowns, Currency currency, String mcc) {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        int breakdownItemIndex = 0;
        
        for (CalculationDetail breakdown : breakdowns) {
            
            // Null details and null or zero amounts are skipped, so a list holding only zero lines
            // shows both totals with no rows beneath them.
            if (checkBreakdownIsDisplayable(breakdown)) {
                
                View itemView = layoutInflater.inflate(R.layout.list_item_breakdown, breakdownItems, false);

                TextView tvItemDescription = (TextView) itemView.findViewById(R.id.tvItemDescription);
                TextView tvItemAmount = (TextView) itemView.findViewById(R.id.tvItemAmount);
                
                String itemDescription = MessageUtils.getCalculationItemDescription(getContext(), breakdown.getSymbol(), mcc);
                tvItemDescription.setText(itemDescription);
                
                BigDecimal amount = breakdown.getAmount();
                
                if (amount != null) {
                    
                    // Only negative amounts ask for a minus sign: a discount of -5.00 passes true,
                    // and a fee of 2.50 passes false.
                    boolean useMinusSignIfNegative = (amount.signum() < 0);
                    
                    String itemAmount = FormatUtils.formatAmount(getContext(), currency, amount,
                            false, true, useMinusSignIfNegative);

                    tvItemAmount.setText(itemAmount);
                }

                breakdownItems.addView(itemView);

                breakdownItemIndex++;
            }
        }
    }

    /**
     * Runs once the views are in place, making the container white and removing the bottom
     * separator that PowaCell would otherwise draw.
     */
    @AfterViews
    protected void customize() {
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
        setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
    }
    
    /**
     * Utility Method to check if an breakdown should be displayed
     * At the moment breakdown items with no amount or with amount ZERO are NOT displayed
     */

    private boolean checkBreakdownIsDisplayable(CalculationDetail calculationDetail) {
        // Uses compareTo rather than equals so that scale is ignored: 0.00 compared with ZERO
        // gives 0 and is hidden, whereas 0.00.equals(ZERO) is false and would show a zero row.
        return (calculationDetail != null
                && calculationDetail.getAmount() != null
                && !(calculationDetail.getAmount().compareTo(BigDecimal.ZERO) == 0));
    }

    /**
     * Holds the calculation and mcc for a single bind. A null calculation is allowed, and
     * onCellDataChange then treats the bind as having nothing to draw.
     */
    public static class BreakdownCellData extends PowaCellData {
        
        private Calculation calculation;
        private String mcc;

        public BreakdownCellData(Calculation calculation, String mcc) {
            this.calculation = calculation;
            this.mcc = mcc;
        }


        /**
         * Converts the checkout model through EntityConverter and maps a null mcc to the empty
         * string, whereas the first constructor stores mcc exactly as given, including null.
         */
        public BreakdownCellData(com.sellatia.api.mobile.model.checkout.datatype.Calculation calculation, String mcc) {
          this.calculation = EntityConverter.convertCalculation(calculation);
          this.mcc = (mcc == null) ? "" : mcc;
        }

        public Calculation getCalculation() {
            return calculation;
        }

        public String getMerchantCountryCode() {
            return mcc;
        }
        
        public void setCalculation(Calculation calculation) {
          this.calculation = calculation;
        }
        

    }

}
