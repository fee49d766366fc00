/*
 * Shows one bill as a cell with its bill number, account, formatted amount and an optional due
 * date that turns red when overdue. The nested data class builds those values from one of four
 * server models, turns the due date into epoch milliseconds and fixes the overdue flag against the
 * clock once, when it is constructed. onCellDataChange checks that the required values are present
 * before it fills any view. It then shows or hides the due-date row depending on whether a
 * millisecond value exists.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Billing;
import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.mobile.rs.component.Calculation;
import com.belranix.mobile.rs.component.ScheduledTransactionDetail;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.znap.R;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Currency;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;

import static com.belranix.util.Preconditions.checkArgument;
import static com.belranix.util.Preconditions.checkNotNull;

@EView
public class BillInfoCell extends PowaCell {

    private static final String TAG = BillInfoCell.class.getSimpleName();

    @StringRes
    protected String bill_payment_label_bill_no;
    /**
     * Colour resource ids, not colour values. They are resolved through getResources().getColor
     * each time a colour is applied.
     */
    private         int    normalcolorResId;
    private         int    alertcolorResId;

    public BillInfoCell(Context context) {
        this(context, null);
    }

    public BillInfoCell(Context context, AttributeSet attrs) {
        // Uses the billpayment drawable as the icon and cell_bill_info as the layout whose views
        // onCellDataChange looks up by id.
        super(context, attrs, R.drawable.billpayment, null, R.layout.cell_bill_info, -1, null);
        normalcolorResId = R.color.color_box_darkgrey;
        alertcolorResId = R.color.color_text_red;
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // All checks run before any view is changed, so a failing check leaves the cell's previous
        // content in place.
        checkArgument(cellData instanceof BillInfoCellData); // enforce data type of input
        checkNotNull(((BillInfoCellData) cellData).getBillNo());
        checkNotNull(((BillInfoCellData) cellData).getAmount());
        checkNotNull(((BillInfoCellData) cellData).getCurrency());
        checkNotNull(((BillInfoCellData) cellData).getBillAccount());

        BillInfoCellData data = (BillInfoCellData) cellData;
        TextView tvLine1 = (TextView) findViewById(R.id.tvLine1);
        TextView tvBillAccount = (TextView) findViewById(R.id.tvBillAccount);
        TextView tvDueDate = (TextView) findViewById(R.id.tvDueDate);
        TextView tvAmount = (TextView) findViewById(R.id.tvAmount);
        // Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO
        // 4217 currency.
        Currency currency = Currency.getInstance(data.getCurrency());
        String amountLine = FormatUtils.formatAmount(this.getContext(), currency, data.getAmount());
        // The label is joined directly to the bill number, so any separator must already be part
        // of the string resource.
        tvLine1.setText(bill_payment_label_bill_no + data.getBillNo());
        tvBillAccount.setText(data.getBillAccount());
        tvAmount.setText(amountLine);
        // The row's visibility depends on the millisecond value, not on the string. The schedule
        // constructors leave dueDate null when parsing fails, so that row stays hidden.
        if (data.getDueDate() != null) {
            String dueDateStr = data.getDueDateStr();
            try {
                // server date format -> display date format
                Date dueDate = FormatUtils.getServerDateFormat().parse(dueDateStr);
                dueDateStr = FormatUtils.getDateFormat(getContext()).format(dueDate);
            } catch (ParseException e) {
                Log.e(TAG, "error parsing due date format: " + dueDateStr);
            }
            tvDueDate.setText(dueDateStr);
            findViewById(R.id.ll_DueDate).setVisibility(View.VISIBLE);
            // Check if invoice/bill is overdued, if yes change warning to red
            int colorResId = data.isOverDue ? alertcolorResId : normalcolorResId;
            tvDueDate.setTextColor(getResources().getColor(colorResId));
        }
        else {
            findViewById(R.id.ll_DueDate).setVisibility(View.GONE);
        }
    }

    /**
     * Runs after the cell's views are bound, through onViewChanged and after setLayout.
     */
    @AfterViews
    protected void customize() {
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
    }

    /**
     * @param isAlert - if true, show text in red color. Else dark grey color.
     */
    public void setDueDateAlert(Boolean isAlert) {
        TextView tvDueDate = (TextView) findViewById(R.id.tvDueDate);
        int colorResId = isAlert ? alertcolorResId : normalcolorResId;
        tvDueDate.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * Immutable values for one cell. Each constructor reads a different server model, but all of
     * them produce a due date in epoch milliseconds and an overdue flag.
     */
    public static class BillInfoCellData extends PowaCellData {

        private String     billNo;
        /**
         * Epoch milliseconds, or null when the source had no due date or its string could not be
         * parsed.
         */
        private Long       dueDate;
        /**
         * Server-format string. It can be set while dueDate is null when parsing failed.
         */
        private String     dueDateStr;
        private BigDecimal amount;
        private String     currency;
        private String     billAccount;
        private boolean    isOverDue;

        /**
         * Validates the billing fields that onCellDataChange later requires, and takes the
         * currency separately. Overdue means strictly before now: a due time of 5000 ms against a
         * clock of 6000 ms gives true, and an equal time gives false.
         */
        public BillInfoCellData(Billing billing, String currencyCode) {
            checkNotNull(billing.getAccountNumber());
            checkNotNull(billing.getBillNumber());
            checkNotNull(billing.getBillAmount());
            checkNotNull(currencyCode);
            this.billNo = billing.getBillNumber();
            this.currency = currencyCode;
            this.amount = billing.getBillAmount();
            this.billAccount = billing.getAccountNumber();
            this.dueDateStr = billing.getDueDateStr();

            if (billing.getDueDate() == null) {
                this.dueDate = null;
                this.isOverDue = false; // We could not get the due date so we do not know if overdue
            }
            else {
                this.dueDate = DateTimeHelper.getInstance().getMobileUseDateInLong(billing.getDueDate());
                isOverDue = dueDate < System.currentTimeMillis();
            }
        }

        /**
         * Same rules as the billing constructor, but the currency comes from the transaction
         * detail itself and the bill values come from its billing part.
         */
        public BillInfoCellData(TransactionDetail transactionDetail) {
            checkNotNull(transactionDetail.getBilling().getAccountNumber());
            checkNotNull(transactionDetail.getBilling().getBillNumber());
            checkNotNull(transactionDetail.getBilling().getBillAmount());
            checkNotNull(transactionDetail.getCurrencyCode());
            this.billNo = transactionDetail.getBilling().getBillNumber();
            this.currency = transactionDetail.getCurrencyCode();
            this.amount = transactionDetail.getBilling().getBillAmount();
            this.billAccount = transactionDetail.getBilling().getAccountNumber();
            this.dueDateStr = transactionDetail.getBilling().getDueDateStr();

            if (transactionDetail.getBilling().getDueDate() == null) {
                this.dueDate = null;
                this.isOverDue = false; // We could not get the due date so we do not know if overdue
            }
            else {
                this.dueDate = DateTimeHelper.getInstance().getMobileUseDateInLong(transactionDetail.getBilling().getDueDate());
                isOverDue = dueDate < System.currentTimeMillis();
            }
        }

        /**
         * Fields are not checked here, so a missing bill number, amount, currency or account fails
         * later in onCellDataChange.
         */
        public BillInfoCellData(BillingSchedule billingSchedule) {
            checkNotNull(billingSchedule);
            this.billNo = billingSchedule.getBillNumber();
            this.currency = billingSchedule.getCurrencyCode();
            this.billAccount = billingSchedule.getBillAccountNumber();
            this.amount = billingSchedule.getAmount();
            if (billingSchedule.getDueDate() == null) {
                this.dueDate = null;
                this.isOverDue = false; // We could not get the due date so we do not know if overdue
            }
            else {
                try {
                    // Assigned before parsing, so the string is kept even if parsing throws.
                    this.dueDateStr = billingSchedule.getDueDate();
                    dueDate = FormatUtils.getServerDateFormat().parse(billingSchedule.getDueDate()).getTime();
                } catch (ParseException e) {
                    Log.d(TAG,"cannot parse date");
                }
                // The null check is needed because a failed parse leaves dueDate null, and
                // unboxing it would throw.
                isOverDue = dueDate != null && dueDate < System.currentTimeMillis();
            }
        }

        /**
         * billingSchedule must be non-null, because it supplies the account number and possibly
         * the currency.
         */
        public BillInfoCellData(BillingSchedule billingSchedule, ScheduledTransactionDetail scheduledTransactionDetail) {

            checkNotNull(scheduledTransactionDetail);
                this.billNo = scheduledTransactionDetail.getBillNo();
                Calculation calculation = scheduledTransactionDetail.getCalculation();
                // The calculation's currency takes precedence. The schedule's currency is only a
                // fallback when there is no calculation.
                if (calculation == null)
                    this.currency = billingSchedule.getCurrencyCode();
                else
                    this.currency = calculation.getCurrencyCode();
                this.billAccount = billingSchedule.getBillAccountNumber();
                // Uses the transaction's total amount, not the schedule's amount.
                this.amount = scheduledTransactionDetail.getTotalAmount();
                if (scheduledTransactionDetail.getDueDate() == null) {
                    this.dueDate = null;
                    this.isOverDue = false; // We could not get the due date so we do not know if overdue
                }
                else {
                    try {
                        this.dueDateStr = scheduledTransactionDetail.getDueDate();
                        this.dueDate = FormatUtils.getServerDateFormat().parse(scheduledTransactionDetail.getDueDate()).getTime();
                    } catch (ParseException e) {
                        Log.d(TAG,"cannot parse date");
                    }
                    this.isOverDue = dueDate != null && dueDate < System.currentTimeMillis();
            }
        }

        public String getBillNo() {
            return billNo;
        }

        public Long getDueDate() {
            return dueDate;
        }

        public String getDueDateStr() {
            return dueDateStr;
        }

        public String getCurrency() {
            return currency;
        }

        public String getBillAccount() {
            return billAccount;
        }

        public BigDecimal getAmount() {
            return amount;
        }

    }

}
