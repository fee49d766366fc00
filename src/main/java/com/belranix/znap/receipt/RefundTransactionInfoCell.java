/*
 * Shows a refund's original transaction reference, refund amount and refund type in a cell. On
 * each data change, onCellDataChange takes a RefundTransactionCellData and fills the three text
 * views through update methods. Each update method calls a getter that formats its value. Missing
 * data or missing fields fall back to the empty-string constants, so the views are cleared rather
 * than left with old text. RefundTransactionCellData copies these four values out of a
 * TransactionDetail.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.core.type.RefundType;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.Utils;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;

import java.math.BigDecimal;
import java.util.Currency;

import org.androidannotations.annotations.EView;

@EView
public class RefundTransactionInfoCell extends PowaCell {

    /**
     * Empty fallbacks used when the reference, amount or type is missing; all three are empty
     * strings.
     */
    private static final String UNKNOWN_ORIGINAL_TRAN_REF_ID = "";
    private static final String UNKNOWN_REFUND_AMOUNT = "";
    private static final String UNKNOWN_REFUND_TYPE = "";
    /**
     * A single shared instance with every field null, used in place of null data so each getter
     * sees a non-null object.
     */
    private static final RefundTransactionCellData REFUND_TRANSACTION_CELL_DATA_NULL_OBJECT = new RefundTransactionCellData();

    public RefundTransactionInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.refund, null, R.layout.cell_refund_transaction_info, -1, null);
    }

    public RefundTransactionInfoCell(Context context) {
        super(context);
    }

    /**
     * Updates the reference first, then the amount, then the type, and only then calls the
     * superclass. The superclass gets the original data argument, not the substituted null object.
     */
    @Override
    public void onCellDataChange(BaseCellData data) {
        //Casting BaseCellData to my object
        RefundTransactionCellData transactionCellData = (RefundTransactionCellData) data;
        //Checking if object is null, if is, set null Object
        if (Utils.isNull(transactionCellData)) {
            // Falling back to the null object lets the three updates below run and blank their
            // fields instead of failing on a null cast result.
            transactionCellData = REFUND_TRANSACTION_CELL_DATA_NULL_OBJECT;
        }
        //Populating Original Transaction Ref Field
        updateOriginalTransactionRefField(transactionCellData);
        //Populating refund amount field
        updateRefundAmountField(transactionCellData);
        //Populating refund type field
        updateRefundTypeField(transactionCellData);
        super.onCellDataChange(data);
    }

    private void updateRefundTypeField(RefundTransactionCellData transactionCellData) {
        TextView refundType = (TextView) findViewById(R.id.refundType);
        refundType.setText(getStringLocalizedMessageForRefundType(transactionCellData));
    }

    private void updateRefundAmountField(RefundTransactionCellData transactionCellData) {
        TextView refundAmount = (TextView) findViewById(R.id.refundAmount);
        refundAmount.setText(getRefundAmountValue(transactionCellData));
    }

    private void updateOriginalTransactionRefField(RefundTransactionCellData transactionCellData) {
        TextView originalTransactionRefId = (TextView) findViewById(R.id.originalTransactionRefId);
        originalTransactionRefId.setText(getTransactionRefIdValue(transactionCellData));
    }

    /**
     * The shown result is the localized label followed by the last 10 characters of the reference,
     * upper-cased. A null reference becomes the empty constant, so only the label appears.
     */
    private String getTransactionRefIdValue(RefundTransactionCellData transactionCellData) {
        verifyRefundTransactionCellData(transactionCellData);
        String originalTransactionRefId = transactionCellData.getOriginalTransactionRef();
        originalTransactionRefId = (Utils.isNull(transactionCellData.getOriginalTransactionRef())) ? UNKNOWN_ORIGINAL_TRAN_REF_ID : originalTransactionRefId;

        // Math.max keeps the start index at 0 or above: for "tx42" (length 4) it is max(0, -6) =
        // 0, giving "TX42". For "abcdef1234567890" (length 16) it is 6, giving "1234567890".
        int length = originalTransactionRefId.length();
        // Show at most the last 10 characters of the reference
        String refToDisplay = originalTransactionRefId.substring(Math.max(0, length - 10), length).toUpperCase();
        return getResources().getString(R.string.tx_detail_label_original_ref) + refToDisplay;
    }

    private String getRefundAmountValue(RefundTransactionCellData transactionCellData) {
        verifyRefundTransactionCellData(transactionCellData);
        String currencyCode = transactionCellData.getCurrency();
        // Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO
        // 4217 currency; only a null code is turned into a null currency here.
        Currency currency = (currencyCode == null) ? null : Currency.getInstance(currencyCode);
        BigDecimal amount = transactionCellData.getRefundAmount();
        // Formats only when both the currency and the amount are present; if either is missing,
        // the field shows the empty constant.
        String formattedAmount = (!Utils.isNull(currency) && !Utils.isNull(amount)) ?
                FormatUtils.formatAmount(getContext(), currency, amount) :
                UNKNOWN_REFUND_AMOUNT;
        return formattedAmount;
    }

    private String getStringLocalizedMessageForRefundType(RefundTransactionCellData transactionCellData) {
        verifyRefundTransactionCellData(transactionCellData);
        String refundTypeStringRepresentation = UNKNOWN_REFUND_TYPE;
        RefundType refundType = transactionCellData.getRefundType();
        // The switch below would throw on a null enum, so null returns the empty constant first.
        if (refundType == null) {
            return refundTypeStringRepresentation;
        }
        // Only N and M have labels. Any other RefundType value keeps the empty constant.
        switch (refundType) {
            case N: //Normal
                refundTypeStringRepresentation = getResources().getString(R.string.tx_detail_label_type_refund);
                break;
            case M: //Manual
                refundTypeStringRepresentation = getResources().getString(R.string.tx_detail_label_type_manual_refund);
                break;
        }
        return refundTypeStringRepresentation;
    }

    /**
     * Called at the start of each value getter. Because onCellDataChange swaps null for the null
     * object, the data passed in from there is never null.
     */
    private void verifyRefundTransactionCellData(RefundTransactionCellData transactionCellData) {
        String message = "RefundTransactionCellData can't be null to correctly set field's value!!!";
        Preconditions.checkNotNull(transactionCellData, message);
    }

    /*
    * Wrapper class to pass data to be inserted in the cell.
    * */
    public static class RefundTransactionCellData extends PowaCellData {

        /**
         * All four stay null when the no-argument constructor is used, as for the shared null
         * object.
         */
        private String originalTransactionRef;
        private BigDecimal refundAmount;
        private String currency;
        private RefundType refundType;

        /**
         * Copies the reference, total, currency code and refund type out of the detail once. Later
         * changes to the detail are not seen by this object.
         */
        public RefundTransactionCellData(TransactionDetail transactionDetail) {
            String message = "Transaction detail can't be null. Can't not create TransactionCellData object!!!";
            Preconditions.checkNotNull(transactionDetail, message);
            this.originalTransactionRef = transactionDetail.getOriginalTxRef();
            this.refundAmount = transactionDetail.getTotal();
            this.currency = transactionDetail.getCurrencyCode();
            this.refundType = transactionDetail.getRefundType();
        }

        /**
         * Leaves all fields null, so a cell showing this data has only the reference label and
         * empty amount and type.
         */
        public RefundTransactionCellData() {
        }

        public RefundType getRefundType() {
            return refundType;
        }

        public String getCurrency() {
            return currency;
        }

        public BigDecimal getRefundAmount() {
            return refundAmount;
        }

        public String getOriginalTransactionRef() {
            return originalTransactionRef;
        }
    }
}
