/*
 * A receipt cell that shows when a bill payment is made, the scheduled date when there is one, and
 * an adjustment amount in its currency. onCellDataChange picks one of four label strings from the
 * PaymentScheduleCellData flags and formats the date and amount through FormatUtils. It then
 * colors the amount or hides it according to its sign. The label strings are @StringRes fields
 * that must be filled before the first bind, and customize sets the white background after view
 * injection.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Currency;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EView
public class PaymentScheduleCell extends PowaCell {
    /**
     * Each of the four labels is resolved from the string resource of the same name while the cell
     * is being constructed; onCellDataChange assumes all of them are already set.
     */
    @StringRes
    @NotNull
    protected String bill_payment_paydate_partial;
    @StringRes
    @NotNull
    protected String bill_payment_paydate_duedate;
    @StringRes
    @NotNull
    protected String bill_payment_paydate_now;
    @StringRes
    @NotNull
    protected String bill_payment_paydate_other;

    public PaymentScheduleCell(Context context) {
        this(context, null);
    }

    public PaymentScheduleCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.label_schedule, null, R.layout.cell_payment_schedule, Color.WHITE, null);
    }

    /**
     * Passing -1 clears the right image instead of setting one. The null check skips the call
     * while the delegate is not yet available.
     */
    public void displayRightIcon(boolean show) {
        if (baseCellDelegate != null) {
            baseCellDelegate.setRightBoxImage(show ? R.drawable.list_next : -1, null);
        }
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Any other data type is rejected here, before the cast below.
        Preconditions.checkArgument(cellData instanceof PaymentScheduleCellData);

        final TextView tvPayLabel, tvScheduleDate, tvAmount;

        tvPayLabel = (TextView) this.findViewById(R.id.tvPayLabel);
        tvScheduleDate = (TextView) this.findViewById(R.id.tvScheduleDate);
        tvAmount = (TextView) this.findViewById(R.id.tvAmount);

        final PaymentScheduleCellData paymentInfoCellData = (PaymentScheduleCellData) cellData;

        // The flags are tested in priority order: scheduled, then due date, then partial, with
        // "now" as the default. Example: scheduled=false, onDueDate=true, partial=true picks the
        // due-date label.
        String payLabel = bill_payment_paydate_now;
        if (paymentInfoCellData.isScheduled()) {
            payLabel = bill_payment_paydate_other;
        } else if (paymentInfoCellData.isOnDueDate()) {
            payLabel = bill_payment_paydate_duedate;
        } else if (paymentInfoCellData.isPartialPayment()) {
            payLabel = bill_payment_paydate_partial;
        }

        tvPayLabel.setText(payLabel);

        if (paymentInfoCellData.isScheduled()) {
            // The Long goes to DateFormat.format(Object), which treats a Number as epoch
            // milliseconds, so a scheduled entry needs a non-null date.
            final DateFormat dateFormat = FormatUtils.getDateFormat(getContext());
            String text = dateFormat.format(paymentInfoCellData.getScheduledDate());
            tvScheduleDate.setText(text);
            tvScheduleDate.setVisibility(View.VISIBLE);
        } else {
            tvScheduleDate.setVisibility(View.GONE);
        }

        final BigDecimal totalAmount = paymentInfoCellData.getAdjustmentAmount();
        final String code = paymentInfoCellData.getCurrencyCode();
        // Currency.getInstance throws for a null code or for one that is not an ISO 4217 code, so
        // the data must carry a valid code even when the amount is zero.
        final Currency currency = Currency.getInstance(code);
        // adjustmentAmount must be non-null, because signum is called on it below.
        String amount = FormatUtils.formatAmount(getContext(), currency, totalAmount, true, true, true);
        tvAmount.setText(amount);
        tvAmount.setVisibility(View.VISIBLE);

        // Positive adjustments are shown in red, negative ones in blue, zero is hidden
        if (totalAmount.signum() > 0) {
            tvAmount.setTextColor(getResources().getColor(R.color.color_text_red));
        } else if (totalAmount.signum() == 0) {
            // A zero amount is still formatted first and then hidden; its text color is left
            // unchanged.
            tvAmount.setVisibility(View.GONE);
        } else {
            tvAmount.setTextColor(getResources().getColor(R.color.color_text_blue));
        }
    }

    @AfterViews
    protected void customize() {
        // Runs after view injection; unlike PaymentInfoCell, it sets no bottom separator.
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
    }

    /**
     * onCellDataChange reads scheduledDate only when scheduled is true; isOnDueDate is fixed at
     * construction because it has no setter.
     */
    public static class PaymentScheduleCellData extends PowaCellData {
        private boolean scheduled;
        private boolean isOnDueDate;
        private boolean partialPayment;
        private Long scheduledDate;
        private BigDecimal adjustmentAmount;
        private String currencyCode;

        public PaymentScheduleCellData(boolean scheduled,
                                       boolean isOnDueDate,
                                       boolean partialPayment,
                                       Long schDate,
                                       BigDecimal adjustedAmount,
                                       String currencyCode) {
            super();
            this.scheduled = scheduled;
            this.isOnDueDate = isOnDueDate;
            this.partialPayment = partialPayment;
            this.scheduledDate = schDate;
            this.adjustmentAmount = adjustedAmount;
            this.currencyCode = currencyCode;
        }

        public boolean isScheduled() {
            return scheduled;
        }

        public void setScheduled(boolean scheduled) {
            this.scheduled = scheduled;
        }

        public boolean isPartialPayment() {
            return partialPayment;
        }

        public void setPartialPayment(boolean partialPayment) {
            this.partialPayment = partialPayment;
        }

        public Long getScheduledDate() {
            return scheduledDate;
        }

        public void setScheduledDate(Long scheduledDate) {
            this.scheduledDate = scheduledDate;
        }

        public BigDecimal getAdjustmentAmount() {
            return adjustmentAmount;
        }

        public void setAdjustmentAmount(BigDecimal adjustmentAmount) {
            this.adjustmentAmount = adjustmentAmount;
        }

        public boolean isOnDueDate() {
            return isOnDueDate;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }
    }
}
