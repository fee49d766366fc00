/*
 * Runs a passcode page, used inside a wizard or in a standalone activity, where the user types a
 * four-digit passcode twice and the hashed passcode is sent to the server. Input arrives from the
 * fragment through onFragmentCallback, which moves through SET_PASSCODE_STATE via switchToState.
 * Server replies arrive in onActivityResult, where the request code decides the next step. The
 * steps share currentState, mPasscode (the first entry) and passcodeData (length plus hash), so
 * the confirm step needs proceedConfirmPasscode to have run first, and the set and complete steps
 * need proceedSetPasscode to have filled passcodeData. A separate path sends the user's current
 * password for validation before the change-passcode screen is shown.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;

import com.belranix.exception.UnimplementedException;
import com.belranix.missinginfo.MissingInfoManager;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.fragment.SetPasscodeFragment;
import com.belranix.znap.helpers.PasscodeHelper;
import com.belranix.znap.helpers.PasscodeHelper_;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.DataValidationService;
import com.belranix.znap.widgets.WizardPageController;
import com.sellatia.api.mobile.model.gate.ConsumerValidatePasswordRequest;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;
import com.sellatia.api.mobile.model.passcode.ChangePasscodeRequest;
import com.sellatia.api.mobile.resource.ConsumerGateResourceInfoFactory;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class SetPasscodeController extends WizardPageController {
    // region Constants
    private static final String TAG = SetPasscodeController.class.getSimpleName();

    /**
     * Request codes passed with each started activity; onActivityResult compares them to tell the
     * set-passcode reply, the completion screen and the password check apart.
     */
    private static final int REQUEST_SET_PASSCODE = 0;
    private static final int REQUEST_SHOW_COMPLETE = 1;
    private static final int REQUEST_VALID_PASSWORD = 2;
    // endregion

    // region Members
    PasscodeHelper passcodeHelper;

    /**
     * Stays null until START or setCurrentState; onFragmentCallback uses it to decide whether a
     * typed passcode is the first entry or the confirmation.
     */
    private SET_PASSCODE_STATE currentState = null;
    /**
     * False until processResult runs inside a wizard, so the wizard's next page stays blocked
     * until the flow finishes.
     */
    private boolean canGoNext;

    /**
     * Filled through setData(Object); while null, the page behaves as a first-time setup in the
     * title, in switchToState and in hashing.
     */
    private InputData inputData = null;
    /**
     * Built by proceedSetPasscode and returned by collectInputData; it holds only the length and
     * the hash, never the raw passcode.
     */
    private PasscodeData passcodeData = null;
    /**
     * First passcode entry, kept so that the confirmation can be compared against it.
     */
    private String mPasscode = null;
    // endregion

    // region SET_PASSCODE_STATE
    public enum SET_PASSCODE_STATE {
        /**
         * stateIndex lets getState turn a stored integer back into a state.
         */
        INPUT_PASSCODE(0), INPUT_PASSWORD(1), CONFIRM_PASSCODE(2), SET_PASSCODE(3), SET_PASSCODE_COMPLETE(4), SHOW_COMPLETE(5), END(6);

        private int stateIndex;

        SET_PASSCODE_STATE(int stateIndex) {
            this.stateIndex = stateIndex;

        }

        /**
         * Linear search over all values; an index with no match, such as 7, throws
         * IllegalArgumentException.
         */
        public static SET_PASSCODE_STATE getState(int stateIndex) {
            for (SET_PASSCODE_STATE state : SET_PASSCODE_STATE.values()) {
                if (state.stateIndex == stateIndex) {
                    return state;
                }
            }
            throw new IllegalArgumentException("State not found.");
        }

    }
    // endregion

    // region Constructor
    public SetPasscodeController(Context context, PmaBaseFragment fragment) {
        super(context, fragment);
        // Fetched once; doCompleteSetPasscodeProcess uses it to store the new hash after the
        // server accepts it.
        passcodeHelper = PasscodeHelper_.getInstance_(getContext());
    }
    // endregion

    // region Getter/Setter
    public SET_PASSCODE_STATE getCurrentState() {
        return currentState;
    }

    public void setCurrentState(SET_PASSCODE_STATE currentState) {
        this.currentState = currentState;
    }

    // endregion

    // region WizardPageController
    @Override
    public CharSequence getPageTitle() {
        int strResId = R.string.tag27_setup_security_header;
        // Change and reset flows get their own header; null inputData or the other types keep the
        // setup header.
        if (null != inputData && (inputData.setPasscodeType == SET_PASSCODE_TYPE.CHANGE_PASSCODE || inputData.setPasscodeType == SET_PASSCODE_TYPE.RESET_PASSCODE)) {
            // Update the title for change/reset passcode
            strResId = R.string.tag27_change_passcode_header;
        }
        return getContext().getResources().getText(strResId);
    }

    @Override
    public View getPageIndicator() {
        StateListDrawable imageState = new StateListDrawable();
        // The selected entry must come before the wildcard, because StateListDrawable uses the
        // first matching entry and WILD_CARD matches every state.
        imageState.addState(new int[]{android.R.attr.state_selected}, getContext().getResources().getDrawable(R.drawable.reg_icon_passcode_selected));
        imageState.addState(StateSet.WILD_CARD, getContext().getResources().getDrawable(R.drawable.reg_icon_passcode_normal));

        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(imageState);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        return imageView;
    }

    @Override
    public boolean canGoNext() {
        return canGoNext;
    }

    @Override
    public boolean canGoPrevious() {
        return true;
    }

    @Override
    public boolean handleZnapException(ZnapException e) {
        if (e == null) {
            return false;
        }
        // No exception type gets special handling here, so every non-null exception goes to the
        // superclass.
        switch (e.getType()) {
            default:
                break;
        }
        return super.handleZnapException(e);
    }
    // endregion

    @Override
    public void setData(Bundle data) {

    }

    @Override
    public Intent getData() {
        return null;
    }

    @Override
    public CharSequence getNextButtonLabel() {
        return null;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any error in the result is handled first; for every request except the password check,
        // the user is sent back to the confirm screen to enter the passcode again.
        ZnapException e = ((FragmentControlActivity) getContext()).getZnapException(data);
        if (handleZnapException(e)) {
            if (requestCode != REQUEST_VALID_PASSWORD) {
                switchToState(SET_PASSCODE_STATE.CONFIRM_PASSCODE);
            }
            return true;
        }

        // Only RESULT_OK moves the flow on; any other result code is consumed (true is returned)
        // without a state change.
        switch (requestCode) {
            case REQUEST_SET_PASSCODE:
                if (Activity.RESULT_OK == resultCode) {
                    doCompleteSetPasscodeProcess();
                }
                break;
            case REQUEST_SHOW_COMPLETE:
                if (Activity.RESULT_OK == resultCode) {
                    switchToState(SET_PASSCODE_STATE.END);
                }
                break;
            case REQUEST_VALID_PASSWORD:
                if (Activity.RESULT_OK == resultCode) {
                    processResult();
                }
                break;
            default:
                break;
        }
        return true;
    }

    // region Override: Methods for Callback
    @Override
    public void onFragmentCallback(Object callbackType, Object... params) throws UnimplementedException {
        if (callbackType == Callback_Type.START) {
            switchToState(SET_PASSCODE_STATE.INPUT_PASSCODE);
        } else if (callbackType == Callback_Type.INPUT_PASSCODE) {
            String newPasscode = (String) getFragment().collectInputData();
            // For example, typing 1234 in INPUT_PASSCODE stores it and shows the confirm view;
            // typing 1234 again in CONFIRM_PASSCODE hashes it and submits it.
            switch (currentState) {
                case INPUT_PASSCODE:
                    // An invalid first entry is ignored and the state stays INPUT_PASSCODE.
                    if (isValid(newPasscode)) {
                        proceedConfirmPasscode(newPasscode);
                    }
                    break;
                case CONFIRM_PASSCODE:
                    // On a mismatch, such as 1234 then 1243, mPasscode is kept, so only the
                    // confirmation has to be typed again.
                    if (!validateUserInput(mPasscode, newPasscode)) {
                        switchToState(SET_PASSCODE_STATE.CONFIRM_PASSCODE);
                        ((SetPasscodeFragment) getFragment()).showPasscodeMismatchMessage();
                    } else {
                        proceedSetPasscode(newPasscode);
                    }
                    break;
            }
        } else if (callbackType == Callback_Type.INPUT_PASSWORD) {
            String newPassword = (String) getFragment().collectInputData();
            // Set before the request so that processResult, after a successful check, takes the
            // change-passcode branch.
            currentState = SET_PASSCODE_STATE.INPUT_PASSWORD;
            requestValidatePassword(newPassword);
        } else if (callbackType == Callback_Type.END) {
            processResult();
        }
    }
    // endregion

    // region Members
    public Object collectInputData() {
        Log.d(TAG, "collect passcode input data");
        return passcodeData;
    }

    public void setData(Object data) {
        if (data instanceof InputData) {
            inputData = (InputData) data;
        }
    }

    public InputData getInputData() {
        return inputData;
    }
    // endregion

    // region Methods for Validate User Input
    private boolean isValid(String passcode) {
        // Both conditions must hold: validatePIN must return 0 and the length must be exactly
        // four, so a five-character entry fails whatever the validator returns.
        return DataValidationService.validatePIN(passcode) == 0 && passcode.length() == 4;
    }

    private boolean validateUserInput(String input1, String input2) {
        boolean isValid = false;
        // Both entries are checked again before they are compared, so two equal but invalid
        // strings still fail.
        if (isValid(input1) && isValid(input2) && input1.equals(input2)) {
            isValid = true;
        }
        return isValid;
    }
    // endregion

    // region Methods for Processing
    public void switchToState(SET_PASSCODE_STATE state) {
        // No branch handles INPUT_PASSWORD or SET_PASSCODE_COMPLETE, so switching to them only
        // records the state.
        switch (state) {
            case INPUT_PASSCODE:
                ((SetPasscodeFragment) getFragment()).showInputPasscodeView();
                break;
            case CONFIRM_PASSCODE:
                ((SetPasscodeFragment) getFragment()).showConfirmPasscodeView();
                break;
            case SET_PASSCODE:
                // A pairing passcode skips the server request and goes straight to completion.
                if (inputData == null || inputData.setPasscodeType == SET_PASSCODE_TYPE.SET_PASSCODE || inputData.setPasscodeType == SET_PASSCODE_TYPE.CHANGE_PASSCODE || inputData.setPasscodeType == SET_PASSCODE_TYPE.RESET_PASSCODE) {
                    requestSetPasscode();
                } else {
                    switchToState(SET_PASSCODE_STATE.SHOW_COMPLETE);
                }
                break;
            case SHOW_COMPLETE:
                showCompleteMessage();
                break;
            case END:
                processResult();
                break;

        }
        // The state is assigned after the side effects, so nested calls end with the outermost
        // state. For example, a pairing flow goes SET_PASSCODE to SHOW_COMPLETE to END and ends
        // with currentState set to SET_PASSCODE.
        currentState = state;
    }

    private String generatePaymentHash(String passcode) {
        String hashPin;
        // The user- and device-specific hash is used only when both ids are non-empty; otherwise
        // the hash comes from the passcode alone.
        if (inputData != null && !TextUtils.isEmpty(inputData.userId) && !TextUtils.isEmpty(inputData.deviceId)) {
            hashPin = DelibManager.getInstance(getContext()).generatePaymentHash(inputData.userId, inputData.deviceId, passcode);
        } else {
            hashPin = DelibManager.getInstance(getContext()).generatePaymentHash(passcode);
        }
        return hashPin;
    }

    public void proceedConfirmPasscode(String passcode) {
        mPasscode = passcode;
        switchToState(SET_PASSCODE_STATE.CONFIRM_PASSCODE);
    }

    public void proceedSetPasscode(String passcode) {
        String hashPasscode = generatePaymentHash(passcode);
        passcodeData = new PasscodeData();
        passcodeData.passcodeLength = passcode.length();
        passcodeData.hashedPasscode = hashPasscode;
        switchToState(SET_PASSCODE_STATE.SET_PASSCODE);
    }

    private void requestSetPasscode() {
        Log.d(TAG, "requestSetPasscode");
        ChangePasscodeRequest request = new ChangePasscodeRequest();
        request.setPaymentHash(passcodeData.hashedPasscode);
        // The reply returns to onActivityResult with REQUEST_SET_PASSCODE, and a RESULT_OK reply
        // leads to doCompleteSetPasscodeProcess.
        GeneralApiTask task = new GeneralApiTask(ConsumerResourceInfoFactory.setPasscodeInfo(request));
        ((FragmentControlActivity) getContext()).startProcessingActivity(task, "mApiResponses", REQUEST_SET_PASSCODE);
    }

    protected void requestValidatePassword(Object password) {
        // A null password sends nothing and leaves the state at INPUT_PASSWORD.
        if (password != null) {
            ArrayList<Object> requests = new ArrayList<>();
            ConsumerValidatePasswordRequest request = new ConsumerValidatePasswordRequest();
            try {
                // If the hash algorithm is unavailable, only a warning is logged and the request
                // is still sent with no current password set.
                String encryptedPassword = DataSecurityUtils.hash(password.toString());
                request.setCurrentPassword(encryptedPassword);
            } catch (NoSuchAlgorithmException e) {
                Log.w(TAG, e);
            }
            requests.add(ConsumerGateResourceInfoFactory.validatePasswordInfo(request));
            GeneralApiTask task = new GeneralApiTask(requests);
            ((FragmentControlActivity) getContext()).startProcessingActivity(task, "mApiResponses", REQUEST_VALID_PASSWORD);

        }
    }

    private void doCompleteSetPasscodeProcess() {
        // Local updates run only for a non-empty hash and a positive length: the PIN length is
        // stored, saved CVVs are cleared, the missing passcode entry is removed, the update event
        // is logged and the hash is stored. SHOW_COMPLETE follows either way.
        if (!TextUtils.isEmpty(passcodeData.hashedPasscode) && passcodeData.passcodeLength > 0) {
            ZnapManager.getInstance(getContext()).setPinLength(passcodeData.passcodeLength);
            CvvManager.getInstance(getContext()).clearAllCvvs();
            MissingInfoManager missingInfoManager = MissingInfoManager.getInstance(getContext());
            missingInfoManager.clearMissingInfo(ConsumerMissingInfoType.GATE, "passcode");
            FlurryManager.getInstance().logEvent(getContext(), FlurryEvent.MYACCOUNT_USER_PROFILE_UPDATE);

            passcodeHelper.setPasscode(passcodeData.hashedPasscode);
        }
        switchToState(SET_PASSCODE_STATE.SHOW_COMPLETE);
    }

    public void processResult() {
        try {
            // There are three exits: in a wizard, next is enabled and the next page is shown;
            // after a password check, the change-passcode fragment is opened; otherwise the
            // activity finishes. A failed host cast is caught here and only logged.
            if (this.isInWizard()) {
                canGoNext = true;
                ((WizardActivity) getContext()).showNextPage();
            } else if (currentState == SET_PASSCODE_STATE.INPUT_PASSWORD) {
                ((SetPasscodeActivity) getContext()).jumpToChangePasscodeFragment();
            } else {
                ((SetPasscodeActivity) getContext()).processResult();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error on processResult " + e.getMessage());
        }
    }

    public void showCompleteMessage() {
        // Change and reset flows open a confirmation screen whose RESULT_OK later leads to END;
        // other types end at once. An empty hash does nothing.
        if (!TextUtils.isEmpty(passcodeData.hashedPasscode) && passcodeData.passcodeLength > 0) {
            if (inputData != null && (inputData.setPasscodeType == SET_PASSCODE_TYPE.CHANGE_PASSCODE || inputData.setPasscodeType == SET_PASSCODE_TYPE.RESET_PASSCODE)) {
                ActionCompleteActivity.startForResult(((Activity) getContext()), REQUEST_SHOW_COMPLETE, true, "", getContext().getString(R.string.tag27_change_passcode_complete_message));
            } else {
                switchToState(SET_PASSCODE_STATE.END);
            }
        }
    }
    // endregion

    // region Inner Classes
    public static class PasscodeData {
        public int passcodeLength;
        public String hashedPasscode;
    }

    public static class InputData {
        /**
         * Defaults to SET_PASSCODE, so an InputData with no type set acts as a first-time setup.
         */
        public SET_PASSCODE_TYPE setPasscodeType = SET_PASSCODE_TYPE.SET_PASSCODE;
        public String userId;
        public String deviceId;
        public String token;
    }

    /**
     * Events the fragment sends through onFragmentCallback; START shows the input view and END
     * finishes the flow.
     */
    public static enum Callback_Type {
        START, INPUT_PASSWORD, INPUT_PASSCODE, END
    }

    /**
     * PAIR_PASSCODE is the only type for which switchToState skips the server request.
     */
    public static enum SET_PASSCODE_TYPE {
        SET_PASSCODE, PAIR_PASSCODE, CHANGE_PASSCODE, RESET_PASSCODE;
    }
    // endregion
}
