/*
 * Renders one scheduled billing entry as a row in the transaction history. A
 * BillingScheduleCellData carries the BillingSchedule, and onCellDataChange turns it into text and
 * an image. It reformats the server-format schedule date for display, formats the amount in the
 * schedule's currency and picks a card image from the account type. It then chooses the status
 * text and color, with a PENDING schedule always shown as scheduled in blue. Each bind looks up
 * the views of cell_transaction_history_item again by id.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.util.StatusUtils;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;

import java.text.ParseException;
import java.util.Currency;
import java.util.Date;

import org.androidannotations.annotations.EView;

@EView
public class BillingScheduleCell extends PowaCell {

  /**
   * Only the row layout is chosen here; the remaining PowaCell constructor arguments are passed as
   * -1 or null.
   */
  public BillingScheduleCell(Context context, AttributeSet attrs) {
    super(
        context,
        attrs,
        -1,
        null,
        R.layout.cell_transaction_history_item,
        -1,
        null
    );
  }

  @Override
  public void onCellDataChange(BaseCellData cellData) {
    // Rejects any other data type, and data without a schedule, before any view is touched, so a
    // wrong binding fails here rather than after half the row is filled.
    Preconditions.checkArgument(cellData instanceof BillingScheduleCellData);
    BillingScheduleCellData data = (BillingScheduleCellData) cellData;
    Preconditions.checkNotNull(data.getBillingSchedule());

    TextView tvTransactionDate = (TextView) findViewById(R.id.tvTransactionDate);
    TextView tvTransactionStatus = (TextView) findViewById(R.id.tvTransactionStatus);
    TextView tvMerchantName = (TextView) findViewById(R.id.tvMerchantName);
    TextView tvTransactionAmount = (TextView) findViewById(R.id.tvTransactionAmount);
    ImageView ivCardImage = (ImageView) findViewById(R.id.ivCardImage);

    BillingSchedule billingSchedule = data.getBillingSchedule();

    // The current time is the fallback, so a schedule date the server format cannot parse is shown
    // as the current date; the exception is only printed.
    Date date = new Date();
    try {
      date = FormatUtils.getServerDateFormat().parse(billingSchedule.getScheduleDate());
    } catch (ParseException e) {
      e.printStackTrace();
    }


    String txDate = FormatUtils.getDateFormat(getContext()).format(date);
    // The text is computed for every schedule, but it is only shown in the non-pending branch
    // below.
    String txStatus = StatusUtils.getTransactionStatus(billingSchedule.getTxStatus(), getContext());
    String bankAccNo = billingSchedule.getAccountAlias() + " " + billingSchedule.getAccountNumber();
    String mercharntName = billingSchedule.getMerchantName();
    // Currency.getInstance throws for a code that is not a known ISO 4217 currency code, which
    // would stop the bind before any view is set.
    Currency currency = Currency.getInstance(billingSchedule.getCurrencyCode());
    String amountStr = FormatUtils.formatAmount(getContext(), currency, billingSchedule.getAmount());

    // The account type goes through its string form so that CreditCard can map it to an
    // AccountType, which then selects the card icon resource.
    AccountType accountType = CreditCard.getAccountType(billingSchedule.getAccountType().toString());
    int imageResourceId = CreditCard.getCardTypeNormalResId(accountType);

    tvTransactionDate.setText(txDate);
    tvMerchantName.setText(mercharntName);
    tvTransactionAmount.setText(amountStr);
    ivCardImage.setImageResource(imageResourceId);

    // PENDING is tested before the general mapping, so a pending schedule reads as scheduled in
    // blue instead of showing the StatusUtils text.
    if (TransactionStatus.PENDING.equals(billingSchedule.getTxStatus())) {
      tvTransactionStatus.setText(R.string.tx_status_scheduled);
      tvTransactionStatus.setTextColor(getResources().getColor(R.color.color_text_blue));
    } else {
      tvTransactionStatus.setText(txStatus);
      tvTransactionStatus.setTextColor(getResources().getColor(getColorResourceId(billingSchedule.getTxStatus())));

    }
  }

  private AccountType getAccountType(String accountType) {
    return AccountType.MASTER;
  }

  /**
   * F gives red, P gives orange, and every other status falls through to blue.
   */
  private static int getColorResourceId(TransactionStatus status) {
    switch (status) {
      case F:
        return R.color.color_text_red;
      case P:
        return R.color.color_text_orange;
    }
    return R.color.color_text_blue;
  }


  /**
   * Holds the single BillingSchedule that one row shows; onCellDataChange requires it to be
   * non-null.
   */
  public static class BillingScheduleCellData extends PowaCellData {
    private BillingSchedule billingSchedule;

    public BillingScheduleCellData(BillingSchedule billingSchedule) {
      this.billingSchedule = billingSchedule;
    }

    public BillingSchedule getBillingSchedule() {
      return billingSchedule;
    }

    public void setBillingSchedule(BillingSchedule billingSchedule) {
      this.billingSchedule = billingSchedule;
    }
  }

}
