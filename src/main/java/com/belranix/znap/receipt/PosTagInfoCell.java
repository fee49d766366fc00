/*
 * Shows a point-of-sale row for a tagged payment: the POS or merchant name, or a localized POS
 * type label when no name is known, plus the formatted amount when one exists. PosTagInfoCellData
 * holds the name, currency code and amount, built from a name, a Calculation or a
 * TransactionDetail. onCellDataChange copies that data into the cell_payment_info layout and hides
 * the second text line. customize sets a white container and an arrowed bottom separator once the
 * views exist.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
public class PosTagInfoCell extends PowaCell {

    public PosTagInfoCell(Context context) {
        this(context, null);
    }

    public PosTagInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.pos, null, R.layout.cell_payment_info, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Only PosTagInfoCellData is accepted. Unlike PosInfoCell there is no null check on the
        // name, because a null or empty name is replaced below.
        Preconditions.checkArgument(cellData instanceof PosTagInfoCellData);

        final PosTagInfoCellData data = (PosTagInfoCellData) cellData;

        final TextView tvLine1 = (TextView) findViewById(R.id.tvLine1);
        final TextView tvLine2 = (TextView) findViewById(R.id.tvLine2);
        final TextView tvAmount = (TextView) findViewById(R.id.tvAmount);

        String line1;

        String merchantName = data.getMerchantName();

        // TextUtils.isEmpty is true for both null and "", so a detail with neither a POS nor a
        // merchant name shows the tx_detail_label_type_pos string.
        if (TextUtils.isEmpty(merchantName)) {
            merchantName = getResources().getString(R.string.tx_detail_label_type_pos);
        }

        line1 = merchantName;

        tvLine1.setText(line1);

        // Amount
        BigDecimal amount = data.getAmount();
        // Currency.getInstance throws for a code that is not a valid ISO 4217 currency, so an
        // amount must come with its code. The name-only constructor sets neither, so it takes the
        // else branch.
        if (amount != null) {
            String currencyCode = data.getCurrency();
            Currency currency = Currency.getInstance(currencyCode);
            String line2 = FormatUtils.formatAmount(getContext(), currency, amount);
            tvAmount.setText(line2);
        } else {
            tvAmount.setVisibility(View.GONE);
        }

        tvLine2.setVisibility(View.GONE);
    }

    @AfterViews
    protected void customize() {
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
        this.setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
    }

    public static class PosTagInfoCellData extends PowaCellData {
        private String merchantName;
        private String currency;
        private BigDecimal amount;

        public PosTagInfoCellData(String posName) {
            this.merchantName = posName;
        }

        public PosTagInfoCellData(String merchant, Calculation calculation) {
            this.merchantName = merchant;
            this.currency = calculation.getCurrencyCode();
            this.amount = calculation.getOriginalAmount();
        }

        /**
         * The name prefers the POS name over the merchant name and may stay null. The amount is
         * the original amount from the detail's Calculation, not the subtotal that PosInfoCellData
         * uses.
         */
        public PosTagInfoCellData(TransactionDetail transactionDetail) {
            this.merchantName = transactionDetail.getPosName();
            if (this.merchantName == null) {
                this.merchantName = transactionDetail.getMerchantName();
            }

            if (this.merchantName == null) {
                this.merchantName = null;
            }

            this.currency = transactionDetail.getCurrencyCode();
            this.amount = transactionDetail.getCalculation().getOriginalAmount();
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
