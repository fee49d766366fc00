/*
 * Shows an online payment row: a subtitle with the order id plus the formatted amount, on a white
 * background with an arrow separator. The nested data class carries the merchant reference, amount
 * and currency code, taken either from a payment-info response's calculation or from a transaction
 * detail. onCellDataChange builds the subtitle from two string resources and the reference,
 * formats the amount for the currency, and hides the amount view when the amount or currency is
 * null.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import java.math.BigDecimal;
import java.util.Currency;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class OnlinePaymentInfoCell extends PowaCell {

    public OnlinePaymentInfoCell(Context context) {
        this(context, null);
    }

    public OnlinePaymentInfoCell(Context context, AttributeSet attrs) {
        // Uses the online payment drawable and the payment info layout, which must hold tvLine1,
        // tvLine2 and tvAmount.
        super(context, attrs, R.drawable.onlinepayment, null, R.layout.cell_payment_info, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Checks the data type before the cast below.
        Preconditions.checkArgument(cellData instanceof OnlinePaymentInfoCellData);

        TextView tvLine1 = (TextView) findViewById(R.id.tvLine1);
        TextView tvLine2 = (TextView) findViewById(R.id.tvLine2);
        TextView tvAmount = (TextView) findViewById(R.id.tvAmount);

        OnlinePaymentInfoCellData data = (OnlinePaymentInfoCellData) cellData;

        // With prefix P, label L and reference R123, the subtitle becomes P, a space, then LR123.
        // No space is added between label and reference, and a null reference appears as the text
        // null.
        String line1 = getResources().getString(R.string.online_payment_subtitle_prefix);

        String orderIdLabel = getResources().getString(R.string.online_payment_completed_label_order_id);
        String orderId = orderIdLabel + data.getMerchantReference();

        line1 = line1 + " " + orderId;

        BigDecimal depositAmount = data.getAmount();
        String currencyCode = data.getCurrency();
        // Currency.getInstance throws on a null or unknown ISO 4217 code, so the data must carry a
        // valid code before it is bound.
        Currency currency = Currency.getInstance(currencyCode);

        String depositAmountString = FormatUtils.formatAmount(getContext(), currency, depositAmount);
        tvLine1.setText(line1);
        tvAmount.setText(depositAmountString);

        tvLine1.setVisibility(TextUtils.isEmpty(line1) ? View.GONE : View.VISIBLE);
        tvAmount.setVisibility((depositAmount == null || currency == null) ? View.GONE : View.VISIBLE);
    }

    @AfterViews
    protected void customize() {
        setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
    }

    /**
     * Holds the values the cell shows, fixed at construction.
     */
    public static class OnlinePaymentInfoCellData extends PowaCellData {

        private String merchantReference;
        private BigDecimal amount;
        private String currency;

        public OnlinePaymentInfoCellData(ZnapInfoResponse znapInfoResponse, String merchantReference) {
            // TODO why are there all these checks and preconditions the TD case
            //  does not require them ?
            Preconditions.checkNotNull(merchantReference);
            Preconditions.checkNotNull(znapInfoResponse.getCalculation());
            Preconditions.checkNotNull(znapInfoResponse.getCalculation().getCurrencyCode());
            Preconditions.checkNotNull(znapInfoResponse.getCalculation().getOriginalAmount());

            this.merchantReference = merchantReference;
            this.currency = znapInfoResponse.getCalculation().getCurrencyCode();
            this.amount = znapInfoResponse.getCalculation().getOriginalAmount();
        }

        /**
         * For a transaction detail, the name serves as the merchant reference and the subtotal as
         * the amount. Nothing here is null-checked, so a missing currency code only surfaces when
         * Currency.getInstance runs during binding.
         */
        public OnlinePaymentInfoCellData(TransactionDetail transactionDetail) {
            this.merchantReference = transactionDetail.getName();
            this.currency = transactionDetail.getCurrencyCode();
            this.amount = transactionDetail.getSubTotal();
        }

        public String getMerchantReference() {
            return merchantReference;
        }

        public String getCurrency() {
            return currency;
        }

        public BigDecimal getAmount() {
            return amount;
        }

    }

}
