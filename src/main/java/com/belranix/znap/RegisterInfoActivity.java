/*
 * Hosts the registration flow and drives its server calls in a fixed chain. After the email
 * fragment's button or the done action, getDataFromFragment fills registerData and a create-user
 * request runs through a processing activity. Its result returns to onActivityResult, where the
 * request id selects the next step. That step is init pairing with the one-time token, then an
 * optional set-passcode screen, then confirm pairing, and finally the profile is saved and the
 * master screen starts on a cleared task. registerData, mInitPairingResposne and the passcode
 * fields carry state between these asynchronous steps. Every result first passes through
 * handleZnapException, and a registered-email error offers a jump to login.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MenuItem;

import com.belranix.exception.UnimplementedException;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingResponse;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.helpers.UserProfileDataHelper;
import com.belranix.znap.manager.ZnapManager;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingResponse;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingResponse;
import com.sellatia.api.mobile.model.registration.ConsumerCreateRequest;
import com.sellatia.api.mobile.model.registration.ConsumerCreateResponse;
import com.sellatia.api.mobile.model.registration.datatype.Consumer;
import com.sellatia.api.mobile.resource.ConsumerPairingResourceInfoFactory;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * this activity group several screens for register.
 *
 */
@EActivity(R.layout.screen_register)
public class RegisterInfoActivity extends FragmentControlActivity implements PmaBaseFragment.FragmentListener {

    private static final String TAG = RegisterInfoActivity.class.getSimpleName();

    /**
     * Steps of the flow, each with an index; getState maps an index back to a step.
     */
    public enum REG_STATE {
        SIGN_UP_TYPE_SELECTION(0x00),
        EMAIL_CREATE(0x01),
        END(0x02);

        private int stateIndex;
        private REG_STATE(int index) {
            stateIndex = index;
        }
        /**
         * Linear search over values(): getState(1) returns EMAIL_CREATE, while an index with no
         * step, such as 5, throws IllegalArgumentException.
         */
        public static REG_STATE getState(int index) {
            for(REG_STATE state : values()) {
                if(state.stateIndex == index) {
                    return state;
                }
            }
            throw new IllegalArgumentException("State not found.");
        }
    }

    /**
     * the temp data holder for create account
     */
    public class RegisterData {
        public String email;
        public String hashedPassword;
        public String country;
        public String locale;
        public String appType;
    }
    /**
     * Single shared instance. getDataFromFragment fills it, and requestCreateUser, the init
     * pairing call and gotoLoginActivity read it later.
     */
    private RegisterData registerData = new RegisterData();

    //Request ids used for the processing and passcode screens
    private static final int REQUEST_CREATE_USER     = 0x00;
    /**
     * Request codes that onActivityResult uses to tell which step's result has arrived.
     */
    private static final int REQUEST_INIT_PAIR       = 0x01;
    private static final int REQUEST_CONFIRM_PAIR    = 0x02;
    protected static final int REQUEST_SET_PASSCODE  = 0x03;

    @StringRes(R.string.tag27_welcome_btn_getstarted)
    @NotNull
    protected String header;
    @StringRes(R.string.tag27_spinner_setting_up_account)
    @NotNull
    protected String processingTextMsg;

    /**
     * Stays null until the first fragment is shown; switchToState uses that to pass false to
     * replaceWithFragment for the first screen only.
     */
    private REG_STATE currentRegState = null;
    private ConsumerInitPairingResponse mInitPairingResposne = null;
    /**
     * Filled from the passcode screen's result; handleInitPairingResponse sets it to -1 before
     * that screen runs.
     */
    private int mPasscodeLength = 0;
    private String mPaymentHash = null;

    public static void startForResult(Activity pActivity, int pRequestId, InitPairingResponse pResponse) {
        Intent intent = new Intent(pActivity, RegisterInfoActivity_.class);
        pActivity.startActivity(intent);
    }
    @AfterViews
    protected void buildPage(){
        setHeadingBar(header);
        // Opens directly on the email step rather than the selection step.
        switchToState(REG_STATE.EMAIL_CREATE);

        //Log flurry event REG_FULL
        FlurryManager.getInstance().logEvent(this, FlurryEvent.REG_FULL);
    }

