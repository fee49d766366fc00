/*
 * Binds one transaction row for a SimpleAdapter by switching on each view's id: it formats the
 * date, amount and merchant name, colours the amount and currency, and picks status and card
 * icons. Returning true tells the adapter to skip its default binding for that view. The refunded
 * flag is state shared across calls: it is set when the main_card view is bound and then read by
 * the amount, currency and status views. Because of this, the adapter must bind main_card before
 * those views within the same row.
 */
package com.belranix.znap.core;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belranix.localization.formatter.CurrencyFormatter_;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.znap.core.entity.BankStatus;
import com.belranix.znap.core.entity.CreditCard;
import com.belranix.znap.core.entity.PaymentStatus;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

public class TxItemViewBinder implements SimpleAdapter.ViewBinder {

    private static final String TAG = TxItemViewBinder.class.getSimpleName();

    /**
     * Only stores the value; nothing in this class reads it.
     */
    @SuppressWarnings("unused")
    private Long refundTs;
    /**
     * Null until the first main_card binding; a null value from the data is turned into false.
     */
    private Boolean refunded;
    /**
     * Merchant mode signs refunds with "-" and shortens names; consumer mode signs refunds with
     * "+".
     */
    private Boolean mIsMerchant;

    public TxItemViewBinder(Boolean isMerchant) {
        this.mIsMerchant = isMerchant;
    }

