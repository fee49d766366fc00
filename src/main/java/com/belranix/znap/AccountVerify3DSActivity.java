/*
 * Runs a single 3DS card authorization. A processing step before launch fetches the first verify
 * reply; initState copies its fields, and initUi then shows the failure dialog, hands off to the
 * method chooser, or loads the issuer HTML into the WebView and starts polling. pollResult asks
 * the server every second until the status leaves PENDING, then either returns RESULT_OK with the
 * updated account or shows the failure dialog. The loop is shared through mIsPolling and
 * mPollGeneration: clearing the flag stops new requests, and bumping the generation makes replies
 * from an earlier loop do nothing.
 */
package com.belranix.znap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belranix.core.type.ACSRedirectMethod;
import com.belranix.core.type.AccountVerificationStatus;
import com.belranix.core.type.AccountVerificationType;
import com.belranix.core.type.EnrollmentStatus;
import com.belranix.mobile.rs.api.AccountRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.account.VerifyAccountRequest;
import com.belranix.mobile.rs.api.account.VerifyAccountResponse;
import com.belranix.mobile.rs.component.AccountDetail;
import com.belranix.util.Lists;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.service.UiService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_account_verify_3ds)
public class AccountVerify3DSActivity
        extends PmaBaseActivity {

    /**
     * Account being verified; on success it is set to VERIFIED and returned to the caller.
     */
    @Extra("mAccountDetail")
    protected AccountDetail mAccountDetail;

    @StringRes
    @NotNull
    protected String account_verify_3ds_abort_alert_confirm_abort;
    @StringRes
    @NotNull
    protected String account_verify_3ds_abort_alert_btn_no;
    @StringRes
    @NotNull
    protected String account_verify_3ds_abort_alert_btn_yes;
    @StringRes
    @NotNull
    protected String account_verify_3ds_failed_alert_securecode_failed;
    @StringRes
    @NotNull
    protected String account_verify_3ds_failed_alert_btn_ok;

    @ViewById
    protected WebView mWebView;

    /**
     * In normal mode, initState replaces this with the pay code from the first reply.
     */
    @Extra
    protected String mPayCode;

    /**
     * Replies from the processing step started by startForResult; only element 0 is read.
     */
    @Extra
    protected List<Object> mApiResponses;

    /**
     * When true, the screen skips the server replies and only shows the failure dialog, as set by
     * showError.
     */
    @Extra(SHOW_ERROR)
    protected boolean showError;


    /**
     * These are copied from the first reply in initState and stay null in error mode.
     */
    private AccountVerificationStatus mAccountVerificationStatus;
    private EnrollmentStatus mEnrollmentStatus;
    private List<AccountVerificationType> mPossibleAccountVerificationTypes;
    private ACSRedirectMethod mAcsRedirectMethod;
    private String mAcsHtml;
    private String mAcsUrl;
    /**
     * Token sent with the next poll; it is replaced by the token from each PENDING reply.
     */
    private String mToken;
    /**
     * True while the loop may send requests; it is cleared to stop the loop and set again to
     * resume it.
     */
    private Boolean mIsPolling = false;
    /**
     * Incremented each time polling restarts. A reply or delayed step whose captured generation no
     * longer matches returns without acting.
     */
    private int mPollGeneration = 0;
    /**
     * Carries across onPause and onResume whether a loop was running.
     */
    private boolean mPausedWhilePolling = false;

    /**
     * Results for both codes end this screen with the child's result in onActivityResult.
     */
    private static final int REQUEST_VERIFY_CHOOSER = 0;
    private static final int REQUEST_SUCCESS = 1;

    private static final String PAY_CODE = "mPayCode";
    private static final String SHOW_ERROR = "showError";

    /**
     * Stops polling while the abort question is open. "No" starts a new generation, so replies
     * from the paused loop are dropped, and polls again with the current token. "Yes" goes to
     * handleFailure.
     */
    @Click(R.id.btn_have_problem)
    protected void onHaveProblemClick() {
        mIsPolling = false;
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage(account_verify_3ds_abort_alert_confirm_abort)
                .setNegativeButton(account_verify_3ds_abort_alert_btn_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mIsPolling = true;
                        mPollGeneration++;
                        pollResult(mToken);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(account_verify_3ds_abort_alert_btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleFailure(dialog);
                    }
                })
                .create().show();
    }

    /**
     * Builds a 3DS verify request that filters expired items and runs it through the processing
     * screen, passing "mApiResponses" as the key that matches this screen's extra of that name.
     */
    public static void startForResult(Activity activity, int requestCode,
                                      String payCode, AccountDetail accountDetail) {
        Intent intent = new Intent(activity, AccountVerify3DSActivity_.class);
        intent.putExtra("mAccountDetail", accountDetail);
        intent.putExtra(PAY_CODE, payCode);

        VerifyAccountRequest request = new VerifyAccountRequest();
        request.setFilterExpired(true);
        request.setVerificationType(AccountVerificationType.SINGLE_3DS_AUTHORIZATION);
        request.setPayCode(payCode);

        List<Object> requests = Lists.newArrayList();
        requests.add(AccountRESTServiceInfoFactory.verifyExternalAccountInfo(request));
        GeneralApiTask task = new GeneralApiTask(requests);
        UiService.startProcessingActivity(activity, intent, task, "mApiResponses", requestCode);
    }

    /**
     * Opens the screen directly in error mode without a request. initUi shows the failure dialog,
     * and its button finishes with RESULT_OK.
     */
    public static void showError(Activity activity, int requestCode,
                                 String payCode, AccountDetail accountDetail) {
        Intent intent = new Intent(activity, AccountVerify3DSActivity_.class);
        intent.putExtra("mAccountDetail", accountDetail);
        intent.putExtra(PAY_CODE, payCode);
        intent.putExtra("showError", true);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Runs before the views exist. In normal mode it copies the state of element 0 of
     * mApiResponses.
     */
    @AfterInject
    protected void initState() {
        if (!showError) {
            VerifyAccountResponse response = (VerifyAccountResponse) mApiResponses.get(0);
            mPayCode = response.getPayCode();
            mAccountVerificationStatus = response.getVerificationStatus();
            mEnrollmentStatus = response.getEnrollmentStatus();
            mPossibleAccountVerificationTypes = response.getPossibleVerificationTypes();
            mAcsRedirectMethod = response.getAcsRedirectMethod();
            mAcsHtml = response.getAcsHtml();
            mAcsUrl = response.getAcsUrl();
            mToken = response.getVerificationToken();
        }
    }

    @SuppressLint("NewApi")
    @AfterViews
    protected void initUi() {
        // Turns on WebView debugging only for debuggable builds on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 !=
                    (getApplicationInfo().flags &
                            ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Error mode, or any status other than PENDING, shows the failure dialog. PENDING without
        // AUTHENTICATION_AVAILABLE opens the chooser and returns before the WebView is configured.
        // Otherwise a BY_HTML redirect loads the HTML and starts polling, and other redirect
        // methods load nothing here.
        if (showError || !mAccountVerificationStatus.equals(AccountVerificationStatus.PENDING)) {
            proceedFailedHandle();
        } else {
            if (!mEnrollmentStatus.equals(EnrollmentStatus.AUTHENTICATION_AVAILABLE)) {
                selectNextAvailable();
                return;
            } else {
                if (mAcsRedirectMethod.equals(ACSRedirectMethod.BY_HTML)) {
                    mWebView.loadData(mAcsHtml, "text/html", "utf-8");
                    mIsPolling = true;
                    pollResult(mToken);
                }
            }
        }

        // Any SSL error cancels the load instead of proceeding.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the possible types and the current token to the chooser. Its result is forwarded to
     * this screen's caller in onActivityResult.
     */
    private void selectNextAvailable() {
        AccountVerifyMethodChooserActivity.startForResult(this, REQUEST_VERIFY_CHOOSER,
                mPayCode, mAccountDetail, mPossibleAccountVerificationTypes, mToken);
    }

    /**
     * Each PENDING reply schedules the next poll 1000 ms later, using the token from that reply.
     * The flag check on entry and the generation check on each reply end the loop.
     */
    private void pollResult(String token) {
        if (mIsPolling) {
            // Captures the generation at send time so each reply can tell whether it belongs to
            // the current loop.
            final int generation = mPollGeneration;
            VerifyAccountRequest request = new VerifyAccountRequest();
            request.setPayCode(mPayCode);
            request.setVerificationType(AccountVerificationType.SINGLE_3DS_AUTHORIZATION);
            request.setVerificationToken(token);
            final GeneralApiTask task = new GeneralApiTask(AccountRESTServiceInfoFactory.verifyExternalAccountInfo(request));
            task.start(this, new NonCriticalTask.TaskNotifier() {
                @Override
                public void onTaskFail(ZnapException exception) {
                    if (generation != mPollGeneration) {
                        return;
                    }
                    // A failure ends the loop. The base screen's handleZnapException gets the
                    // first chance, otherwise a toast is shown, and the failure dialog follows in
                    // both cases.
                    mIsPolling = false;
                    if (!handleZnapException(exception)) {
                        showZnapExceptionToast(exception);
                    }
                    proceedFailed();
                }

                @Override
                public void onTaskComplete(Serializable result) {
                    if (generation != mPollGeneration) {
                        return;
                    }
                    // Only the first reply in the result list is read.
                    final ArrayList<Object> verificationAccounts = (ArrayList<Object>) result;
                    final VerifyAccountResponse vares = (VerifyAccountResponse) verificationAccounts.get(0);
                    AccountVerificationStatus vs = vares.getVerificationStatus();
                    // VERIFIED ends the loop and returns the reply and the updated account with
                    // RESULT_OK.
                    if (vs.equals(AccountVerificationStatus.VERIFIED)) {
                        mIsPolling = false;
                        mAccountDetail.setAccountVerificationStatus(vs);
                        Intent intent = new Intent();
                        intent.putExtra("verifyAccountResponse", vares);
                        intent.putExtra("mAccountDetail", mAccountDetail);
                        setResult(RESULT_OK, intent);
                        AccountVerify3DSActivity.this.finish();
                    } else if (vs.equals(AccountVerificationStatus.PENDING)) {
                        // The delayed step checks the generation again because a pause or restart
                        // can happen during the 1000 ms wait. For example, a step queued in
                        // generation 2 does nothing once onResume has moved the loop to generation
                        // 3.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (generation != mPollGeneration) {
                                    return;
                                }
                                mToken = vares.getVerificationToken();
                                pollResult(mToken);
                            }
                        }, 1000);
                    } else {
                        // Any other status ends the loop and shows the failure dialog.
                        mIsPolling = false;
                        proceedFailed();
                    }
                }

                private void proceedFailed() {
                    proceedFailedHandle();
                }
            });
        }
    }

    /**
     * The dialog cannot be cancelled, so its OK button, through handleFailure, is the only way
     * out.
     */
    private void proceedFailedHandle() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage(account_verify_3ds_failed_alert_securecode_failed)
                .setNeutralButton(account_verify_3ds_failed_alert_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleFailure(dialog);
                    }
                })
                .setCancelable(false)
                .show();
    }


    /**
     * In error mode the screen finishes with RESULT_OK. Otherwise the user is sent to the method
     * chooser, and this screen stays open until that result comes back.
     */
    private void handleFailure(DialogInterface dialog) {
        dialog.dismiss();
        if (showError) {
            setResult(RESULT_OK);
            finish();
        } else {
            selectNextAvailable();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Chooser and success results are passed to the caller unchanged and end this screen; the
        // super call still runs for every code.
        if (requestCode == REQUEST_VERIFY_CHOOSER || requestCode == REQUEST_SUCCESS) {
            setResult(resultCode, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Leaving the screen stops polling and returning restarts it. A reply already in flight is
     * ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Records whether polling was active before stopping it, so onResume restarts only a loop
        // that was running.
        mPausedWhilePolling = mIsPolling;
        cancelPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPausedWhilePolling) {
            mPausedWhilePolling = false;
            mIsPolling = true;
            // The new generation makes any reply sent before the pause do nothing.
            mPollGeneration++;
            pollResult(mToken);
        }
    }

    private void cancelPolling() {
        mIsPolling = false;
    }
}