    /**
     * Builds the fragment through its generated builder. END has no fragment, so switching to it
     * changes nothing. The listener is set so the fragment's callbacks reach onFragmentCallback.
     */
    public void switchToState(REG_STATE state){

        PmaBaseFragment fragment = null;
        switch (state){
            case SIGN_UP_TYPE_SELECTION:
                fragment= new RegisterSelectionFragment_();
                fragment= RegisterSelectionFragment_.builder().build();
                break;
            case EMAIL_CREATE:
                //Log flurry event REG_INFO for the info capture screen
                FlurryManager.getInstance().logEvent(this, FlurryEvent.REG_INFO);

                fragment = new RegisterEmailFragment_();
                fragment = RegisterEmailFragment_.builder().build();
                break;
        }

        if(fragment != null){
            replaceWithFragment(fragment, currentRegState != null);
            fragment.setFragmentListener(this);
            currentRegState = state;
        }
    }

    /**
     * Computes END's index minus one, 2 - 1 = 1, which maps to EMAIL_CREATE, the step where signup
     * may be submitted.
     */
    private REG_STATE getLastState() {
        int index = REG_STATE.END.stateIndex - 1;

        if (index >= 0) {
            try {
                return (REG_STATE.getState(index));
            }catch (Exception ex){
                Log.e(TAG, "error when navigateBack " + ex.getMessage());
                getLastState();
            }
        }
        return (null);
    }

