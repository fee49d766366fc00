/*
 * Shows a payment account as a cell with three lines of text: the account alias, a formatted line
 * built from the masked account digits, and an optional authorization-code line. The account's
 * type picks the card image on the left. AccountInfoCellData gathers these four values from one of
 * several payment models. onCellDataChange then reads them back to fill the views each time the
 * cell is bound. The @StringRes fields must be loaded before the first bind, because the format
 * and label strings come from them.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.BillingSchedule;
import com.belranix.mobile.rs.component.ScheduledTransactionDetail;
import com.belranix.mobile.rs.component.TransactionDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.widgets.cell.v2.BaseCellData;
import com.belranix.znap.widgets.cell.v2.PowaCell;
import com.belranix.znap.widgets.cell.v2.PowaCellData;
import com.belranix.znap.widgets.cell.v2.SeparatorFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EView
public class AccountInfoCell extends PowaCell {
    @StringRes
    @NotNull
    protected String tx_detail_label_authorization_code;

    @StringRes
    @NotNull
    protected String paymentmethod_ach_ending;

    @StringRes
    @NotNull
    protected String paymentmethod_cc_ending;


    public AccountInfoCell(Context context) {
        this(context, null);
    }

    public AccountInfoCell(Context context, AttributeSet attrs) {
        // Starts with the Visa card drawable and the account-info layout. onCellDataChange
        // replaces the image with the one for the bound account's type.
        super(context, attrs, R.drawable.card_visa, null,
                R.layout.cell_payment_account_info, -1, null);
        setBottomSeparator(SeparatorFactory.SeparatorType.LINE_WITH_ARROW_SEPARATOR);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Any other data type fails here, before the cast below could throw a less helpful
        // exception.
        Preconditions.checkArgument(cellData instanceof AccountInfoCellData);

        final TextView tvLine1 = (TextView) findViewById(R.id.tvLine1);
        // The second text line is written into the view whose id is tvAmount, and the third into
        // the view whose id is tvLine2.
        final TextView tvLine2 = (TextView) findViewById(R.id.tvAmount);
        final TextView tvLine3 = (TextView) findViewById(R.id.tvLine2);

        AccountInfoCellData data = (AccountInfoCellData) cellData;
        final String alias = data.getAlias();
        final String maskedCardNumber = data.getLastFourDigits();
        // The left image is chosen from the account type alone, so two accounts of the same type
        // show the same card picture.
        final int cardImageResId = CreditCard.getCardTypeNormalResId(data.getAccountType());

        baseCellDelegate.setLeftBoxImage(cardImageResId, null);

        tvLine1.setText(alias);
        // The card-ending format string is used for every account type. The digits are passed as
        // its single format argument.
        tvLine2.setText(String.format(paymentmethod_cc_ending, maskedCardNumber));

        final String authorizationCode = data.getAuthorizationCode();

        // A null code hides the third line. Constructors that never set the code therefore always
        // produce a two-line cell.
        if (authorizationCode != null) {
            final String line3 = tx_detail_label_authorization_code + authorizationCode;
            tvLine3.setText(line3);
        } else {
            tvLine3.setVisibility(GONE);
        }
    }


    /**
     * Runs after the layout's views exist, so the base container can be found and painted white.
     */
    @AfterViews
    protected void customize() {
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(Color.WHITE);
    }

    public static class AccountInfoCellData extends PowaCellData {
        private String alias;
        private String lastFourDigits;
        private AccountType accountType;
        private String authorizationCode;

        /**
         * Takes the alias from the scheduled transaction and the digits and type from the billing
         * schedule. The authorization code stays null.
         */
        public AccountInfoCellData(BillingSchedule billingSchedule,
                                   ScheduledTransactionDetail scheduledTransactionDetail) {
            this.alias = scheduledTransactionDetail.getCardAlias();
            this.lastFourDigits = billingSchedule.getAccountNumber();
            this.accountType = CreditCard.getAccountType(billingSchedule.getAccountType().toString());
        }

        public AccountInfoCellData(String alias, String lastFourDigits, String accountType, String authorizationCode) {
            this.alias = alias;
            this.lastFourDigits = lastFourDigits;
            // Only the first character of accountType is used as the AccountType constant name. A
            // null or empty string throws, as does a first character with no matching constant.
            this.accountType = AccountType.valueOf(accountType.substring(0, 1));
            this.authorizationCode = authorizationCode;
        }

        /**
         * Like the scheduled-transaction constructor, but the alias comes from the billing
         * schedule itself. No authorization code is set.
         */
        public AccountInfoCellData(BillingSchedule billingSchedule) {
            this.alias = billingSchedule.getAccountAlias();
            this.lastFourDigits = billingSchedule.getAccountNumber();
            this.accountType = CreditCard.getAccountType(billingSchedule.getAccountType().toString());
        }

        public AccountInfoCellData(AccountDetail selectedAccountDetail, String authCode) {
            this.alias = selectedAccountDetail.getAlias();
            this.lastFourDigits = selectedAccountDetail.getMaskedAccountNumber();
            // The AccountDetail already carries an AccountType, so no string conversion is needed
            // here.
            this.accountType = selectedAccountDetail.getType();
            authorizationCode = authCode;
        }

        public AccountInfoCellData(TransactionDetail transactionDetail) {
            this.alias = transactionDetail.getExtAcctCardAlias();
            this.lastFourDigits = transactionDetail.getExtAcctLastFourNum();
            this.accountType = CreditCard.getAccountType(transactionDetail.getExtAcctCardType());
            this.authorizationCode = transactionDetail.getAuthCode();
        }

        public String getAlias() {
            return alias;
        }

        public String getLastFourDigits() {
            return lastFourDigits;
        }

        public AccountType getAccountType() {
            return accountType;
        }

        public String getAuthorizationCode() {
            return authorizationCode;
        }
    }
}
