/*
 * Confirms pairing a gear with one of the user's payment accounts and submits the pairing once a
 * PIN is entered. startProcessing puts the gear serial and pay code on the intent and gives
 * UiService an account-list task under the key "mApiResponses", where this screen reads an
 * AccountListResponse. onCreate calls initResponses, which validates the extras and drops
 * ACH_CURRENT accounts, then setupKeypad, then setupPage, which builds the account dropdown. When
 * the PIN is complete, the keypad listener builds a PairGearRequest from the selected account and
 * a hash of the PIN, and hands it to UiService with GearPairCompleteActivity_ as the next screen.
 * onActivityResult closes this screen with RESULT_OK after a successful pairing.
 */
package com.belranix.znap.gear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.GearRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.AccountListRequest;
import com.belranix.mobile.rs.api.account.AccountListResponse;
import com.belranix.mobile.rs.api.gear.PairGearRequest;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.mobile.rs.type.AccountType;
import com.belranix.util.Preconditions;
import com.belranix.znap.NeoZnapKeypadBaseActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.HelpBaseHelper;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.widget.cell.DropDownSpinnerCell;
import com.belranix.znap.core.widget.cell.DropDownSpinnerCellData;
import com.belranix.znap.core.widget.cell.ZnapListCell;
import com.belranix.znap.core.widget.keypad.BaseKeypad;
import com.belranix.znap.core.widget.keypad.PinKeypad;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.UiService;
import com.belranix.znap.widgets.TouchScrollView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
@EActivity
public class GearConfirmPairingActivity extends NeoZnapKeypadBaseActivity {
    /**
     * Request code for the pairing step started from the keypad listener; onActivityResult matches
     * it to decide whether to close this screen.
     */
    public static final int REQUEST_PAIR = 0;

    /**
     * Set by setupPage to the account dropdown; its selected index is read when the PIN is entered
     * to pick the paying account from accounts.
     */
    protected DropDownSpinnerCell accountsCell = null;
    protected PinKeypad keypad = null;

    @ViewById protected TextView cell_gear_serial_number;
    /**
     * Filled under the same key that startProcessing passes to UiService; initResponses requires
     * the first element to be an AccountListResponse.
     */
    @Extra(value = "mApiResponses")     protected List<Object> apiResponses;
    @Extra(value = "gearId")            protected String gearSerial = null;
    @Extra(value = "payCode")           protected String payCode = null;
    /**
     * The accounts left after ACH_CURRENT entries are removed; the dropdown is built from this
     * same list, so a dropdown index addresses it directly.
     */
    protected List<AccountDetail> accounts = null;

    @StringRes @NotNull protected String gear_pairing_label_account;
    @StringRes @NotNull protected String gear_pairing_input_pin;

    public GearConfirmPairingActivity() {
        super(R.layout.screen_gear_confirm_pair, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // help
        setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR.FAQ_PAYMENT);
        initTitle(
                getString(R.string.gear_pairing_header),
                0,
                R.drawable.btn_help,
                null,
                new View.OnClickListener() {
                    public void onClick(View v) {
                        toggleHelp();
                    }
                });
        
        // The order matters: initResponses fills accounts, which setupPage needs to build the
        // dropdown.
        initResponses(apiResponses);
        setupKeypad();
        setupPage();
    }

    private void initResponses(List<Object> apiResponses) {
        Preconditions.checkNotNull(apiResponses);
        // The cast throws ClassCastException if the first response is not the account list.
        final AccountListResponse response = (AccountListResponse) apiResponses.get(0);
        Preconditions.checkNotNull(response.getAccount());
        accounts = response.getAccount().getAccounts();
        Preconditions.checkNotNull(accounts);
        Preconditions.checkNotNull(gearSerial);
        Preconditions.checkNotNull(payCode);

        //Remove ACH Current
        int i = 0;
        while(accounts.size() > i ) {
            if (accounts.get(i).getType().equals(AccountType.ACH_CURRENT)) {
                accounts.remove(i);
            } else {
                i++;
            }
        }
    }