    @Override
    public void onFragmentCallback(Object pType, Object...pArgs) throws UnimplementedException{
        // Only the email fragment's bottom button starts signup; other callback types are ignored.
        if (pType == RegisterEmailFragment.Callback_Type.BOTTOM_BUTTON_CLICK)
            processSignup();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // An exception carried in the result intent is handled first; the request code is only
        // dispatched when handleZnapException returns false.
        ZnapException ze = getZnapException(data);
        if (!handleZnapException(ze)) {
            switch (requestCode) {
                case REQUEST_CREATE_USER:{
                    if (Activity.RESULT_OK == resultCode) {
                        // The processing activity returns its responses under "mApiResponses", the
                        // key given to startProcessingActivity; only the first element is used.
                        List<ConsumerCreateResponse> createResponses = (List<ConsumerCreateResponse>) (data.getSerializableExtra("mApiResponses"));
                        Preconditions.checkNotNull(createResponses);
                        String oneTimeToken = createResponses.get(0).getOneTimeToken();
                        // Passes the hashed password stored by getDataFromFragment, not the typed
                        // one.
                        proceedInitPairCall(oneTimeToken, registerData.email, registerData.hashedPassword);
                    }
                    break;
                }
                case REQUEST_INIT_PAIR: {
                    if (Activity.RESULT_OK == resultCode) {
                        List<ConsumerInitPairingResponse> initparingResponse = (List<ConsumerInitPairingResponse>) (data.getSerializableExtra("mApiResponses"));
                        Preconditions.checkNotNull(initparingResponse);
                        handleInitPairingResponse(initparingResponse.get(0));
                    }
                    break;
                }
                case REQUEST_CONFIRM_PAIR: {
                    if (Activity.RESULT_OK == resultCode) {
                        List<ConsumerConfirmPairingResponse> confirmPairingResponse = (List<ConsumerConfirmPairingResponse>) (data.getSerializableExtra("mApiResponses"));
                        Preconditions.checkNotNull(confirmPairingResponse);
                        finalizeRegister(confirmPairingResponse.get(0));
                    }
                    break;
                }
                case REQUEST_SET_PASSCODE: {
                    if (Activity.RESULT_OK == resultCode) {
                        // Both values are reset before reading the extras so that earlier values
                        // cannot leak in; a missing length or hash fails the preconditions below.
                        mPasscodeLength = 0;
                        mPaymentHash    = null;
                        if(data != null){
                            if(data.hasExtra("PASSCODE_LENGTH")){
                                mPasscodeLength = data.getIntExtra("PASSCODE_LENGTH", 0);
                            }
                            if(data.hasExtra("PASSCODE_HASH")){
                                mPaymentHash = data.getStringExtra("PASSCODE_HASH");
                            }
                        }
                        Preconditions.checkArgument(mPasscodeLength > 0);
                        Preconditions.checkNotNull(mPaymentHash);
                        proceedConfirmPairingCall();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.actionbar_button:
                // The done action submits only on the last step (EMAIL_CREATE) but reports the
                // item as handled in every case.
                if (getLastState() != null && currentRegState == getLastState())
                    processSignup();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean handleZnapException(ZnapException exception) {
        if (exception == null)
            return false;

        // For a registered email, the dialog is shown and the exception is still passed on; the
        // superclass decides the return value.
        switch(exception.getType()){           
            case error_registered_emailaddress:
                showEmailAlreadyRegisterDialog();
                break;
        }

        return super.handleZnapException(exception);
    }

    /**
     * Keeps the response because both the passcode screen and the confirm request need its token,
     * keys and ids.
     */
    private void handleInitPairingResponse(ConsumerInitPairingResponse response) {
        mInitPairingResposne = response;
        mPasscodeLength = -1;
        mPaymentHash = null;
        
        // Comparing with Boolean.TRUE makes a null flag behave like false, so pairing is confirmed
        // straight away.
        if(Boolean.TRUE.equals(response.getShouldSetPasscode())){
            gotoSetPasscode();
        }else{
            proceedConfirmPairingCall();
        }
    }

    protected  void showEmailAlreadyRegisterDialog(){
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gotoLoginActivity();
            }
        };

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        // The positive button opens the login screen; the negative button only closes the dialog.
        AlertUtil.decisionAlert(this, "",
                getString(R.string.error_registered_emailaddress),
                positiveListener, negativeListener,
                getString(R.string.register_alert_login),
                getString(R.string.register_alert_cancel));

    }

    protected void gotoLoginActivity(){
        Intent intent = new Intent(this, LoginActivity_.class);
        // Hands the entered email to the login screen under mEmailAddress.
        intent.putExtra("mEmailAddress", registerData.email);
        startActivity(intent);
    }

    protected void processSignup(){

        // The call also fills registerData as a side effect; null means validation failed or
        // hashing failed, so no request is sent.
        if(getDataFromFragment() == null){
            Log.e(TAG, "error when processSignup, abort process"); 
            return;
        }

        requestCreateUser(registerData);
    }

    @Override
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments != null){
            for(Fragment fragment : fragments){
                if(fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }

    /**
     * http request simple account creation consumer
     */
    protected void requestCreateUser(RegisterData data){

        Consumer consumer = new Consumer();
        consumer.setEmailAddress(data.email);
        // The server receives only the hashed password produced in getDataFromFragment.
        consumer.setPassword(data.hashedPassword);
        consumer.setLocale(data.locale);
        consumer.setRegisterSourceApp(data.appType);

        ConsumerCreateRequest createRequest = new ConsumerCreateRequest();
        createRequest.setConsumer(consumer);

        RsApiServiceInfo requestInfo = ConsumerResourceInfoFactory.createConsumerInfo(createRequest);

        ArrayList<Object> bpinfos = new ArrayList<Object>();
        bpinfos.add(requestInfo);
        GeneralApiTask beansProcessor = new GeneralApiTask(bpinfos);

        PmaMasterHelperImpl helper = PmaMasterHelperImpl_.getInstance_(this);

        // Starts a processing screen showing processingTextMsg; its outcome comes back to
        // onActivityResult with REQUEST_CREATE_USER.
        helper.startProcessingActivity(beansProcessor, "mApiResponses", REQUEST_CREATE_USER, processingTextMsg);
    }

    /**
     * http request to prepare account pair
     */
    protected void proceedInitPairCall(String oneTimeToken, String email, String password){

        // Cleared so that a failed init call leaves nothing stale for proceedConfirmPairingCall,
        // which requires a fresh response.
        mInitPairingResposne = null;
        ConsumerInitPairingRequest initPairRequest = new ConsumerInitPairingRequest();
        initPairRequest.setEmailAddress(email);
        initPairRequest.setPassword(password);
        initPairRequest.setOneTimeToken(oneTimeToken);

        RsApiServiceInfo requestInfo = ConsumerPairingResourceInfoFactory.initPairingInfo(initPairRequest);
        ArrayList<Object> bpinfos = new ArrayList<Object>();
        bpinfos.add(requestInfo);
        GeneralApiTask beansProcessor = new GeneralApiTask(bpinfos);

        PmaMasterHelperImpl helper = PmaMasterHelperImpl_.getInstance_(this);

        helper.startProcessingActivity(beansProcessor, "mApiResponses", REQUEST_INIT_PAIR, processingTextMsg);
    }

    protected void proceedConfirmPairingCall() {

        Preconditions.checkNotNull(mInitPairingResposne);
        ConsumerConfirmPairingRequest confirmPairReq = new ConsumerConfirmPairingRequest();
        confirmPairReq.setDevNotificationId(ZnapManager.getInstance(this).getNotificationId());
        confirmPairReq.setAppVer(ZnapManager.getInstance(this).getAppVersion());
        confirmPairReq.setLoginSourceApp(ZnapManager.getAppType().toString());

        confirmPairReq.setOneTimeToken(mInitPairingResposne.getOneTimeToken());
        confirmPairReq.setDeviceId(mInitPairingResposne.getDeviceId());
        confirmPairReq.setOneTimeKey(mInitPairingResposne.getOneTimeKey());
        confirmPairReq.setSdkVer("0");
        // The payment hash is sent only when the passcode step produced one; on the path without a
        // passcode it is null and left out.
        if(!TextUtils.isEmpty(mPaymentHash)){
            confirmPairReq.setPaymentHash(mPaymentHash);
        }

        RsApiServiceInfo requestInfo = ConsumerPairingResourceInfoFactory.confirmPairingInfo(confirmPairReq);
        ArrayList<Object> bpinfos = new ArrayList<Object>();
        bpinfos.add(requestInfo);
        GeneralApiTask beansProcessor = new GeneralApiTask(bpinfos);

        PmaMasterHelperImpl helper = PmaMasterHelperImpl_.getInstance_(this);

        helper.startProcessingActivity(beansProcessor, "mApiResponses", REQUEST_CONFIRM_PAIR, processingTextMsg);
    }

    protected void finalizeRegister(ConsumerConfirmPairingResponse response) {
        //save response data to the user profile
        UserProfileDataHelper.setUserProfileData(this, response);

        Intent it = new Intent(this, MasterActivity_.class);
        it.putExtra("isShowWelcomeMessage", true);
        it.putExtra("updateLocale", true);
        it.putExtra("isShowCameraHints", true);
        // Clearing the task removes the registration screens, so Back from the master screen does
        // not return here.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);
    }

    @Override
    protected Object getDataFromFragment(){
        // The superclass supplies the fragment's input. For InputData, the email is copied and the
        // password hashed, and a hashing failure returns null. For any non-null input, country,
        // locale and app type are added and registerData is returned in its place. An
        // UnimplementedException is logged and data is returned as it stood.
        Object data = null;
        try{
            data = super.getDataFromFragment();

            if(data != null){
                if(data instanceof RegisterEmailFragment.InputData){
                    RegisterEmailFragment.InputData inputData = (RegisterEmailFragment.InputData)data;
                    registerData.email = inputData.email;
                    try {
                        registerData.hashedPassword = DataSecurityUtils.hash(inputData.password);
                    } catch (Exception ex) {
                        Log.e(TAG, "error for hash password, abort requestCreateUser");
                        return null;
                    }
                }

                registerData.country = ZnapLocaleManager.getInstance(this).getLocale().getCountry();           
                registerData.locale = ZnapLocaleManager.getInstance(this).getLocale().toString();                
                registerData.appType = ZnapManager.getAppType().toString();
                data = registerData;
            }

        }catch(UnimplementedException ex){
            Log.e(TAG, ex.getMessage());
        } 
        return data;
    }

    @Override
    public void onBackPressed(){

        // The exit event is logged only when leaving from the selection step.
        if(currentRegState != null && currentRegState == REG_STATE.SIGN_UP_TYPE_SELECTION)
            FlurryManager.getInstance().logEvent(this, FlurryEvent.REG_EXIT);

        super.onBackPressed();
    }    
    
    /**
     * The passcode screen needs the consumer id and device id from the init pairing response, so
     * that response must already be stored.
     */
    private void gotoSetPasscode(){
        Preconditions.checkNotNull(mInitPairingResposne);
        String consumerId = mInitPairingResposne.getConsumer().getId();
        String deviceId = mInitPairingResposne.getDeviceId();
        SetPasscodeActivity.startProcessingForPair(this, REQUEST_SET_PASSCODE, consumerId, deviceId);
    }
}
