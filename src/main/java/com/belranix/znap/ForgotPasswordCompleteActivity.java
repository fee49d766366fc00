/*
 * Shows a completion screen for the password reset. Its bottom button and the back key both show
 * the completion message as a long toast, set RESULT_OK and finish. An OK result for REQUEST_NEXT
 * is passed back to the caller, and any other result goes to the base class.
 */
package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("WeakerAccess")
@Deprecated
@EActivity(R.layout.screen_forgot_password_complete)
public class ForgotPasswordCompleteActivity extends PmaBaseActivity {
    protected static final int REQUEST_NEXT = 0;
    private static final String TAG = ForgotPasswordCompleteActivity.class.getSimpleName();
    @NotNull
    @StringRes
    protected String resetpwd_5_complete_header;
    @NotNull
    @StringRes
    protected String resetpwd_5_complete_btn_return;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // An exception from the button's action is logged as a warning, and the screen stays open.
        addBottomButton(resetpwd_5_complete_btn_return, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    proceedNextScreen();
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_NEXT:
                if (RESULT_OK == resultCode) {
                    // Forwards the child's data unchanged to whoever started this screen; the
                    // break sits inside the if, which is what lets a non-OK result fall through.
                    setResult(resultCode, data);
                    finish();
                    break;
                }
                // Not OK: let the base class handle it
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the screen; it shows the same toast and returns RESULT_OK, as
        // the button does.
        proceedNextScreen();
    }

    protected void proceedNextScreen() {
        ToastUtils.makeText(this, getString(R.string.resetpwd_5_complete_message), Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }
}
