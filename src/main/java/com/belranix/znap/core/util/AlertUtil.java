/*
 * Builds and immediately shows an alert dialog with a warning icon in one of three shapes: a
 * single OK button, a single named button with a callback, or a positive and negative button pair.
 * All three public methods delegate to showAlertDialog, which returns the shown dialog so callers
 * can keep it and dismiss it later.
 */
package com.belranix.znap.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belranix.znap.core.R;

public class AlertUtil {
    private static final int MESSAGE_ALERT = 1;
    private static final int CONFIRM_ALERT = 2;
    private static final int DECISION_ALERT = 3;

    /**
     * The OK button gets a null listener, so a click only closes the dialog.
     */
    public static AlertDialog messageAlert(Context ctx,String title, String message){
        return showAlertDialog(ctx, title, message, null, null, ctx.getString(R.string.btn_ok_cap), null);
    }

    public static AlertDialog confirmationAlert(Context ctx,String title, String message, DialogInterface.OnClickListener callBack, String buttonName){
        return showAlertDialog(ctx, title, message, callBack, null, buttonName, null);
    }

    public static AlertDialog decisionAlert(Context ctx,String title, String message, DialogInterface.OnClickListener posCallback, DialogInterface.OnClickListener negCallback, String positiveButtonName, String negativeButtonName){
        return showAlertDialog(ctx, title, message, posCallback, negCallback, positiveButtonName, negativeButtonName);
    }

    private static AlertDialog showAlertDialog(Context ctx,String title, String message,
                                             DialogInterface.OnClickListener posCallback,
                                             DialogInterface.OnClickListener negCallback,
                                             String positiveButtonName, String negativeButtonName){

        // A null title or message becomes an empty string before it reaches the builder.
        String errTitle = "";
        if (title != null) {
            errTitle = title;
        }
        String errMgs = "";
        if (message != null) {
            errMgs = message;
        }

        AlertDialog.Builder msgAlert = new AlertDialog.Builder(ctx);
        msgAlert.setTitle(errTitle).setMessage(errMgs)
                .setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(positiveButtonName, posCallback);

        // A negative button exists only when a name is given; with a null name negCallback is
        // ignored, which gives messageAlert and confirmationAlert one button.
        if (negativeButtonName != null) {
            msgAlert.setNegativeButton(negativeButtonName, negCallback);
        }
        AlertDialog alertDialog = msgAlert.create();
        alertDialog.show();

        return alertDialog;
    }
}
