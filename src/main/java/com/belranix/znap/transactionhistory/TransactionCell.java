/*
 * Renders one transaction row. onCellDataChange takes a TransactionCellData that wraps a
 * Transaction, formats its date, status, merchant, amount and card type, and writes them into the
 * views of the row layout. The status text is then coloured through getColorResourceId from the
 * same consumer status. TransactionCellData is the holder the list hands to each cell.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Transaction;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.transaction.ConsumerTxStatusDTO;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.util.StatusUtils;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;

import java.util.Currency;

import org.androidannotations.annotations.EView;

@EView
public class TransactionCell extends PowaCell {

    public TransactionCell(Context context, AttributeSet attrs) {
        // Passes the row layout to the base cell; the -1 and null arguments go to PowaCell
        // unchanged.
        super(context, attrs, -1, null, R.layout.cell_transaction_history_item, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData baseCellData) {
        // Rejects any other cell data type before the casts below, and a holder whose transaction
        // is null, because every later step dereferences that transaction.
        Preconditions.checkArgument(baseCellData instanceof TransactionCellData);
        Preconditions.checkNotNull(((TransactionCellData) baseCellData).getTransaction()); //Sanity

        TextView tvTransactionDate = (TextView) findViewById(R.id.tvTransactionDate);
        TextView tvTransactionStatus = (TextView) findViewById(R.id.tvTransactionStatus);
        TextView tvMerchantName = (TextView) findViewById(R.id.tvMerchantName);
        TextView tvTransactionAmount = (TextView) findViewById(R.id.tvTransactionAmount);

        ImageView ivCardImage = (ImageView) findViewById(R.id.ivCardImage);

        TransactionCellData txCellData = (TransactionCellData) baseCellData;
        Transaction transaction = txCellData.getTransaction();

        final String formattedDate = DateTimeHelper.getInstance().getMobileUseFormattedDate(getContext(), transaction.getRecordTs());

        String txStatus = StatusUtils.getConsumerTxStatus(transaction.getConsumerTxStatus(), getContext());

        final String formattedCardId = transaction.getExtAcctCardAlias()
                + " "
                + transaction.getExtAcctLastFourNum();

        String amountText;

        final String merchantName = transaction.getMerchantName();
        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency and NullPointerException for null, so the transaction must carry a valid
        // currency code.
        final Currency currency = Currency.getInstance(transaction.getCurrency());
        // A null refund flag counts as false, so only an explicit true adds the "+ " prefix; a
        // refund of 12.50 shows as "+ " followed by the formatted 12.50.
        final String refund = (transaction.getRefundTx() == null || !transaction.getRefundTx()) ? "" : "+ ";
        final String myFormattedAmount = FormatUtils
                .formatAmount(getContext(), currency, transaction.getAmount());

        amountText = refund + myFormattedAmount;

        // The card image takes two lookups: the external card type string becomes an AccountType,
        // which then gives the drawable resource id.
        AccountType accountType = CreditCard.getAccountType(transaction.getExtAcctCardType());

        final int cardImageResId = CreditCard.getCardTypeNormalResId(accountType);

        tvTransactionDate.setText(formattedDate);
        tvTransactionStatus.setText(txStatus);
        tvMerchantName.setText(merchantName);
        tvTransactionAmount.setText(amountText);

        ivCardImage.setImageResource(cardImageResId);

        tvTransactionStatus.setTextColor(getResources().getColor(getColorResourceId(transaction.getConsumerTxStatus())));
    }

    private AccountType getAccountType(String extAcctCardType) {
        return AccountType.MASTER;
    }

    /**
     * Statuses V and F fall through to red, P gives orange, and every other status gives blue; a
     * null status throws NullPointerException when the switch runs.
     */
    private static int getColorResourceId(ConsumerTxStatusDTO consumerTxStatusDTO) {
        switch (consumerTxStatusDTO) {
            case V: // passthrough
            case F:
                return R.color.color_text_red;
            case P:
                return R.color.color_text_orange;
            default:
                return R.color.color_text_blue;
        }
    }

    /**
     * Mutable holder that pairs a Transaction with PowaCellData; the setter lets one holder be
     * rebound, and the null check happens only when the cell binds it.
     */
    public static class TransactionCellData extends PowaCellData {

        private Transaction transaction;

        public TransactionCellData(Transaction transaction) {
            this.transaction = transaction;
        }

        public Transaction getTransaction() {
            return transaction;
        }

        public void setTransaction(Transaction transaction) {
            this.transaction = transaction;
        }
    }

}
