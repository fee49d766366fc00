/*
 * Shows a blocking alert when a one-time password has expired. OK only closes the alert, and the
 * resend button also calls the caller's ResendVerificationCodeManager.
 */
package com.belranix.znap.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belranix.znap.core.R;

/**
 * Utility class for exception handling.
 */
public class ExceptionUtils {

    /**
     * Handle exception when one time password is expired
     *
     * @param context - {@link Context} of host activity
     */
    public static void handleVerificationCodeExpiredException(
            final Context context,
            final ResendVerificationCodeManager resendVerificationCodeManager) {

        // Because the dialog is not cancelable, back and outside taps do nothing, and only one of
        // the two buttons closes it. The context must be able to host a dialog, such as an
        // Activity.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(
                        context.getString(R.string.error_one_time_password_expired))
                .setPositiveButton(
                        context.getString(R.string.btn_ok_cap),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(
                        context.getString(R.string.error_one_time_password_expired_resend_btn),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null manager is allowed; in that case the resend button just
                                // closes the dialog.
                                if (resendVerificationCodeManager != null) {
                                    resendVerificationCodeManager.resendVerificationCode();
                                }
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * The caller implements this. It is invoked from the resend button's click listener before the
     * dialog is dismissed.
     */
    public static interface ResendVerificationCodeManager {
        public void resendVerificationCode();
    }
}
