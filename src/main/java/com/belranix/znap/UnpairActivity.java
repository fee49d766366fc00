/*
 * Shows the unpair screen and runs the unpair request when the user taps the bottom button.
 * processContinue hands an unpair API task to the shared processing screen under REQUEST_NEXT. On
 * success, onActivityResult resets locale, currency and app-function state and opens a completion
 * screen under REQUEST_COMPLETE. When that screen returns, the first-time flow is relaunched in a
 * fresh task. A ZnapException carried in any returned Intent is handled first and stops the rest
 * of the routing.
 */
package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ZnapCurrencyManager;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.demo.AppFunctionManager;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import org.androidannotations.annotations.EActivity;

/**
 * To show the unpair page
 */

@EActivity(R.layout.screen_unpair)
public class UnpairActivity extends PmaBaseActivity {
    public static final String EXTRA_UNPAIRING = "extraUnpairing";
    private static final String TAG = UnpairActivity.class.getSimpleName();

    /**
     * Request codes tell the two result steps apart: 0 is the completion screen, 1 is the unpair
     * processing screen.
     */
    private static final int REQUEST_COMPLETE = 0;
    private static final int REQUEST_NEXT = 1;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setHeadingBar(getString(R.string.setting_unpair_header));

        // The up arrow comes back through onOptionsItemSelected, which just finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addBottomButton(R.string.setting_unpair_btn_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processContinue();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning early means a handled exception skips both the result routing and the
        // superclass call at the end.
        if (handleZnapException(getZnapException(data))) {
            return;
        }

        switch (requestCode) {
            case REQUEST_COMPLETE:
                Intent intentFirstActivity = new Intent(this, FirstTimeActivity_.class);
                // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so
                // the user cannot navigate back into the settings screens after unpairing.
                intentFirstActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                intentFirstActivity.putExtra("intentProcessTaskCompleteIntent", (Intent) null);
                startActivity(intentFirstActivity);
                break;
            case REQUEST_NEXT:
                // Only RESULT_OK from the processing screen counts as a completed unpair; any
                // other result leaves this screen showing with nothing reset.
                if (resultCode == RESULT_OK) {
                    // The three singletons are reset before the completion screen appears, so
                    // local preferences no longer carry the unpaired account's locale, currency or
                    // app functions.
                    ZnapLocaleManager.getInstance(this).resetLocale();
                    ZnapCurrencyManager.getInstance(this).reset();
                    AppFunctionManager.getInstance(getApplicationContext()).reset();

                    ActionCompleteActivity.startForResult(
                            this,
                            REQUEST_COMPLETE,
                            true,
                            "",
                            getString(R.string.setting_unpair_message)
                    );

                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //########## BUTTON EVENT HANDLERS ##########

    private void processContinue() {
        try {
            // The task wraps the unpair resource description; the processing screen started with
            // REQUEST_NEXT reports back to onActivityResult.
            GeneralApiTask task = new GeneralApiTask(ConsumerResourceInfoFactory.unpair());

            // start processing
            startProcessingActivity(task, "mApiResponses", REQUEST_NEXT);
        } catch (Exception ex) {
            // A failure to build the task is only logged, no screen is started, and the button can
            // be tapped again.
            Log.e(TAG, "cannot create task", ex);
        }
    }

}
