/*
 * Collects an activation code and a new PIN to confirm pairing of this device, either during
 * registration or on its own. onPostCreate reads earlier API results from mApiResponses to pick
 * the flow and to take the one-time token and the PairResponse that supplies the user and device
 * ids. The bottom button validates input and fills the shared mPairRequest. It then hands the
 * request to a processing activity whose result returns through onActivityResult. A resend link,
 * throttled by requestingOtpTime, asks for a fresh one-time password, and its success handler
 * swaps in the new token and response for the next confirm.
 */
package com.belranix.znap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iangclifton.android.floatlabel.FloatLabel;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.api.pairing.PairResponse;
import com.belranix.mobile.rs.api.user.RegisterUserResponse;
import com.belranix.mobile.rs.api.v4.PairingRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.PhoneNo;
import com.belranix.mobile.rs.component.User;
import com.belranix.mobile.rs.type.NotificationType;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.HelpBaseHelper;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager;
import com.belranix.znap.delib.v4.RsApiServiceCall;
import com.belranix.znap.entity.PaymentState;
import com.belranix.znap.entity.StandardRsApiServiceResponseHandler;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.AppsFlyerManager;
import com.belranix.znap.service.DataValidationService;
import com.belranix.znap.widgets.AutoPinLockViewHolder;
import com.belranix.znap.widgets.RegProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

@Deprecated
@EActivity
public class ConfirmPairingActivity extends NeoZnapHelpBaseActivity {
    /**
     * Intent extra key read as a boolean in onPostCreate. When true, the register flow is used,
     * but the responses are decoded as in the plain pairing flow.
     */
    public static final String CHANGE_PHONE_NUM = "mChangeNum";
    public static final String ORI_PHONE_NUM = "mOriPhoneNo";
    public static final String PAIR_REQUEST = "mPairRequest";
    /**
     * Request codes for startProcessingActivity, told apart in onActivityResult. REQUEST_LOGIN
     * confirms outside registration. REQUEST_NEXT confirms inside it and is also used by the
     * change-number path.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_NEXT = 0;
    /**
     * Minimum gap, in TimeManager timestamp units, between two accepted one-time password
     * requests; see requestOtp.
     */
    private static final int REQUEST_OTP_INTERVAL = 30;
    private static final String TAG = ConfirmPairingActivity.class.getSimpleName();
    @Bean
    protected AppsFlyerManager appsFlyerManager;
    @StringRes
    @NotNull
    protected String forgot_pw_otp_request_otp_wait_second;
    protected Context mContext;
    /**
     * Set once in onPostCreate and unboxed by onBackPressed, setupListeners, proceedComplete and
     * the resend listener. It must be assigned before any of them runs, or unboxing a null throws.
     */
    private Boolean mIsInRegisterFlow;
    @Extra
    protected List<Object> mApiResponses;
    @Extra
    protected User mUser;
    @Extra
    protected PairRequest mPairRequest;
    @Extra
    protected PhoneNo mOriPhoneNo;
    /**
     * Token and response from the latest pairing call. A successful resend replaces them, so
     * proceedComplete sends the newest token and ids.
     */
    private String mOneTimeToken = null;
    private PairResponse mOtpResponse;
    @StringRes
    @NotNull
    protected String pairing_header;
    /**
     * Timestamp of the last accepted one-time password request. Starting at 0 lets the first
     * request through once the clock reads at least REQUEST_OTP_INTERVAL.
     */
    private long requestingOtpTime = 0;
    @ViewById
    protected RegProgressBar reg_progressbar_holder;
    @ViewById
    protected FloatLabel register_activate_edit_code;
    @ViewById
    protected FloatLabel register_activate_edit_pin;
    @ViewById
    protected FloatLabel register_activate_edit_pin_confirm;
    @Bean
    protected RsApiRequestQueueManager rsApiRequestQueueManager;
    private Dialog otpDialog;

