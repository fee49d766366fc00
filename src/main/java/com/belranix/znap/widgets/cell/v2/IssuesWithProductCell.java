/*
 * Shows an accordion cell for a completed transaction's product issues. Expanding it reveals
 * either refund, exchange and cancel rows or an in-process message, plus a status line. Data
 * arrives through onCellDataChange, which stores it in the data field, hides the cell unless the
 * transaction is COMPLETED and colours the header from two flags. On expand, the same data decides
 * which of three content groups are visible and what text goes in the message and status areas.
 * Row clicks are forwarded to the callback carried in the data, so onCellDataChange must have run
 * before any row is tapped.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.component.Transaction;
import com.belranix.mobile.rs.component.TransactionManageRequestStatus;
import com.belranix.mobile.rs.component.TransactionManageRequestType;
import com.belranix.znap.R;
import com.belranix.znap.core.helpers.DateTimeHelper;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

/**
 * Accordion cell offering refund, exchange and cancel actions for a completed transaction.
 */
@EView
public class IssuesWithProductCell extends AccordionCell {

    /**
     * Header and expandable content layouts handed to the accordion superclass.
     */
    private static final int LAYOUT_HEADER = R.layout.cell_issues_with_product_header;
    private static final int LAYOUT_CONTENT = R.layout.cell_issues_with_product_content;

    @ViewById protected TextView messageArea;

    @ColorRes(R.color.color_box_blue_2ndChoice) protected int backgroundColor;

    @ColorRes(R.color.color_box_darkgrey) protected int backgroundColorDarkGrey;

    /**
     * Texts for the message area and the status line; getStatusLine uses the status-line ones as
     * String.format patterns that take one argument.
     */
    @StringRes protected String payment_completed_btn_issues_approval_pending;
    @StringRes protected String payment_completed_btn_issues_exchange_approved;
    @StringRes protected String payment_completed_btn_issues_exchange_rejected;
    @StringRes protected String payment_completed_btn_issues_refunded;
    @StringRes protected String payment_completed_btn_issues_refund_rejected;
    @StringRes protected String payment_completed_btn_issues_cancel_rejected;

    @StringRes(R.string.payment_completed_btn_issues_exchange) protected String labelExchange;
    @StringRes(R.string.payment_completed_btn_issues_refund) protected String labelRefund;
    @StringRes(R.string.payment_completed_btn_issues_cancel) protected String labelCancel;

    /**
     * Set by onCellDataChange and read by onClick; expand reads getCellData() instead.
     */
    IssuesWithProductCellData data;

    /**
     * Content rows, looked up on each expand and compared by reference in onClick to pick the
     * callback.
     */
    private View rowExchange;
    private View rowRefund;
    private View rowCancel;