    public TxItemViewBinder() {
        // Defaults to consumer mode.
        this(false);
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {

        boolean handled = false;

        int id = view.getId();

        if (id == R.id.list_item_tx_date) {

            TextView txView = (TextView) view;
            try {
                // The Long timestamp is adjusted by DateTimeHelper before formatting; any failure,
                // such as a non-Long value, falls back to the adapter's text.
                final long dateInLong = DateTimeHelper.getInstance().getMobileUseDateInLong((Long) data);
                Date date = new Date(dateInLong);
                txView.setText(FormatUtils.getDateFormat(view.getContext()).format(date));
            } catch (Exception e) {
                Log.w(TAG, e);
                txView.setText(textRepresentation);
            }
            handled = true;

        } else if (id == R.id.list_item_tx_amount) { //Display amount with text color

            TextView txView = (TextView) view;
            if (!refunded) {//default text color
                txView.setTextColor(Color.parseColor("#39434e"));
            } else {//text color Refunded
                txView.setTextColor(Color.parseColor("#6e9f27"));
            }
            try {
                // text is the ISO currency code (3 chars) followed by the amount
                double doubleVal = Double.parseDouble(textRepresentation.substring(3));
                BigDecimal bigDecVal = BigDecimal.valueOf(doubleVal);
                Currency currency = Currency.getInstance(textRepresentation.substring(0, 3));
                // The display locale comes from ZnapLocaleManager, not the device default.
                ZnapLocaleManager.ZnapLocale zLocale = ZnapLocaleManager.getInstance(view.getContext()).getLocale();
                Locale locale = new Locale(zLocale.getLanguage(), zLocale.getCountry());
                String formatValue = CurrencyFormatter_.getInstance_(view.getContext().getApplicationContext()).format(bigDecVal, currency, locale);
                if (refunded) {
                    if (mIsMerchant) {
                        formatValue = "-" + CurrencyFormatter_.getInstance_(view.getContext().getApplicationContext()).format(bigDecVal, currency, locale);//merchant refunded value
                    } else {
                        formatValue = "+" + CurrencyFormatter_.getInstance_(view.getContext().getApplicationContext()).format(bigDecVal, currency, locale);//consumer refunded value
                    }
                }
                txView.setText(formatValue);
            } catch (Exception e) {
                Log.w(TAG, e);
                if (refunded) {
                    if (mIsMerchant) {
                        txView.setText("-" + textRepresentation);//merchant refunded value
                    } else {
                        txView.setText("+" + textRepresentation);//consumer refunded value
                    }
                } else {
                    txView.setText(textRepresentation);
                }
            }
            handled = true;

        } else if (id == R.id.list_item_tx_currency) {

            // Because handled is set to true, the adapter sets no text on this view; only its
            // colour changes here.
            if (!refunded) {//default text color
                ((TextView) view).setTextColor(Color.parseColor("#39434e"));
            } else {//text color Refunded
                ((TextView) view).setTextColor(Color.parseColor("#6e9f27"));
            }
            handled = true;

        } else if (id == R.id.list_item_tx_status) {
            // status: char[0] account type, char[1] processing status, char[2..] bank status

            ImageView txView = (ImageView) view;
            try {
                String statusFmt = (String) data;

                // The second character decides the status; a refunded completed row shows the
                // refunded icon no matter the account type.
                switch (PaymentStatus.decodeStatus(statusFmt.substring(1, 2))) {
                    case STATUS_COMPLETED:
                        if (refunded) {
                            txView.setImageResource(R.drawable.refunded);
                        } else {
                            // Only completed, non-refunded ACH current accounts look at the bank
                            // status; other bank statuses get the error icon.
                            AccountType type = AccountType.valueOf(statusFmt.substring(0, 1));
                            if (type.equals(AccountType.ACH_CURRENT)) {
                                // ACH current accounts are shown by their bank status
                                BankStatus bankStatus = BankStatus.valueOf(statusFmt.substring(2));
                                if (bankStatus.equals(BankStatus.SETTLED)) {
                                    txView.setImageResource(R.drawable.ok);
                                } else if (bankStatus.equals(BankStatus.PENDING)) {
                                    txView.setImageResource(R.drawable.pending);
                                } else {
                                    txView.setImageResource(R.drawable.error);
                                }
                            } else {
                                txView.setImageResource(R.drawable.ok);
                            }
                        }
                        break;
                    case STATUS_PENDING:
                        txView.setImageResource(R.drawable.pending);
                        break;
                    case STATUS_VOIDED:
                        txView.setImageResource(R.drawable.voided);
                        break;
                    // An unknown status clears the icon.
                    case STATUS_UNKNOWN:
                        txView.setImageDrawable(null);
                        break;
                    default:
                        txView.setImageResource(R.drawable.error);
                        break;
                }
            } catch (Exception e) {
                Log.w(TAG, e);

            }
            handled = true;
        } else if (id == R.id.list_item_tx_name) {

            TextView txView = (TextView) view;
            String text = (String) data;
            if (mIsMerchant) {
                // For example, "ab12345678xy REFUND" becomes "ab12345678xy", then its last 10
                // characters "12345678xy", and finally "#12345678XY".
                if (text.endsWith(" REFUND")) {
                    // strip the " REFUND" suffix
                    text = text.substring(0, text.length() - 7);
                }
                if (10 < text.length()) {
                    // keep the last 10 chars
                    text = text.substring(text.length() - 10);
                }
                text = "#" + text.toUpperCase();
            }
            txView.setText(text);
            handled = true;

        } else if (id == R.id.list_item_tx_card_alias) {

            TextView txView = (TextView) view;
            String s = (String) data;
            txView.setText(s);
            handled = true;

        } else if (id == R.id.list_item_tx_card_type) {

            ImageView txView = (ImageView) view;
            try {
                String at = (String) data;
                // The string must name an AccountType constant; otherwise the icon is left as it
                // was.
                AccountType accountType = AccountType.valueOf(at);
                int icon = CreditCard.getCardTypeSmallResId(accountType);
                txView.setImageResource(icon);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
            handled = true;

        } else if (id == R.id.list_item_tx_main_amount) {
			/*
			 * This is the refund timestamp, if set, by default its null.
			 */
            Long l = (Long) data;
            refundTs = l;
            handled = true;

        } else if (id == R.id.list_item_tx_main_card) {
			/*
			 * This is the refunded status boolean, by default false.
			 * It is remembered to render the colors and status icon of the item.
			 */
            Boolean b = (Boolean) data;
            refunded = b;
            if (refunded == null) {
                refunded = false;
            }
            handled = true;
        }

        // False lets SimpleAdapter bind any id not listed here in its default way.
        return handled;
    }
}
