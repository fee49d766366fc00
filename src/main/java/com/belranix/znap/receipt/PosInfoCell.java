/*
 * Shows a point-of-sale row in a receipt: the merchant or POS name on the first line and, when
 * known, a formatted amount, with the second text line always hidden. PosInfoCellData holds the
 * name, currency code and amount, which can come from a plain name, from a Calculation or from a
 * TransactionDetail. onCellDataChange copies that data into the views of the cell_payment_info
 * layout. customize runs after the views exist and gives the cell a white container and an arrowed
 * bottom separator.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Calculation;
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
public class PosInfoCell extends PowaCell {

    public PosInfoCell(Context context) {
        this(context, null);
    }

    public PosInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.pos, null, R.layout.cell_payment_info, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Any data type other than PosInfoCellData fails here, and a null merchant name fails
        // before any view is changed. The TransactionDetail constructor never produces a null
        // name.
        Preconditions.checkArgument(cellData instanceof PosInfoCellData);
        Preconditions.checkNotNull(((PosInfoCellData) cellData).merchantName);

        final PosInfoCellData data = (PosInfoCellData) cellData;

        final TextView tvLine1 = (TextView) findViewById(R.id.tvLine1);
        final TextView tvLine2 = (TextView) findViewById(R.id.tvLine2);
        final TextView tvAmount = (TextView) findViewById(R.id.tvAmount);

        String line1;

        String merchantName = data.getMerchantName();

        line1 = merchantName;

        tvLine1.setText(line1);

        // Amount
        BigDecimal amount = data.getAmount();
        // The currency is looked up only when there is an amount, because Currency.getInstance
        // throws for a code that is not a valid ISO 4217 currency. The name-only constructor
        // leaves both currency and amount null, so it skips this branch. VISIBLE is set explicitly
        // because an earlier bind on the same cell may have hidden the view.
        if (amount != null) {
            String currencyCode = data.getCurrency();
            Currency currency = Currency.getInstance(currencyCode);
            String line2 = FormatUtils.formatAmount(getContext(), currency, amount);
            tvAmount.setText(line2);
            tvAmount.setVisibility(View.VISIBLE);
        } else {
            // tvAmount stays hidden until data with an amount is bound again.
            tvAmount.setVisibility(View.GONE);
        }

        // This cell uses only the first text line and the amount.
        tvLine2.setVisibility(View.GONE);
    }

    @AfterViews
    protected void customize() {
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
        this.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
    }

    public static class PosInfoCellData extends PowaCellData {
        private String merchantName;
        private String currency;
        private BigDecimal amount;

        public PosInfoCellData(String posName) {
            this.merchantName = posName;
        }

        public PosInfoCellData(String merchant, Calculation calculation) {
            this.merchantName = merchant;
            this.currency = calculation.getCurrencyCode();
            this.amount = calculation.getOriginalAmount();
        }

        /**
         * The name falls back from the POS name to the merchant name and finally to an empty
         * string, so the null check in onCellDataChange passes on this path. The amount here is
         * the subtotal, while the Calculation constructor uses the original amount.
         */
        public PosInfoCellData(TransactionDetail transactionDetail) {
            this.merchantName = transactionDetail.getPosName();
            if (this.merchantName == null) {
                this.merchantName = transactionDetail.getMerchantName();
            }

            if (this.merchantName == null) {
                this.merchantName = "";
            }

            this.currency = transactionDetail.getCurrencyCode();
            this.amount = transactionDetail.getSubTotal();
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getCurrency() {
            return currency;
        }

        public BigDecimal getAmount() {
            return amount;
        }
    }
}
