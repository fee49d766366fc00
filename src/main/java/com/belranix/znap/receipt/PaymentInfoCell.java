/*
 * A receipt cell that shows a first text line, an optional second line, an optional amount and a
 * left image, all taken from a PaymentInfoCellData. onCellDataChange looks up the three text views
 * in the cell_payment_info layout passed to PowaCell and fills them. customize runs after view
 * injection and sets a white container background and an arrow separator. The nested data class
 * can be built from raw values or from a Checkin.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.mobile.rs.component.Checkin;
import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class PaymentInfoCell extends PowaCell {

    public PaymentInfoCell(Context context) {
        this(context, null);
    }

    /**
     * The single-argument constructor delegates here; the drawable, the layout and the white color
     * are passed unchanged to PowaCell.
     */
    public PaymentInfoCell(Context context, AttributeSet attrs) {
        super(
                context,
                attrs,
                R.drawable.pos,
                null,
                R.layout.cell_payment_info,
                Color.WHITE,
                null
        );

    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        final TextView tvLine1, tvLine2, tvAmount;

        tvLine1 = (TextView) this.findViewById(R.id.tvLine1);
        tvLine2 = (TextView) this.findViewById(R.id.tvLine2);
        tvAmount = (TextView) this.findViewById(R.id.tvAmount);

        // The cast is unchecked, so binding any other BaseCellData subtype throws
        // ClassCastException.
        final PaymentInfoCellData paymentInfoCellData = (PaymentInfoCellData) cellData;

        baseCellDelegate.setLeftBoxImage(paymentInfoCellData.getLeftImageResourceId(), null);
        tvLine1.setText(paymentInfoCellData.getLine1());
        final String amount = paymentInfoCellData.getAmount();
        if (amount != null) {
            tvAmount.setText(amount);
            tvAmount.setVisibility(View.VISIBLE);
        } else {
            tvAmount.setVisibility(View.GONE);
        }
        final String line2 = paymentInfoCellData.getLine2();
        if (line2 != null) {
            tvLine2.setVisibility(View.VISIBLE);
            tvLine2.setText(line2);
        } else {
            tvLine2.setVisibility(View.GONE);
        }
    }

    @AfterViews
    protected void customize() {
        // Runs after view injection, so the delegate's container exists. The arrow separator set
        // here is only a default that callers may replace with setBottomSeparator.
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
        setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
    }

    public static class PaymentInfoCellData extends PowaCellData {
        private String line1;
        private String line2;
        private String amount;
        private int leftImageResourceId;

        public PaymentInfoCellData(String line1, String line2, String amount, int leftImageResourceId) {
            super();
            this.line1 = line1;
            this.line2 = line2;
            this.amount = amount;
            this.leftImageResourceId = leftImageResourceId;
        }

        public PaymentInfoCellData(Checkin checkin) {
            this(checkin.getCheckinPointName(), null, null, R.drawable.receipt_checkin_normal);
        }

        public String getLine1() {
            return line1;
        }

        public void setLine1(String line1) {
            this.line1 = line1;
        }

        public String getLine2() {
            return line2;
        }

        public void setLine2(String line2) {
            this.line2 = line2;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getLeftImageResourceId() {
            return leftImageResourceId;
        }

        public void setLeftImageResourceId(int leftImageResourceId) {
            this.leftImageResourceId = leftImageResourceId;
        }

    }
}