    public IssuesWithProductCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, LAYOUT_HEADER, LAYOUT_CONTENT);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLayout() {

        // Runs the base layout first, then drops the right-hand box image (-1), the right icon and
        // the header separator. It paints header and box in the blue background, which
        // onCellDataChange may later repaint dark grey.
        super.setLayout();
        baseCellDelegate.setRightBoxImage(-1);

        setCellBackgroundColor(backgroundColor);
        setExpandableBoxColor(backgroundColor);
        setHeaderSeparatorVisible(false);
        setRightIconVisible(false);

    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {

        this.data = (IssuesWithProductCellData)cellData;

        // Any status other than COMPLETED, including null, takes the cell out of the layout.
        if (!TransactionStatus.COMPLETED.equals(data.getTransactionStatus())) {
            setVisibility(View.GONE);
        }
        else {

            // isInProcess is true only when neither flag is set, so the colour test reduces to
            // fullyRefunded || !manageable, the same test as isRequestInProcess. For example,
            // fullyRefunded=false with manageable=true gives blue, while fullyRefunded=true gives
            // dark grey whatever manageable is.
            boolean isInProcess = !(data.mHasTransactionFullyRefunded ||  data.mHasTransactionManageable);

            int colour = ((data.mHasTransactionFullyRefunded || isInProcess) ?
                    backgroundColorDarkGrey : backgroundColor);

            setCellBackgroundColor(colour);
            setExpandableBoxColor(colour);
        }
    }

    @Override
    public void expand() {
        super.expand();

        // Looked up again on every expand; at the end the rows get this cell as click listener so
        // onClick can route them.
        rowRefund = this.findViewById(R.id.rowRefund);
        rowExchange = this.findViewById(R.id.rowExchange);
        rowCancel = this.findViewById(R.id.rowCancel);
        View vgButtons = this.findViewById(R.id.vgButtons);
        View vgStatus = this.findViewById(R.id.vgStatus);
        View vgInProcess = this.findViewById(R.id.vgInProcess);

        messageArea = (TextView) findViewById(R.id.messageArea);

        // Shadows the data field with the superclass's current cell data.
        IssuesWithProductCellData data = (IssuesWithProductCellData)getCellData();

        // Because isRefundApproved implies isRequestInProcess, showButtons is simply the negation
        // of showInProcess. The buttons and status box therefore appear together, and the
        // in-process group replaces both.
        boolean showButtons = !data.isRequestInProcess() && !data.isRefundApproved();

        boolean showInProcess = data.isRequestInProcess();

        vgStatus.setVisibility(showInProcess ? View.GONE : View.VISIBLE);
        vgButtons.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        vgInProcess.setVisibility(showInProcess ? View.VISIBLE : View.GONE);

        // Fully refunded data gets the refunded text, anything else the approval-pending text.
        if (data.isRefundApproved()) {
            messageArea.setText(payment_completed_btn_issues_refunded);
        }
        else {
            messageArea.setText(payment_completed_btn_issues_approval_pending);
        }

        // The status line is built only when the status box is visible.
        if (!showInProcess) {
            setupStatusBox(vgStatus, data);
        }

        rowRefund.setOnClickListener(this);
        rowExchange.setOnClickListener(this);
        rowCancel.setOnClickListener(this);
    }

    private void setupStatusBox(View view, IssuesWithProductCellData data) {

        TextView tvStatus = (TextView) view.findViewById(R.id.tvStatusAndTimestamp);
        tvStatus.setText(getStatusLine(data));
    }

    /**
     * Chooses a pattern by request type (E, R or C) and status (A or R), then fills its one
     * argument. Combinations not matched leave the pattern empty, and String.format on an empty
     * pattern returns an empty string.
     */
    private String getStatusLine(IssuesWithProductCellData data) {
        String retVal;
        String type = data.getRequestType();
        String status = data.getRequestStatus();
        String line = "";

        if (TransactionManageRequestType.E.toString().equals(type)) {
            if (TransactionManageRequestStatus.A.toString().equals(status)) {
                line = payment_completed_btn_issues_exchange_approved;
            }
            else if (TransactionManageRequestType.R.toString().equals(status)) {
                line = payment_completed_btn_issues_exchange_rejected;
            }
        }
        else if (TransactionManageRequestType.R.toString().equals(type)) {
            if (TransactionManageRequestStatus.A.toString().equals(status)) {
                line = payment_completed_btn_issues_refunded;
            }
            else if (TransactionManageRequestStatus.R.toString().equals(status)) {
                line = payment_completed_btn_issues_refund_rejected;
            }
        }
        else if (TransactionManageRequestType.C.toString().equals(type)) {
            // Cancel requests have a pattern only for the rejected status.
            if (TransactionManageRequestStatus.R.toString().equals(status)) {
                line = payment_completed_btn_issues_cancel_rejected;
            }
        }

        //if refund approved then replace the time stamp with refundTransaction
        if( TransactionManageRequestType.R.toString().equals(type) &&
                TransactionManageRequestStatus.A.toString().equals(status)){
            // Example: type R with status A formats the refunded pattern with the refund
            // reference, so no timestamp is needed.
            retVal = String.format(line, data.getRefundTransactionReference());
        }
        else if (data.getRequestTimestamp() != null) {
            String dateLine = DateTimeHelper.getInstance().getMobileUseFormattedDateTime(getContext(), data.getRequestTimestamp());
            retVal = String.format(line, dateLine);
        } else {
            retVal = "";
        }

        return retVal;
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by reference; any other view falls through to the accordion's own click
        // handling.
        if (v == rowRefund) {
            data.mOnIssuesWithProductCellClick.doRefund();
        }
        else if (v == rowExchange) {
            data.mOnIssuesWithProductCellClick.doExchange();
        }
        else if (v == rowCancel) {
            data.mOnIssuesWithProductCellClick.doCancel();
        }
        else {
            super.onClick(v);
        }
    }


    /**
     * Actions the three content rows trigger, supplied by whoever builds the cell data.
     */
    public interface onIssuesWithProductCellClick {
        void doRefund();
        void doExchange();
        void doCancel();
    }

    /**
     * A transaction and its latest manage request, plus the two flags that drive visibility and
     * colour; fields are set only in the constructors.
     */
    public static class IssuesWithProductCellData extends PowaCellData {
        private TransactionStatus transactionStatus;
        private String originalTransactionReference;
        private String refundTransactionReference;
        private String requestType;
        private String requestStatus;
        private Long requestTimestamp;
        private onIssuesWithProductCellClick mOnIssuesWithProductCellClick;
        private boolean mHasTransactionManageable = false;
        private boolean mHasTransactionFullyRefunded = false;

        /**
         * Leaves the timestamp null and both flags false, so isRequestInProcess is true and the
         * cell shows the in-process group on a dark grey background.
         */
        public IssuesWithProductCellData(TransactionStatus transactionStatus,
                                         String requestType,
                                         String requestStatus,
                                         String originalTransactionReference,
                                         onIssuesWithProductCellClick onIssuesWithProductCellClick) {

            this.transactionStatus = transactionStatus;
            this.requestType = requestType;
            this.requestStatus = requestStatus;
            this.originalTransactionReference = originalTransactionReference;
            this.mOnIssuesWithProductCellClick = onIssuesWithProductCellClick;
        }

        /**
         * Takes status and reference from the transaction. With fullyRefunded false and manageable
         * true, the cell is blue and shows the action rows.
         */
        public IssuesWithProductCellData(boolean hasTransactionFullyRefunded,
                                         boolean hasTransactionManageable,
                                         Transaction transaction,
                                         String requestType,
                                         String requestStatus,
                                         Long requestTimestamp,
                                         onIssuesWithProductCellClick onIssuesWithProductCellClick) {

            this.transactionStatus = transaction.getTxStatus();
            this.requestType = requestType;
            this.requestStatus = requestStatus;
            this.originalTransactionReference = transaction.getTxRef();
            this.requestTimestamp = requestTimestamp;
            this.mOnIssuesWithProductCellClick = onIssuesWithProductCellClick;
            this.mHasTransactionFullyRefunded = hasTransactionFullyRefunded;
            this.mHasTransactionManageable = hasTransactionManageable;
        }

        public TransactionStatus getTransactionStatus() {
            return transactionStatus;
        }

        public String getRequestType() {
            return requestType;
        }

        public String getRequestStatus() {
            return requestStatus;
        }

        public String getOriginalTransactionReference() {
            return originalTransactionReference;
        }

        public String getRefundTransactionReference() {
            return refundTransactionReference;
        }


        public Long getRequestTimestamp() {
            return requestTimestamp;
        }

        /**
         * Equivalent to fullyRefunded || !manageable: true for a fully refunded transaction or
         * when nothing can be managed.
         */
        public boolean isRequestInProcess() {

            boolean retVal = false;

            if (mHasTransactionFullyRefunded || (!mHasTransactionFullyRefunded && !mHasTransactionManageable)) {
                retVal = true;
            }

            return retVal;
        }

        public boolean isRefundApproved() {

            return mHasTransactionFullyRefunded;
        }

        public boolean isExchangeApproved() {

            // Compares against the enum constants' string forms, so a null type or status gives
            // false.
            return (TransactionManageRequestType.E.toString().equals(requestType) &&
                    (TransactionManageRequestStatus.A.toString().equals(requestStatus)));
        }

        public boolean isRequestRejected() {

            return TransactionManageRequestStatus.R.toString().equals(requestStatus);
        }

    }
}