    public ConfirmPairingActivity() {
        super(R.layout.screen_confirm_pairing, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.mContext = this;
        // Three cases, checked in order: the change-number flag, then a RegisterUserResponse at
        // index 0, and otherwise a PairResponse at index 0.
        if (getIntent().getBooleanExtra(CHANGE_PHONE_NUM, false)) {
            this.mIsInRegisterFlow = true;
            decodePairResponse();
        } else if (this.mApiResponses.get(0) instanceof RegisterUserResponse) {
            this.mIsInRegisterFlow = true;
            Preconditions.checkArgument(this.mApiResponses.get(0) instanceof RegisterUserResponse);
            Preconditions.checkArgument(this.mApiResponses.get(1) instanceof PairResponse);
            Preconditions.checkArgument(this.mApiResponses.get(2) instanceof PairResponse);
            // In registration the list holds the register result and then two pairing results. The
            // token and response come from index 2, and the progress bar stays visible, unlike in
            // decodePairResponse.
            this.mOneTimeToken = ((OneTimeSecuredData) this.mApiResponses.get(2)).getOneTimeToken();
            this.mOtpResponse = (PairResponse) this.mApiResponses.get(2);
        } else {
            this.mIsInRegisterFlow = false;
            decodePairResponse();
        }
        setFaqAnchor(HelpBaseHelper.FAQ_ANCHOR.FAQ_GENERAL);
        initTitle(this.pairing_header, 0, R.drawable.btn_help, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmPairingActivity.this.toggleHelp();
            }
        });
        // Any exception thrown while confirming is logged here and dropped, so the user stays on
        // this screen.
        initBottomButton(getString(R.string.pairing_security_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ConfirmPairingActivity.this.proceedComplete();
                } catch (Exception e) {
                    Log.w(ConfirmPairingActivity.TAG, e);
                }
            }
        });
        // A failure in setupListeners is only logged, leaving the screen up with whatever was set
        // up before the failure.
        try {
            setupListeners();
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Used outside the register flow. Index 0 must be a PairResponse. Hides the progress bar.
     */
    private void decodePairResponse() {
        // Only index 0 is read; any further entries are ignored.
        Preconditions.checkArgument(this.mApiResponses.get(0) instanceof PairResponse);
        this.mOneTimeToken = ((OneTimeSecuredData) this.mApiResponses.get(0)).getOneTimeToken();
        this.mOtpResponse = (PairResponse) this.mApiResponses.get(0);
        this.reg_progressbar_holder.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!handleZnapException(getZnapException(data))) {
            switch (requestCode) {
                // RESULT_OK or a null intent is passed straight back to the caller.
                // A cancelled result is passed back only when it carries a payment state. Any
                // other result falls through to super.
                case REQUEST_NEXT:
                    if (RESULT_OK != resultCode && data != null) {
                        if (resultCode == RESULT_CANCELED && data != null && data.getSerializableExtra("intentPaymentState") != null) {
                            setResult(resultCode, data);
                            finish();
                            return;
                        }
                        break;
                    }
                    setResult(resultCode, data);
                    finish();
                    return;
                // proceedComplete starts processing with this code. On RESULT_OK the
                // entered PIN is added to the returned intent, so data must be non-null here.
                case REQUEST_LOGIN:
                    if (RESULT_OK == resultCode) {
                        // The PIN is read from the field at result time rather than kept from
                        // proceedComplete.
                        String pin = this.register_activate_edit_pin.getEditText().getText().toString();
                        data.putExtra("intentUserPin", pin);
                        setResult(resultCode, data);
                        finish();
                        // finish only schedules the close, so the registration event is still
                        // tracked after it.
                        this.appsFlyerManager.track(AppsFlyerManager.EVENT_NAME.REGISTRATION, "");
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Reached for results not consumed above. It is skipped entirely when
            // handleZnapException deals with an exception carried in data.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // In registration, when checkPreBackPressed returns false, the screen ends with a
        // cancelled PaymentState. When it returns true, the press is consumed and nothing else
        // happens here.
        if (this.mIsInRegisterFlow.booleanValue()) {
            if (!checkPreBackPressed()) {
                Intent data = new Intent();
                PaymentState state = new PaymentState(false, null, true, 0, null, true, true, 0, null);
                data.putExtra("intentPaymentState", state);
                finishWithMessage(data);
                return;
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * Validation errors are shown through handleUiInputException and stop here, before any request
     * is built.
     */
    protected void proceedComplete() {
        try {
            validateUserInput();
        } catch (UiInputException e) {
            Log.w(TAG, e);
            handleUiInputException(e);
            return;
        }
        String code = this.register_activate_edit_code.getEditText().getText().toString();
        String pin = this.register_activate_edit_pin.getEditText().getText().toString();
        // User and device ids come from the latest pairing response, so a successful resend
        // changes them too.
        String userId = this.mOtpResponse.getUserId();
        String deviceId = this.mOtpResponse.getDeviceId();
        String notId = ZnapManager.getInstance(this).getNotificationId();
        String appVer = ZnapManager.getInstance(this).getAppVersion();
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(deviceId);
        PairRequest pReq = this.mPairRequest;
        pReq.setOneTimeToken(this.mOneTimeToken);
        pReq.setActivationCode(code);
        // The PIN itself is not set here. It reaches the request only through the payment hash of
        // user id, device id and PIN.
        pReq.setPaymentHash(DelibManager.generatePaymentHash(userId, deviceId, pin));
        pReq.setDevNotificationId(notId);
        pReq.setAppVer(appVer);
        pReq.setLoginSourceApp(ZnapManager.getAppType());
        ArrayList<Object> requests = new ArrayList<>();
        requests.add(PairingRESTServiceInfoFactory.confirmPairingInfo(pReq));
        GeneralApiTask task = new GeneralApiTask(requests);
        // Outside registration the result returns under REQUEST_LOGIN, where the PIN is added to
        // it. Inside registration, REQUEST_NEXT passes the result straight back.
        if (!this.mIsInRegisterFlow.booleanValue()) {
            // REQUEST_LOGIN comes back through onActivityResult.
            startProcessingActivity(task, "mApiResponses", REQUEST_LOGIN);
        } else {
            startProcessingActivity(task, "mApiResponses", REQUEST_NEXT);
        }
    }

    protected void setupListeners() throws JSONException {
        // Outside registration the resend link calls requestOtp directly. Inside it, requestOtp is
        // reached only through the Yes button of the change-number dialog.
        findViewById(R.id.register_activate_otp_text_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfirmPairingActivity.this.mIsInRegisterFlow.booleanValue()) {
                    ConfirmPairingActivity.this.showChangePhoneNumDialog();
                } else {
                    ConfirmPairingActivity.this.requestOtp();
                }
            }
        });
        // The PIN widget is appended to layout_sub_main at runtime rather than declared in the
        // layout.
        AutoPinLockViewHolder autoPinLockWidget = new AutoPinLockViewHolder(this);
        ((LinearLayout) findViewById(R.id.layout_sub_main)).addView(autoPinLockWidget);
        if (this.mIsInRegisterFlow.booleanValue()) {
            setConfirmCancelMessage(R.string.register_alert_cancel_confirmation);
        }
        setLastEditText(R.id.register_activate_edit_pin_confirm);
    }

    private void showChangePhoneNumDialog() {
        final Dialog dialog = new Dialog(this.mContext);
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_registration_change_number);
        TextView num = (TextView) dialog.findViewById(R.id.txt_phone_text);
        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        final Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
        // The area code and number are joined after a plus sign with no separator, e.g. area code
        // 44 and number 7000000 give +447000000.
        String number = "+" + this.mOriPhoneNo.getAreaCode() + this.mOriPhoneNo.getNumber();
        String finalString = String.format(getResources().getString(R.string.pairing_alert_resent_new_activation_code), number);
        num.setText(finalString);
        dialog.show();
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes keeps the current number and asks for a new code, still subject to the wait
                // in requestOtp.
                ConfirmPairingActivity.this.requestOtp();
                dialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Object> requests = new ArrayList<>();
                // No loads country static data from scratch (last updated 0) under REQUEST_NEXT.
                // Its outcome is therefore handled by the REQUEST_NEXT case in onActivityResult.
                StaticDataCountryRequest sdcr = new StaticDataCountryRequest();
                sdcr.setLocale(ZnapLocaleManager.getInstance(ConfirmPairingActivity.this).getLocale().toString());
                sdcr.setLastUpdated(0L);
                requests.add(ApiRESTServiceInfoFactory.getStaticDataCountryInfo(sdcr));
                ConfirmPairingActivity.this.startProcessingActivity(new GeneralApiTask(requests), "mApiResponses", REQUEST_NEXT);
                dialog.dismiss();
            }
        });
    }

    protected void requestOtp() {
        long currentTime = TimeManager.getInstance(this).getTimestamp();
        // Example: with the last accepted request at 100, a tap at 120 gives 30 > 20, so the wait
        // toast shows and nothing is sent. A tap at 130 gives 30 > 30, which is false, so the
        // request proceeds.
        if (REQUEST_OTP_INTERVAL > currentTime - this.requestingOtpTime) {
            ToastUtils.makeText(getApplicationContext(), this.forgot_pw_otp_request_otp_wait_second, Toast.LENGTH_SHORT).show();
            return;
        }
        // The time is recorded before the user picks text or voice, so dismissing the dialog
        // without choosing still starts the wait.
        this.requestingOtpTime = currentTime;
        // The positive button asks for the code by text and the negative one by voice call. Each
        // closes the dialog and shows a toast before sending.
        this.otpDialog = new AlertDialog.Builder(this).setMessage(R.string.setting_pin_alert_question).setPositiveButton(R.string.setting_pin_alert_answer_text_message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ToastUtils.makeText(ConfirmPairingActivity.this, R.string.pairing_activation_code_resend_toast, Toast.LENGTH_SHORT).show();
                try {
                    ConfirmPairingActivity.this.processRequestOneTimePassword(NotificationType.TEXT);
                } catch (Exception e) {
                    Log.w(ConfirmPairingActivity.TAG, e.toString());
                }
            }
        }).setNegativeButton(R.string.setting_pin_alert_answer_voice_call, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ToastUtils.makeText(ConfirmPairingActivity.this, R.string.forgot_pw_otp_request_otp, Toast.LENGTH_SHORT).show();
                try {
                    ConfirmPairingActivity.this.processRequestOneTimePassword(NotificationType.VOICE);
                } catch (Exception e) {
                    Log.w(ConfirmPairingActivity.TAG, e.toString());
                }
            }
        }).create();
        this.otpDialog.show();
    }

    private void processRequestOneTimePassword(NotificationType nt) {
        PairRequest pr = this.mPairRequest;
        pr.setNotificationType(nt);
        pr.setOneTimeToken(this.mOneTimeToken);
        // This PairingRESTServiceInfoFactory is the one outside the v4 package. It is written in
        // full because the v4 class of the same simple name is imported.
        this.rsApiRequestQueueManager.processRequest(new RsApiServiceCall(com.belranix.mobile.rs.api.PairingRESTServiceInfoFactory.requestPairingOneTimePasswordInfo(pr), new StandardRsApiServiceResponseHandler(this) {
            @Override
            public void onSuccess(ZnapResponse znapResponse) {
                Preconditions.checkArgument(znapResponse instanceof PairResponse);
                Preconditions.checkArgument(znapResponse instanceof OneTimeSecuredData);
                // Only onSuccess is overridden here. Without a success, the previous token and
                // response stay in use.
                ConfirmPairingActivity.this.mOneTimeToken = ((OneTimeSecuredData) znapResponse).getOneTimeToken();
                ConfirmPairingActivity.this.mOtpResponse = (PairResponse) znapResponse;
            }
        }));
    }

    protected void validateUserInput() throws UiInputException {
        String otp = this.register_activate_edit_code.getEditText().getText().toString();
        // Checks run in screen order: activation code, then PIN rules, then the confirmation
        // match. The first failure is thrown and the rest are skipped.
        if (otp.length() == 0) {
            throw new UiInputException(this.register_activate_edit_code, getString(R.string.pairing_error_activation_code_empty), true, false);
        }
        String pin = this.register_activate_edit_pin.getEditText().getText().toString();
        String pinConfirm = this.register_activate_edit_pin_confirm.getEditText().getText().toString();
        // Any other validatePIN code is accepted. The confirm field is compared only after the PIN
        // itself passes.
        int pinCheck = DataValidationService.validatePIN(pin);
        if (pinCheck == DataValidationService.VALIDATE_PIN_EMPTY) {
            throw new UiInputException(this.register_activate_edit_pin, getString(R.string.pairing_error_pin_empty), true, false);
        } else if (pinCheck == DataValidationService.VALIDATE_PIN_LENGTH_TOO_SHORT) {
            throw new UiInputException(this.register_activate_edit_pin, getString(R.string.pairing_error_pin_too_short), true, false);
        } else if (pinCheck == DataValidationService.VALIDATE_PIN_LENGTH_TOO_LONG) {
            throw new UiInputException(this.register_activate_edit_pin, getString(R.string.alert_pin_toolong), true, false);
        } else if (!pin.equals(pinConfirm)) {
            // A mismatch is reported on the PIN field, not on the confirm field.
            throw new UiInputException(this.register_activate_edit_pin, getString(R.string.pairing_error_pin_confirm_mismatch), true, false);
        }
    }
}
