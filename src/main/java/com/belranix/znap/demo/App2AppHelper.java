/*
 * Persists App2App request fields in the default shared preferences and reads them back. save
 * writes every field of an App2AppData under fixed keys. load rebuilds the record only when the
 * function key is present. reset saves an all-null record, so load then returns null. fromApp2App
 * and hasReturnParams are checks built on that state, and showUnpairedDialog shows a two-button
 * alert using the injected context.
 */
package com.belranix.znap.demo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.entity.App2AppData;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class App2AppHelper {
    private static final String TAG = App2AppHelper.class.getSimpleName();

    /**
     * Injected root context. Every preference access and the dialog go through it, so it must be
     * set before any method runs.
     */
    @RootContext
    protected Context context;

    public boolean hasReturnParams(App2AppData a2aData) {
        // False for a null record or a null or empty return URL, true otherwise.
        return (a2aData == null || TextUtils.isEmpty(a2aData.getReturnURL())) ? false : true;
    }

    public boolean fromApp2App() {
        // True whenever a function value is stored, since load returns null only when it is
        // absent.
        boolean redirected = load() != null;

        Log.d(TAG, "Redirect from App2App? " + redirected);
        return redirected;
    }

    public void showUnpairedDialog() {
        new AlertDialog.Builder(context)
                .setMessage("Please sign up or log in your ZNAP profile, then try to connect again.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Learn more", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button opens a fixed web page through a VIEW intent, while
                        // the positive button only dismisses the dialog.
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("http://learnmore.example")));
                    }
                }).show();
    }

    public void reset() {
        Log.d(TAG, "Reset App2App Data");
        // Putting null for a key makes the editor remove it, so after this load returns null and
        // fromApp2App reports false.
        save(new App2AppData(null, null, null, null, null, null, null, null));
    }

    /**
     * Loads the App2App data stored in the default preferences.
     *
     * @return App2AppData, or null when no function is stored
     */
    public App2AppData load() {
        App2AppData app2AppData = null;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        // load data
        String function = null == pref.getString("mKeyFunction", null) ? null : pref.getString("mKeyFunction", null);
        // save stores the action as a one-character string, so charAt(0) recovers the character.
        // An absent key gives null.
        Character action = null == pref.getString("mKeyAction", null) ? null : pref.getString("mKeyAction", null).charAt(0);
        String qrlabel = pref.getString("mKeyQrLabel", null);
        String applicationName = pref.getString("mKeyApplicationName", null);
        String returnURL = pref.getString("mKeyReturnUrl", null);
        String token = pref.getString("mKeyToken", null);
        String invoiceRef = pref.getString("mKeyMerchantInvoiceRef", null);
        String webIdentifier = pref.getString("mWebIdentifier", null);

        Log.d(TAG, "Load App2App Data: " + function + " "
                + action + " "
                + qrlabel + " "
                + applicationName + " "
                + returnURL + " "
                + invoiceRef);

        // The function value alone decides whether a record exists, and the other fields may be
        // null either way.
        if (null != function) {
            app2AppData = new App2AppData(function, action, applicationName, returnURL, qrlabel, token, invoiceRef, webIdentifier);
        }

        return app2AppData;
    }

    /**
     * Stores the given App2App data in the default preferences.
     */
    public void save(final App2AppData app2AppData) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        // app2AppData must be non-null because its getters are called directly. Null field values
        // remove their keys rather than storing an empty string.
        editor.putString("mKeyFunction", null == app2AppData.getFunction() ? null : app2AppData.getFunction());
        // The Character action is written as a one-character string for load to read back.
        editor.putString("mKeyAction", null == app2AppData.getAction() ? null : String.valueOf(app2AppData.getAction()));
        editor.putString("mKeyQrLabel", app2AppData.getQrlabel());
        editor.putString("mKeyToken", app2AppData.getToken());
        editor.putString("mKeyReturnUrl", app2AppData.getReturnURL());
        editor.putString("mKeyApplicationName", app2AppData.getApplicationName());
        editor.putString("mKeyMerchantInvoiceRef", app2AppData.getInvoiceRef());
        editor.putString("mWebIdentifier", app2AppData.getWebIdentifier());

        Log.d(TAG, "Save App2App Data: " + app2AppData.getFunction() + " "
                + app2AppData.getAction() + " "
                + app2AppData.getQrlabel() + " "
                + app2AppData.getApplicationName() + " "
                + app2AppData.getReturnURL() + " "
                + app2AppData.getInvoiceRef());

        // commit writes synchronously, so a load right after save sees the new values.
        editor.commit();
    }
}
