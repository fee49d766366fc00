/*
 * Shows a receipt message cell: a coloured headline and an optional second line that is hidden
 * when empty and can be rendered as HTML. The nested data class gathers both lines from plain
 * strings or from transaction, payment-info, check-in and PUI objects, together with a colour and
 * an HTML flag. When data is bound, onCellDataChange finds the two text views, upper-cases the
 * headline if asked to, picks its text colour, and then fills or hides the second line. The colour
 * fields hold resolved colour values, and the data colour is compared against them.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.mobile.rs.component.Checkin;
import com.belranix.mobile.rs.component.PUI;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.znap.R;
import com.belranix.znap.util.StatusUtils;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.ColorRes;

@EView
public class MessageInfoCell extends PowaCell {

    /**
     * These are resolved colour values, not resource ids, and they are compared by value in
     * onCellDataChange. A data colour only matches when it holds the same resolved colour.
     */
    @ColorRes
    protected int text_color_grey;
    @ColorRes
    protected int text_color_red;
    @ColorRes
    protected int text_color_orange;
    @ColorRes
    protected int text_color_blue;

    /**
     * Constructs a new instance of MessageInfoCell.
     *
     * @param context (required)
     * @param attrs   (optional)
     */
    public MessageInfoCell(Context context, AttributeSet attrs) {
        // Inflates the receipt message layout, which must contain tvMessage and tvMerchantMessage
        // for onCellDataChange to find them.
        super(context, attrs, -1, null, R.layout.cell_receipt_message, -1, null);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        TextView lblLine1 = (TextView) findViewById(R.id.tvMessage);
        TextView lblLine2 = (TextView) findViewById(R.id.tvMerchantMessage);

        // The cast assumes the bound data is a MessageInfoCellData. Any other BaseCellData throws
        // ClassCastException.
        MessageInfoCellData data = (MessageInfoCellData) cellData;

        String line1 = data.getLine1();
        String line2 = data.getLine2();

        // Only the headline is upper-cased, using the default locale. Null or empty titles are
        // skipped, so toUpperCase is never called on null.
        if (data.isTitleCap) {
        	if(!TextUtils.isEmpty(line1)) {
        		line1 = line1.toUpperCase();
        	}
        }

        // Any colour matching none of red, orange or grey falls through to blue, for example the
        // -1 given by the shorter data constructors when it matches none of them.
        if (data.colour == text_color_red) {
            lblLine1.setTextColor(text_color_red);
        } else if (data.colour == text_color_orange) {
            lblLine1.setTextColor(text_color_orange);
        } else if (data.colour == text_color_grey) {
            lblLine1.setTextColor(text_color_grey);
        } else {
            lblLine1.setTextColor(text_color_blue);
        }

        lblLine1.setText(line1);
        // Null and empty second lines both use GONE, so the view takes no space. A non-empty line
        // sets VISIBLE explicitly because an earlier bind may have hidden the view.
        if (line2 == null || "".equals(line2)) {
            lblLine2.setVisibility(View.GONE);
        } else {
            lblLine2.setVisibility(View.VISIBLE);
            // The check-in and PUI constructors set HTML mode, and their line breaks have already
            // been turned into <br> tags.
            if (data.isLine2Html) {
                lblLine2.setText(Html.fromHtml(line2));
            } else {
                lblLine2.setText(line2);
            }
        }
    }

    @AfterViews
    protected void customize() {
    	// Gives the cell a white background and no bottom separator once its views exist.
    	baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
    	setBottomSeparator(SeparatorFactory.SeparatorType.NO_SEPARATOR);
	}

    /**
     * Holds what the cell shows. All fields except isTitleCap are fixed by the constructors.
     */
    public static class MessageInfoCellData extends PowaCellData {

        private String line1;
        private String line2;
        private boolean isLine2Html;
        private boolean isTitleCap;
        private int colour;

        /**
         * The headline is the status text from StatusUtils for the transaction status. The second
         * line is the feedback's complete message, or null when there is no feedback, which hides
         * that line.
         */
        public MessageInfoCellData(TransactionDetail transactionDetail, Context context) {
            this(StatusUtils.getTransactionStatus(transactionDetail.getTxStatus(), context),
                    (transactionDetail.getFeedback() == null) ? null : transactionDetail.getFeedback().getCompleteMessage());
        }

        public MessageInfoCellData(String line1) {
            this(line1, null, false, -1);
        }

        public MessageInfoCellData(String line1, String line2) {
            this(line1, line2, false, -1);
        }

        public MessageInfoCellData(String line1, ZnapInfoResponse znapInfoResponse) {
            this(line1, znapInfoResponse.getFeedback() == null ? null : znapInfoResponse.getFeedback().getCompleteMessage());
        }

        public MessageInfoCellData(String line1, ZnapInfoResponse znapInfoResponse, int colour) {
            // Unlike the two-argument ZnapInfoResponse form, this one takes the feedback's payment
            // complete message.
            this(line1, znapInfoResponse.getFeedback() == null ? null : znapInfoResponse.getFeedback().getPaymentCompleteMessage(), colour);
        }

        public MessageInfoCellData(Checkin checkin, int colour) {
            // Line breaks become <br> because Html.fromHtml treats raw newlines as spaces. CRLF is
            // replaced first so that a, CRLF, b gives a<br>b; replacing LF first would leave a
            // lone CR and give two breaks.
            this(checkin.getInvitationMessageHeadline(), (checkin.getInvitationMessage() == null ? null : checkin.getInvitationMessage().replaceAll("\r\n", "<br>").replaceAll("\n", "<br>").replaceAll("\r", "<br>")), true, colour);
        }

        public MessageInfoCellData(PUI pui) {
            // The headline is the PUI identification message. The second line is converted as in
            // the check-in form and shown as HTML.
            this(pui.getIdentificationMessage(), (pui.getInvitationMessage() == null ? null : pui.getInvitationMessage().replaceAll("\r\n", "<br>").replaceAll("\n", "<br>").replaceAll("\r", "<br>")), true, -1);
        }

        public MessageInfoCellData(PUI pui, int colour) {
            this(pui.getIdentificationMessage(), (pui.getInvitationMessage() == null ? null : pui.getInvitationMessage().replaceAll("\r\n", "<br>").replaceAll("\n", "<br>").replaceAll("\r", "<br>")) ,true, colour);
        }

        public MessageInfoCellData(String line1, int colour) {
            this(line1, null, false, colour);
        }

        public MessageInfoCellData(String line1, String line2, int colour) {
            this(line1, line2, false, colour);
        }

        /**
         * isTitleCap is not set here and starts false; only setIsTitleCap changes it.
         */
        public MessageInfoCellData(String line1, String line2, boolean isLine2Html, int colour) {
            this.line1 = line1;
            this.line2 = line2;
            this.isLine2Html = isLine2Html;
            this.colour = colour;
        }

        public String getLine1() {
            return line1;
        }

        public String getLine2() {
            return line2;
        }

        public boolean isLine2Html() {
            return isLine2Html;
        }

        /**
		 * set true if line1 (e.g. title string) should be CAPITALISED
		 * @param isTitleCap
		 */
		public void setIsTitleCap(boolean isTitleCap) {
			this.isTitleCap = isTitleCap;
		}

    }

}
