/*
 * Sets up the passcode screen and drives the validation round trip. initUI shows any exception it
 * was handed and builds a PasscodeFieldHelper whose verified callback calls
 * requestValidatePasscode. That method hashes the passcode, keeps the hash in passcodeHash and
 * starts the server call under REQUEST_VALIDATE_PASSCODE. onActivityResult then either shows an
 * error and clears the boxes, or passes the server responses to finishWithPasscode, which builds
 * the result Intent.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.util.PasscodeFieldHelper;
import com.sellatia.api.mobile.model.gate.ConsumerGateTokenResponse;
import com.sellatia.api.mobile.model.gate.ConsumerValidatePasscodeRequest;
import com.sellatia.api.mobile.resource.ConsumerGateResourceInfoFactory;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Asks for the user's passcode and has the server check it. Once accepted, the caller gets
 * RESULT_OK with the gate token the server issued under RESULT_GATE_TOKEN and, if asked for, the
 * passcode's payment hash under RESULT_PASSCODE_HASH. A wrong passcode is reported on the screen
 * and may be typed again; leaving the screen gives RESULT_CANCELED. A caller whose own request
 * was refused for the passcode hands that exception in, and its message shows at once.
 */
@EActivity(R.layout.activity_passcode)
public class PasscodeActivity extends PmaBaseActivity {

    /**
     * These key strings must match the ones PasscodeActivity_ reads when it fills
     * returnHashedPasscode and exception.
     */
    private static final String EXTRA_RETURN_HASHED_PASSCODE = "extra_returnHashedPasscode";
    private static final String EXTRA_EXCEPTION = "extra_exception";

    public static final String RESULT_PASSCODE_HASH = "PASSCODE_HASH";
    public static final String RESULT_GATE_TOKEN = "GATE_TOKEN";

    /**
     * onActivityResult handles only this code itself; every other request code goes to the base
     * class.
     */
    private static final int REQUEST_VALIDATE_PASSCODE = 1;

    @Extra(EXTRA_RETURN_HASHED_PASSCODE)
    protected boolean returnHashedPasscode;
    @Extra(EXTRA_EXCEPTION)
    protected ZnapException exception;

    @ViewById
    protected RegularTextView passcodeTitle, passcodeHint;
    @ViewById
    protected EditText passcodeInput;
    @ViewById
    protected LinearLayout passcodeContainer;

    private PasscodeFieldHelper passcodeFieldHelper;
    /**
     * Hash of the latest attempt. It is written when a request is sent and read when the result
     * comes back, so the caller gets the hash of the passcode the server accepted.
     */
    private String passcodeHash;

    @AfterViews
    protected void initUI() {
        passcodeTitle.setText(R.string.passcode_enter_title);
        if (exception != null) {
            showError(exception);
        }
        passcodeFieldHelper = new PasscodeFieldHelper(this, passcodeInput, passcodeContainer, new PasscodeFieldHelper.OnPasscodeVerifiedListener() {
            @Override
            public void onPasscodeVerified(String passcode) {
                requestValidatePasscode(passcode);
            }
        });
        // As many boxes as the passcode the user set has digits.
        passcodeFieldHelper.createUI();
    }

    private void requestValidatePasscode(String passcode) {
        // The hash is computed once and used both in the request and in the result, so the value
        // returned always equals the one the server validated.
        passcodeHash = DelibManager.getInstance(this).generatePaymentHash(passcode);
        ConsumerValidatePasscodeRequest request = new ConsumerValidatePasscodeRequest();
        request.setPaymentHash(passcodeHash);
        // API_RESPONSES is the key under which the result Intent carries the server responses, and
        // finishWithPasscode reads the same key.
        startProcessingActivity(new GeneralApiTask(ConsumerGateResourceInfoFactory.validatePasscodeInfo(request)),
                API_RESPONSES, REQUEST_VALIDATE_PASSCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_VALIDATE_PASSCODE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The exception is checked before resultCode, so an error wins even if the result code is
        // RESULT_OK.
        ZnapException e = getZnapException(data);
        if (e != null) {
            // Every failed path clears the boxes, so the next attempt starts empty.
            passcodeFieldHelper.clearPasscode();
            // Only a rejected passcode is shown inline, where it can be typed again. Any other
            // error type goes to the base class's general handling.
            if (e.getType() == ZnapException.TYPE.pin_authentication_error_failure) {
                showError(e);
            } else {
                handleZnapException(e);
            }
        } else if (resultCode == RESULT_OK) {
            finishWithPasscode(data);
        } else {
            // No error but not RESULT_OK, for example when the processing screen is left, keeps
            // this screen open with empty boxes.
            passcodeFieldHelper.clearPasscode();
        }
    }

    private void showError(ZnapException e) {
        passcodeHint.setText(e.getMessage(this));
        passcodeHint.setTextColor(getResources().getColor(R.color.color_text_red));
    }

    private void finishWithPasscode(Intent data) {
        Intent result = new Intent();
        // A null list leaves RESULT_GATE_TOKEN out of the result. The caller then gets RESULT_OK
        // with no token.
        List<?> responses = (List<?>) data.getSerializableExtra(API_RESPONSES);
        if (responses != null) {
            for (Object response : responses) {
                // If several token responses are present, each one overwrites the extra, so the
                // last in the list wins.
                if (response instanceof ConsumerGateTokenResponse) {
                    result.putExtra(RESULT_GATE_TOKEN, ((ConsumerGateTokenResponse) response).getGateToken());
                }
            }
        }
        if (returnHashedPasscode) {
            result.putExtra(RESULT_PASSCODE_HASH, passcodeHash);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Null when the result carries no hash, as after a cancel.
     */
    public static String getPasscodeHash(Intent data) {
        // For example, a result from startProcessing(activity, code, false) has no hash extra and
        // gives null as well.
        return data == null ? null : data.getStringExtra(RESULT_PASSCODE_HASH);
    }

    public static void startProcessing(Activity activity, int requestCode, boolean returnHashedPasscode) {
        startProcessing(activity, requestCode, returnHashedPasscode, null);
    }

    /**
     * A null exception leaves the extra out, so the screen opens with its normal hint and no
     * error.
     */
    public static void startProcessing(Activity activity, int requestCode, boolean returnHashedPasscode, ZnapException exception) {
        // Starts PasscodeActivity_ rather than this class, because that subclass injects the
        // extras and binds the views before initUI runs.
        Intent intent = new Intent(activity, PasscodeActivity_.class);
        intent.putExtra(EXTRA_RETURN_HASHED_PASSCODE, returnHashedPasscode);
        if (exception != null) {
            intent.putExtra(EXTRA_EXCEPTION, exception);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
