/*
 * Shows the result of a pairing: the serial number, a message, the paying account, the
 * per-transaction limit and the expiry date. The gear comes either from the first API response,
 * when started through the processing flow, or from the "gear" extra, when started via
 * startProcessing. The @AfterInject check runs before the @AfterViews methods, so the fields those
 * methods use are already known to be non-null. The OK button and the back key both return
 * RESULT_OK. The second button opens the account's daily-limit screen.
 */
package com.belranix.znap.gear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.api.gear.PairGearResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.PairedGear;
import com.belranix.util.Preconditions;
import com.belranix.znap.AccountsSetLimitActivity;
import com.belranix.znap.NeoZnapHelpBaseActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.HelpBaseHelper;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.widget.cell.CompletedAccountCellData;
import com.belranix.znap.core.widget.cell.MessageCellData;
import com.belranix.znap.core.widget.cell.ZnapListCell;
import com.belranix.znap.core.widget.cell.tx.AttributeCellData;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
@EActivity
public class GearPairCompleteActivity extends NeoZnapHelpBaseActivity {
    public static final int REQUEST_SET_DAILY_LIMIT = 0;

    /**
     * Supplied directly by startProcessing; validateApiResponses overwrites it when API responses
     * are present.
     */
    @Extra(value = "gear")                      protected PairedGear gear;

    @ViewById protected TextView cell_gear_serial_number;
    @ViewById protected LinearLayout main_list;
    /**
     * Present only when this screen follows the pairing request; startProcessing does not set it,
     * so it is null on that path.
     */
    @Extra(value = "mApiResponses")             protected List<Object> apiResponses;
    /**
     * The account used for pairing, shown in the account cell and passed on to the daily-limit
     * screen.
     */
    @Extra(value = "intentPaymentAccount")      protected AccountDetail account;

    @StringRes @NotNull protected String gear_paired_header;
    @StringRes @NotNull protected String gear_paired_message;
    @StringRes @NotNull protected String gear_paired_label_txlimit;
    @StringRes @NotNull protected String gear_paired_label_expiry_date;
    @StringRes @NotNull protected String gear_paired_label_account;
    @StringRes @NotNull protected String gear_paired_btn_ok;
    @StringRes @NotNull protected String gear_paired_btn_daily_limit;

    public GearPairCompleteActivity() {
        super(R.layout.screen_gear_pair_completed, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // help
        setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR.FAQ_PAYMENT);
        initTitle(
                gear_paired_header,
                0,
                R.drawable.btn_help,
                null,
                new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleHelp();
                    }
                });
    }

    /**
     * Runs once extras are injected and before any view setup. When API responses are passed, the
     * first must be a PairGearResponse, and the account, gear, currency code, expiry date and limit must all be
     * non-null, because setupPage uses them without further checks.
     */
    @AfterInject
    protected void validateApiResponses() {
        if (apiResponses != null) {
            // A response list overrides the gear extra; the cast throws ClassCastException if the
            // first response is something else.
            PairGearResponse response = (PairGearResponse)apiResponses.get(0);
            gear = response.getPairedGear();
        }
        Preconditions.checkNotNull(account);
        Preconditions.checkNotNull(gear);
        Preconditions.checkNotNull(gear.getCurrencyCode());
        Preconditions.checkNotNull(gear.getExpiryDate());
        Preconditions.checkNotNull(gear.getPerTransactionLimit());
    }

    @AfterViews
    protected void setBottomButton() {
        // Both buttons are added after views are bound; the first closes the flow with success.
        initBottomButton(gear_paired_btn_ok, new View.OnClickListener() {
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        addBottomButton(gear_paired_btn_daily_limit, new View.OnClickListener() {
            public void onClick(View v) {
                // The account is passed on unchanged, and REQUEST_SET_DAILY_LIMIT is the request
                // code for that screen.
                AccountsSetLimitActivity.startProcessing(GearPairCompleteActivity.this, REQUEST_SET_DAILY_LIMIT, account);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back reports the same RESULT_OK as the OK button, so the caller sees both exits the same
        // way.
        setResult(RESULT_OK);
        finish();
    }

    @AfterViews
    protected void setupPage() {
        // Cells are added in a fixed order: message, account, per-transaction limit, expiry date.
        cell_gear_serial_number.setText(gear.getGearId());

        ArrayList<ZnapListCell.ZnapListCellData> dataList = new ArrayList<ZnapListCell.ZnapListCellData>();
        MessageCellData mcd = new MessageCellData(gear_paired_message);
        dataList.add(mcd);

        dataList.add(new CompletedAccountCellData(gear_paired_label_account, account, true));
        dataList.add(new AttributeCellData(
                gear_paired_label_txlimit,
                FormatUtils.formatAmount(this,
                        Currency.getInstance(gear.getCurrencyCode()),
                        gear.getPerTransactionLimit(), true, true)));
        dataList.add(new AttributeCellData(
                gear_paired_label_expiry_date,
                FormatUtils.getDateFormat(getApplicationContext()).format(gear.getExpiryDate())));

        ArrayList<ZnapListCell> cellList = ZnapListCell.createCellList(this, dataList);
        // Every created cell is appended to main_list in the order of dataList.
        for (int index = 0; index < cellList.size(); index++) {
            ZnapListCell cell = cellList.get(index);
            main_list.addView(cell);
        }
    }

    /**
     * Starts this screen without API responses, so paymentAccount and gear must both be non-null
     * or validateApiResponses fails.
     */
    public static void startProcessing(Activity activity, int requestCode, AccountDetail paymentAccount, PairedGear gear) {
        Intent extra = new Intent(activity, GearPairCompleteActivity_.class);
        extra.putExtra("intentPaymentAccount", paymentAccount);
        extra.putExtra("gear", gear);
        activity.startActivityForResult(extra, requestCode);
    }
}