    /**
     * Shows the serial number and builds a cell list from a single dropdown data entry over
     * accounts.
     */
    protected void setupPage () {
        cell_gear_serial_number.setText(gearSerial);
        for (AccountDetail ad : accounts) {
            // Each account whose pay code equals the payCode extra is flagged as default and every
            // other one is cleared, so the dropdown can preselect the earlier choice; every
            // account needs a non-null pay code here.
            ad.setDefaultAccount(ad.getPayCode().equals(payCode));
        }
        ArrayList<ZnapListCell.ZnapListCellData> dataList = new ArrayList<ZnapListCell.ZnapListCellData>();
        DropDownSpinnerCellData acddata =
                new DropDownSpinnerCellData(accounts, gear_pairing_label_account);
        dataList.add(acddata);

        LinearLayout layout = (LinearLayout) findViewById(R.id.main_list);
        ArrayList<ZnapListCell> cellList = ZnapListCell.createCellList(this, dataList);
        // Only dropdown cells are added to the layout; if several came back, accountsCell would
        // hold the last one.
        for (int index = 0; index < cellList.size(); index++) {
            ZnapListCell cell = cellList.get(index);
            if (cell instanceof DropDownSpinnerCell) {
                accountsCell = (DropDownSpinnerCell) cell;
                layout.addView(cell);
            }
        }
    }

    protected final void setupKeypad () {
        keypad = new PinKeypad(this);
        keypad.setHint(gear_pairing_input_pin);
        keypad.setPinLength(ZnapManager.getInstance(this).getPinLength());
        keypad.setOnKeyEventListener(new BaseKeypad.OnKeypadEventListener() {
            public void onKeypadToggle (BaseKeypad.STATE state) {
                // Touch on the scroll content is blocked while the keypad is fully open and
                // released in every other state.
                boolean disable = (state == BaseKeypad.STATE.FULLY_OPENED);
                final LinearLayout layout = (LinearLayout) findViewById(R.id.main_list);
                int numListElements = layout.getChildCount();
                TouchScrollView touchScrollView;

                touchScrollView = (TouchScrollView) findViewById(R.id.pay_content);
                touchScrollView.blockTouch(disable);
            }

            public void onInputEnd (String input) {
                // Runs once the PIN is complete. The request carries the gear serial, the pay code
                // of the selected account and a payment hash derived from the PIN, not the PIN
                // itself.
                PairGearRequest request = new PairGearRequest();
                request.setGearId(gearSerial);
                request.setPayCode(accounts.get(accountsCell.getSelected()).getPayCode());
                request.setPaymentHash(
                        DelibManager.getInstance(GearConfirmPairingActivity.this).generatePaymentHash(input));
                // The task and the completion intent go to UiService together, with responses
                // stored under "mApiResponses" and result code REQUEST_PAIR; the selected account
                // is sent along as "intentPaymentAccount" for display.
                GeneralApiTask task = new GeneralApiTask(GearRESTServiceInfoFactory.pairExtendedGearInfo(request));
                Intent intent = new Intent(
                        GearConfirmPairingActivity.this,
                        GearPairCompleteActivity_.class);
                intent.putExtra(
                        "intentPaymentAccount",
                        accounts.get(accountsCell.getSelected()));
                UiService.startProcessingActivity(GearConfirmPairingActivity.this, intent, task, "mApiResponses", REQUEST_PAIR);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handle error
        final ZnapException e = getZnapException(data);
        // When the error is handled, the method returns before the request-code check, the keypad
        // retry reset and the super call.
        if(handleZnapException(e)) {
            return;
        }

        switch (requestCode) {
        case REQUEST_PAIR:
            // Success is passed back to the screen that started this one, which ends the pairing
            // flow; any other result keeps this screen open for another attempt.
            if (Activity.RESULT_OK == resultCode) {
                setResult(Activity.RESULT_OK);
                finish();
            }
            break;
        default:
            break;
        }

        // Runs for every result that was not handled as an error.
        BaseKeypad.resetRetryLeft();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entry point: the intent carries "gearId" and "payCode", and the account-list request asks
     * for expired accounts to be filtered. This screen's result returns to the caller under
     * requestCode.
     */
    public static void startProcessing(
            Activity activity, int requestCode, String gearSerial, String payCode) {
        Intent intent = new Intent(activity, GearConfirmPairingActivity_.class);
        intent.putExtra("gearId", gearSerial);
        intent.putExtra("payCode", payCode);
        AccountListRequest request = new AccountListRequest();
        request.setFilterExpired(true);
        GeneralApiTask task = new GeneralApiTask(AccountRESTServiceInfoFactory.getAccountsInfo(request));
        UiService.startProcessingActivity(activity, intent, task, "mApiResponses", requestCode);
    }
}
