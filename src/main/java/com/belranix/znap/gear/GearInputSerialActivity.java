/*
 * Lets the user type a gear serial number and returns it to the calling activity. Pressing the
 * action-bar button validates the field. If the field has text, it is returned as the "gearId"
 * extra with RESULT_OK. If it is empty, a UiInputException goes to the base class handler and the
 * screen stays open. The home button closes the screen without setting a result.
 */
package com.belranix.znap.gear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.belranix.znap.NeoZnapHelpBaseActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.HelpBaseHelper;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@SuppressWarnings("unused")
@EActivity
public class GearInputSerialActivity extends NeoZnapHelpBaseActivity{
    public static final int REQUEST_PAIR_GEAR = 0;

    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = GearInputSerialActivity.class.getSimpleName();

    /**
     * The only input field; its text is read twice, once to validate it and once to build the
     * result.
     */
    @ViewById protected EditText edt_gear_unpair_input;

    //#### RESOURCES #################################################################################
    @StringRes @NotNull protected String toast_variable_required;
    @StringRes @NotNull protected String gear_serial_input_serialno;
    @StringRes @NotNull protected String gear_serial_btn_next;

    public GearInputSerialActivity() {
        super(R.layout.screen_gear_input_serial, true);
    }


    //##### LIFE-CYCLE METHODS #######################################################################
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // help
        setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR.FAQ_PAYMENT);
        initTitle(
                getString(R.string.scan_gear_header),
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
     * Initialize the contents of the Activity's standard options menu. You should place your menu items in to menu. 
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_done, menu);
        final MenuItem item = menu.findItem(R.id.actionbar_button);
        // The resource text is lowercased and then its first letter is uppercased, so "NEXT STEP"
        // becomes "Next step".
        item.setTitle(StringUtils.capitalize(this.gear_serial_btn_next.toLowerCase()));
        return true;
    }

    /**
     * This hook is called whenever an item in your options menu is selected. 
     */
    @Override
    public boolean onOptionsItemSelected (final MenuItem menuItem) {
        // Stays true for the two items handled here; any other item gets whatever the superclass
        // returns.
        boolean processed = true;

        switch (menuItem.getItemId()) {
        case android.R.id.home:
            // No result is set, so the caller gets Android's default RESULT_CANCELED.
            this.finish(); // finish this Activity and back to previous one
            break;
        case R.id.actionbar_button:
            onBottomButtonClick();
            break;
        default:
            processed = super.onOptionsItemSelected(menuItem);
            break;
        }

        return processed;
    }


    //#### CLICK HANDLERS ############################################################################
    private void onBottomButtonClick() {
        try {
            // Validation must come first, because the code after it assumes a non-empty serial and
            // it throws before any result is set.
            this.validateUserInput();

            String input = edt_gear_unpair_input.getText().toString();
            final Intent intent = new Intent();
            // The raw text is returned without trimming, under the key "gearId", the same extra
            // name GearConfirmPairingActivity reads.
            intent.putExtra("gearId", input);
            this.setResult(Activity.RESULT_OK, intent);

            finish();
        } catch (final UiInputException e) {
            Log.w(TAG, e);
            // The exception holds the field and the formatted message; the base class decides how
            // to show them.
            this.handleUiInputException(e);
        }
    }

    //#### PRIVATE METHODS ###########################################################################
    private void validateUserInput() throws UiInputException {
        String input = edt_gear_unpair_input.getText().toString();

        // TextUtils.isEmpty is true only for null or zero length, so a serial of only spaces
        // passes.
        if (TextUtils.isEmpty(input)) {
            // The label for the serial field is inserted into the "required" format string to
            // build the message.
            throw new UiInputException(edt_gear_unpair_input, String.format(toast_variable_required, gear_serial_input_serialno), true, false);
        }
    }
}
