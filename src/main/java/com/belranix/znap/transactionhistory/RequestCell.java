/*
 * Renders one transaction management request as a row in the transaction history. onCellDataChange
 * takes the TxManagementRequestRecord from RequestCellData and formats its submission time through
 * DateTimeHelper. It sets the merchant name and a status line. The status text depends on both the
 * request status and the request type, while its color depends on the status alone.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.mobile.rs.component.TransactionManageRequestStatus;
import com.belranix.mobile.rs.component.TransactionManageRequestType;
import com.belranix.mobile.rs.component.TxManagementRequestRecord;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;

import org.androidannotations.annotations.EView;

@EView
public class RequestCell extends PowaCell {

  public RequestCell(Context context, AttributeSet attrs) {
    super(
        context,
        attrs,
        -1,
        null,
        R.layout.cell_transaction_request_item,
        -1,
        null
    );
  }

  @Override
  public void onCellDataChange(BaseCellData cellData) {
    // Fails fast on a wrong data type or a missing record, before any view is changed.
    Preconditions.checkArgument(cellData instanceof RequestCellData);
    RequestCellData data = (RequestCellData) cellData;
    Preconditions.checkNotNull(data.getTransaction());

    TextView tvTransactionDate = (TextView) findViewById(R.id.tvTransactionDate);
    TextView tvTransactionStatus = (TextView) findViewById(R.id.tvTransactionStatus);
    TextView tvMerchantName = (TextView) findViewById(R.id.tvMerchantName);
    TxManagementRequestRecord requestRecord = data.getTransaction();

    String submissionTime = DateTimeHelper.getInstance().getMobileUseFormattedDate(getContext(), requestRecord.getSubmissionTime());
    String status = getStatusMessage(requestRecord.getManageRequestStatus(), requestRecord.getManageRequestType());
    String mercharntName = requestRecord.getMerchantName();

    tvTransactionDate.setText(submissionTime);
    tvTransactionStatus.setText(status);
    tvMerchantName.setText(mercharntName);
    // The color is chosen independently of the text, so a status with an empty message still gets
    // a color.
    tvTransactionStatus.setTextColor(getResources().getColor(getColorResourceId(requestRecord.getManageRequestStatus())));
  }

  /**
   * R gives red, P gives orange, and every other status, including A, falls through to blue.
   */
  private int getColorResourceId(TransactionManageRequestStatus status) {
    switch (status) {
      case R:
        return R.color.color_text_red;
      case P:
        return R.color.color_text_orange;
    }
    return R.color.color_text_blue;
  }

  /**
   * The message comes from a status and type pair. Under A, only types R and E have a message.
   * Under R and P, any type other than R or E gets the cancel wording. For example, status P with
   * type E gives the exchange under review string, and status R with any third type gives the
   * cancel rejected string.
   */
  private String getStatusMessage(TransactionManageRequestStatus requestStatus, TransactionManageRequestType requestType) {
    switch (requestStatus) {
      case A:
        switch (requestType) {
          case R:
            return getResources().getString(R.string.tx_status_refund_approved);
          case E:
            return getResources().getString(R.string.tx_status_exchange_approved);
        }
        // This break leaves the outer switch, so an A request of any type other than R or E ends
        // at the empty string below.
        break;
      case R:
        switch (requestType) {
          case R:
            return getResources().getString(R.string.tx_status_refund_rejected);
          case E:
            return getResources().getString(R.string.tx_status_exchange_rejected);
          default:
            return getResources().getString(R.string.tx_status_cancel_rejected);
        }
      case P:
        switch (requestType) {
          case R:
            return getResources().getString(R.string.tx_status_refund_under_review);
          case E:
            return getResources().getString(R.string.tx_status_exchange_under_review);
          default:
            return getResources().getString(R.string.tx_status_cancel_under_review);
        }
    }
    // Reached for a status outside A, R and P, or for an A request of another type; the status
    // view is then left blank.
    return "";
  }


  /**
   * Holds the single record one row shows; onCellDataChange requires it to be non-null.
   */
  public static class RequestCellData extends PowaCellData {
    private TxManagementRequestRecord transaction;

    public RequestCellData(TxManagementRequestRecord transaction) {
      this.transaction = transaction;
    }

    public TxManagementRequestRecord getTransaction() {
      return transaction;
    }

    public void setTransaction(TxManagementRequestRecord transaction) {
      this.transaction = transaction;
    }
  }

}
