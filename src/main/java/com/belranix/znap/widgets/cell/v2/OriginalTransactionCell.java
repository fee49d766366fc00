/*
 * Shows an original-transaction row. The constructor puts the receipt_refund_normal drawable on
 * the left and a one-line middle layout in the cell. On each data change, the middle box becomes
 * cell_original_transactions, and its three text views are filled from an
 * OriginalTransactionCellData. The reference prefix tx_detail_label_original_ref is not loaded
 * here; OriginalTransactionCell_ sets it from resources during construction, so it is ready before
 * any data arrives.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;

@EView
public class OriginalTransactionCell extends PowaCell {
    /**
     * Number of trailing characters of the transaction reference that the cell displays.
     */
    static final int RECEIPT_NUM = 10;

    /**
     * Prefix placed before the shortened reference. OriginalTransactionCell_ fills it from the
     * string resource of the same name.
     */
    @StringRes protected String tx_detail_label_original_ref;

    public OriginalTransactionCell(Context context) {
        this(context, null);
    }

    public OriginalTransactionCell(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.receipt_refund_normal, null,
                R.layout.layout_cell_middle_one_line, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Guards the cast below, which only works for OriginalTransactionCellData.
        Preconditions.checkArgument(cellData instanceof OriginalTransactionCellData);
        OriginalTransactionCellData originalTransactionCellData = (OriginalTransactionCellData) cellData;
        // Must come before setData, which finds its three TextViews by id inside this layout.
        baseCellDelegate.setMiddleBoxLayout(R.layout.cell_original_transactions);
        setData(originalTransactionCellData);
    }

    public void setWithIcon(boolean withIcon, int resId) {
        baseCellDelegate.setLeftBoxImage(withIcon ? R.drawable.receipt_pos_normal : -1,
                null);
    }

    private void setData(OriginalTransactionCellData originalTransactionCellData) {
        TextView cell_original_transaction_num;
        TextView cell_amount_text;
        TextView cell_request_type;

        cell_original_transaction_num = (TextView) findViewById(R.id.cell_original_transaction_num);
        cell_amount_text = (TextView) findViewById(R.id.cell_amount_text);
        cell_request_type = (TextView) findViewById(R.id.cell_request_type);

        // A null reference leaves the reference view with whatever text it already had.
        if (originalTransactionCellData.mTransactionRefNum != null) {
            String originalTransactionRefId = originalTransactionCellData.mTransactionRefNum;
            int length = originalTransactionRefId.length();
            // Only the last RECEIPT_NUM characters of the reference are shown
            if (length >= RECEIPT_NUM) {
                // For a 14-character reference, substring(4, 14) keeps the last 10 characters and
                // uppercases them. A 10-character reference is uppercased whole. A 7-character one
                // skips this branch and keeps its original case.
                originalTransactionRefId = originalTransactionRefId.substring(length - (RECEIPT_NUM), length).toUpperCase();
            }

            String originalTransactionRef = tx_detail_label_original_ref + originalTransactionRefId;
            cell_original_transaction_num.setText(originalTransactionRef);
        }

        // With no amount the view is hidden rather than emptied, and it is made visible again
        // whenever an amount is present.
        if (originalTransactionCellData.mAmount != null) {
            String amount = FormatUtils.formatAmount(getContext(), originalTransactionCellData.mCurrency, originalTransactionCellData.mAmount);
            cell_amount_text.setText(amount);
            cell_amount_text.setVisibility(View.VISIBLE);
        } else {
            cell_amount_text.setVisibility(View.GONE);
        }

        // As with the reference, a null request keeps the previous text.
        if (originalTransactionCellData.mRequest != null) {
            cell_request_type.setText(originalTransactionCellData.mRequest);
        }
    }
}
