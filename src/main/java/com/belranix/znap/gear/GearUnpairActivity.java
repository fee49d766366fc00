/*
 * Shows the details of a paired gear and asks for a PIN to unpair it. startProcessing supplies the
 * gear and its account as extras, and onCreate checks both before building the title, the detail
 * cells and the keypad. When the PIN is complete, the keypad listener builds an UnpairGearRequest
 * from the gear id and a hash of the PIN. It hands this to startProcessingActivity, with
 * GearUnpairCompleteActivity_ as the next screen and the gear passed along. A successful result
 * from that step is passed back to the caller and this screen closes; errors go to the base class
 * handler first.
 */
package com.belranix.znap.gear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.api.GearRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.gear.UnpairGearRequest;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.component.PairedGear;
import com.belranix.util.Preconditions;
import com.belranix.znap.NeoZnapKeypadBaseActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.HelpBaseHelper;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.widget.cell.CompletedAccountCellData;
import com.belranix.znap.core.widget.cell.ZnapListCell;
import com.belranix.znap.core.widget.cell.tx.AttributeCellData;
import com.belranix.znap.core.widget.keypad.BaseKeypad;
import com.belranix.znap.core.widget.keypad.PinKeypad;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.TouchScrollView;

import java.util.ArrayList;
import java.util.Currency;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
@EActivity
public class GearUnpairActivity extends NeoZnapKeypadBaseActivity {
    /**
     * Request code for the unpair step; onActivityResult finishes this screen only when a result
     * for this code comes back OK.
     */
    public static final int REQUEST_GEAR_UNPAIR = 0;

    protected PinKeypad keypad = null;

    @ViewById protected TextView cell_gear_serial_number;
    @ViewById protected LinearLayout main_list;
    /**
     * Source of the gear id for both the display and the unpair request, as well as the limit,
     * currency and expiry shown.
     */
    @Extra(value = "gear")                      protected PairedGear gear;
    @Extra(value = "intentPaymentAccount")      protected AccountDetail account;

    @StringRes @NotNull protected String gear_detail_header;
    @StringRes @NotNull protected String gear_detail_label_txlimit;
    @StringRes @NotNull protected String gear_detail_label_expiry;
    @StringRes @NotNull protected String gear_detail_label_account;
    @StringRes @NotNull protected String gear_unpair_input_pin;

    public GearUnpairActivity() {
        super(R.layout.screen_gear_unpair, true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any view work, so a missing extra fails here rather than inside setupPage or
        // the keypad listener.
        initResponseData();

        // help
        setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR.FAQ_PAYMENT);

        initTitle(
                gear_detail_header,
                0,
                R.drawable.btn_help,
                null,
                new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleHelp();
                    }
                });

        // setupPage reads gear and account, which initResponseData has already checked.
        setupPage();
        setupKeypad();
    }

    protected void initResponseData() {
        // Only these two extras are checked; setupPage also needs the gear's currency code, limit
        // and expiry date to be non-null.
        Preconditions.checkNotNull(account);
        Preconditions.checkNotNull(gear);
    }

    protected final void setupKeypad () {
        keypad = new PinKeypad(this);
        keypad.setHint(gear_unpair_input_pin);
        keypad.setPinLength(ZnapManager.getInstance(this).getPinLength());
        keypad.setOnKeyEventListener(new BaseKeypad.OnKeypadEventListener() {
            public void onKeypadToggle (BaseKeypad.STATE state) {

                // Touch on the scroll content is blocked while the keypad is fully open and
                // released in every other state.
                boolean disable = (state == BaseKeypad.STATE.FULLY_OPENED);
                final LinearLayout layout = (LinearLayout) findViewById(R.id.main_list);
                int numListElements = layout.getChildCount();
                TouchScrollView touchScrollView;

                touchScrollView = (TouchScrollView) findViewById(R.id.gear_unpair_content);
                touchScrollView.blockTouch(disable);
            }

            public void onInputEnd (String input) {
                // Runs once the PIN is complete. The request carries only the gear id and a
                // payment hash derived from the PIN, not the PIN itself.
                UnpairGearRequest request = new UnpairGearRequest();
                request.setGearId(gear.getGearId());
                request.setPaymentHash(
                        DelibManager.getInstance(GearUnpairActivity.this).generatePaymentHash(input));

                GeneralApiTask task = new GeneralApiTask(
                        GearRESTServiceInfoFactory.unpairExtendedGearInfo(request));

                Intent intent = new Intent(
                        GearUnpairActivity.this,
                        GearUnpairCompleteActivity_.class);

                // The gear is sent to the completion screen, and the processing step stores its
                // responses under "mApiResponses".
                intent.putExtra("gear", gear);

                // Uses the base activity's startProcessingActivity with REQUEST_GEAR_UNPAIR, so
                // the result comes back to onActivityResult here.
                startProcessingActivity(intent, task, "mApiResponses", REQUEST_GEAR_UNPAIR);
            }
        });
    }

    protected void setupPage () {
        cell_gear_serial_number.setText(gear.getGearId());

        ArrayList<ZnapListCell.ZnapListCellData> dataList = new ArrayList<ZnapListCell.ZnapListCellData>();

        dataList.add(new CompletedAccountCellData(gear_detail_label_account, account, true));
        // The limit is formatted in the gear's own currency; Currency.getInstance throws
        // IllegalArgumentException for an unknown code.
        dataList.add(new AttributeCellData(
                gear_detail_label_txlimit,
                FormatUtils.formatAmount(this,
                        Currency.getInstance(gear.getCurrencyCode()),
                        gear.getPerTransactionLimit(), true, true)));
        dataList.add(new AttributeCellData(
                gear_detail_label_expiry,
                FormatUtils.getDateFormat(getApplicationContext()).format(gear.getExpiryDate())));

        ArrayList<ZnapListCell> cellList = ZnapListCell.createCellList(this, dataList);
        // Cells are appended in order: account, per-transaction limit, expiry date.
        for (int index = 0; index < cellList.size(); index++) {
            ZnapListCell cell = cellList.get(index);
            main_list.addView(cell);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handle error
        final ZnapException e = UiService.getZnapException(this, data);
        // When the error is handled, the method returns before the request-code check and the
        // super call.
        if(handleZnapException(e)) {
            return;
        }

        switch (requestCode) {
        case REQUEST_GEAR_UNPAIR:
            // Success closes this screen and passes RESULT_OK back to its caller; a failed or
            // cancelled unpair leaves the details and keypad in place for another try.
            if (Activity.RESULT_OK == resultCode) {
                setResult(Activity.RESULT_OK);
                finish();
            }
            break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entry point: both account and gear must be non-null, because initResponseData rejects either
     * one missing; the result returns to activity under requestCode.
     */
    public static void startProcessing(Activity activity, int requestCode, AccountDetail account, PairedGear gear) {
        final Intent intent = new Intent(activity, GearUnpairActivity_.class);
        intent.putExtra("intentPaymentAccount", account);
        intent.putExtra("gear", gear);
        activity.startActivityForResult(intent, requestCode);
    }
}
