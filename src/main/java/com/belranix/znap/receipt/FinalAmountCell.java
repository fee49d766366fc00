/*
 * Cell that shows a final payment amount formatted in its currency. onCellDataChange accepts only
 * a FinalAmountCellData with a non-null amount and currency. It turns the currency code into a
 * Currency and writes the formatted amount into tvAmount. customize gives the cell a
 * line-with-arrow bottom separator and a white container. FinalAmountCellData takes its amount and
 * currency from a calculation, a billing schedule, or a checkout calculation from another API.
 * With a list of invoice coupons, it also adjusts the amount by each coupon's amount.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class FinalAmountCell extends PowaCell {

    public FinalAmountCell(Context context) {
        this(context, null);
    }

    public FinalAmountCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.label_amount_normal, null, R.layout.cell_payment_final_amount, -1, null);
    }

    @Override
    public void onCellDataChange(final BaseCellData cellData) {
        // All checks run before any view lookup, so bad data fails without partly updating the
        // cell.
        Preconditions.checkArgument(cellData instanceof FinalAmountCellData);
        Preconditions.checkNotNull(((FinalAmountCellData) cellData).getAmount());
        Preconditions.checkNotNull(((FinalAmountCellData) cellData).getCurrency());

        TextView tvAmount = (TextView) findViewById(R.id.tvAmount);


        FinalAmountCellData finalAmountCellData = (FinalAmountCellData) cellData;

        BigDecimal amount = finalAmountCellData.getAmount();
        String currencyCode = finalAmountCellData.getCurrency();
        // Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO
        // 4217 currency.
        Currency currency = Currency.getInstance(currencyCode);

        String line2 = FormatUtils.formatAmount(getContext(), currency, amount);

        tvAmount.setText(line2);
    }

    @AfterViews
    protected void customize() {
        this.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
        this.baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
    }


    public static class FinalAmountCellData extends PowaCellData {


        private BigDecimal amount;
        private String currency;


        public FinalAmountCellData(Calculation calculation) {
            amount = calculation.getFinalAmount();
            currency = calculation.getCurrencyCode();
        }
        public FinalAmountCellData(Calculation calculation, List<Coupon> invoiceCoupons) {
            this(calculation);

            if(invoiceCoupons != null) {
                for(Coupon coupon : invoiceCoupons) {
                    if(coupon.getCalculationDetail().getAmount() != null) {
                        // Each coupon amount is added and the running total is clamped at zero
                        // after every step. For example, a final amount of 10.00 with coupons of
                        // -4.00 and -8.00 gives 6.00, then max(-2.00, 0) = 0. Because of the
                        // per-step clamp, order matters: 10 with -12 then +5 ends at 5, not 3.
                        // Coupons with a null amount are skipped, and a null list leaves the
                        // amount unchanged.
                        amount = amount.add(coupon.getCalculationDetail().getAmount()).max(BigDecimal.ZERO);
                    }
                }
            }
        }


        public FinalAmountCellData(BillingSchedule billingSchedule) {
            amount = billingSchedule.getAmount();
            currency = billingSchedule.getCurrencyCode();
        }


        public FinalAmountCellData(com.sellatia.api.mobile.model.checkout.datatype.Calculation calculation) {
            // The value is converted to BigDecimal, so every constructor leaves amount in the same
            // type.
            amount = new BigDecimal(calculation.getFinalAmount());
            currency = calculation.getCurrencyCode();
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }


    }

}
