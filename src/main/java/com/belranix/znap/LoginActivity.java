/*
 * Runs the email-and-password login as a chain of screens and server calls. buildPage shows the
 * selection fragment. Its bottom button or the Done menu item calls proceedLogin, which reads the
 * fragment's input and sends an init-pairing request with the password hashed, through a
 * processing activity. Each result returns to onActivityResult by request code: init leads to
 * SetPasscodeActivity when the server asks for a passcode, otherwise straight to confirm-pairing.
 * Confirm success stores the profile and opens MasterActivity. The init response, passcode length
 * and payment hash are shared fields, so confirm-pairing needs a stored init response first.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.belranix.exception.UnimplementedException;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.fragment.LoginSelectionFragment;
import com.belranix.znap.fragment.LoginSelectionFragment_;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.helpers.UserProfileDataHelper;
import com.belranix.znap.manager.ZnapManager;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingResponse;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingResponse;
import com.sellatia.api.mobile.resource.ConsumerPairingResourceInfoFactory;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.springframework.util.StringUtils;

/**
 * User can login into the system by providing the credentials
 */
@EActivity(R.layout.screen_login)
public class LoginActivity extends FragmentControlActivity implements PmaBaseFragment.FragmentListener {
	private static final String TAG = LoginActivity.class.getSimpleName(); 
	
	public static final String INTENT_EXTRA_EMAIL = "mEmailAddress";
	
	/**
	 * Each state carries an integer index; END is not a shown step, and getLastState uses its
	 * index minus one to find the last real step.
	 */
	public enum LOGIN_STATE {
		LOGIN_TYPE_SELECTION(0),
		END(1);

		private int stateIndex;
		LOGIN_STATE(int stateIndex) {
			this.stateIndex = stateIndex;
		}

		/**
		 * Linear search by index, for example getState(0) returns LOGIN_TYPE_SELECTION, while
		 * getState(5) matches nothing and throws IllegalArgumentException.
		 */
		public static LOGIN_STATE getState(int stateIndex) { 
			LOGIN_STATE[] states = values();
			for(LOGIN_STATE state : states) {
				if(state.stateIndex == stateIndex)
					return state;
			}
			throw new IllegalArgumentException("State not found.");
		}
	}

	/**
	 * AndroidAnnotations fills these from the string resources with the same names as the fields.
	 */
	@StringRes @NotNull protected String tag27_login_header;
	@StringRes @NotNull protected String common_done;

	@Extra(INTENT_EXTRA_EMAIL) protected String mEmailAddress;
	
	protected static final String ACTION_RESET_PW = "isResetPW";
	
	/**
	 * Stays null until the first fragment is shown; switchToState tells replaceWithFragment
	 * whether this is the first screen or a later switch.
	 */
	private LOGIN_STATE currentLoginState = null; 
	
	/**
	 * Holds the init result between the two pairing calls; requestInitPair clears it, and
	 * requestConfirmPair and gotoSetPasscode both require it non-null.
	 */
	private ConsumerInitPairingResponse mInitPairingResposne = null;
	
	//Request codes for pairing
	protected static final int REQUEST_INIT_PAIR = 0;
	protected static final int REQUEST_CONFIRM_PAIR = 1;
	protected static final int REQUEST_SET_PASSCODE = 2;
	
	/**
	 * Set only when the user dismisses the password-failure dialog, then passed on to the
	 * forgot-password screen as an extra.
	 */
	private boolean mIsAccountLocked; //Account is locked
	
	public class LoginData  {
		public String email;
		public String password;
	}
	
	/**
	 * Filled by collectDataFromFragment; if the fragment returns no input it keeps its old value,
	 * and while null proceedLogin sends nothing.
	 */
	private LoginData loginData = null;
	/**
	 * 0 or -1 both mean no passcode: handleInitPairngResponse sets -1, and a passcode result sets
	 * a positive length read in finalizeLogin.
	 */
	private int mPasscodeLength = 0;
	private String mPaymentHash = null; 
	
	@AfterViews
	protected void buildPage() {
		setHeadingBar(tag27_login_header);
		switchToState(LOGIN_STATE.LOGIN_TYPE_SELECTION);
	}
	
	public void switchToState(LOGIN_STATE nextState) {
		PmaBaseFragment fragment = null;

		// Only LOGIN_TYPE_SELECTION builds a fragment; any other state leaves it null, so the
		// screen and currentLoginState stay unchanged.
		switch (nextState) {
		case LOGIN_TYPE_SELECTION:
			FlurryManager.getInstance().logEvent(LoginActivity.this, FlurryEvent.LOGIN_VIEW);
			
			LoginSelectionFragment_ objLoginSelectionFragment_ = new LoginSelectionFragment_();
			fragment = objLoginSelectionFragment_.builder().build();
			
			passDataToSelectionFragment(fragment);
			break;
		}

		if (fragment != null) {
			replaceWithFragment(fragment, (currentLoginState != null));
			// The listener is set so the fragment's bottom-button callback reaches
			// onFragmentCallback.
			fragment.setFragmentListener(LoginActivity.this);
			currentLoginState = nextState;
		}
	}
	
	private void passDataToSelectionFragment(PmaBaseFragment fragment) {
		// Prefill happens only when an email was passed in; if the fragment does not implement
		// setData, the error is logged and the form stays empty.
		if(mEmailAddress !=null) {
			LoginSelectionFragment.InputData inputData = new LoginSelectionFragment.InputData();
			inputData.email = mEmailAddress;
			try {
				fragment.setData(inputData);
			} catch (UnimplementedException e) {
				Log.e(TAG, e.getMessage());
			}
		}
	}

	private LOGIN_STATE getLastState() {
		// With END at index 1 this gives 0, which resolves to LOGIN_TYPE_SELECTION.
		int lastStateIdx = LOGIN_STATE.END.stateIndex - 1;
		if(lastStateIdx >= 0) {
			try {
				LOGIN_STATE lastLoginState = LOGIN_STATE.getState(lastStateIdx);
				return lastLoginState;
			} catch (Exception e) {
				Log.e(TAG, "error when navigateBack "+ e.getMessage());
				getLastState(); //recursively
			}
		} 
		return null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_done, menu);
		
		MenuItem doneMenuItem = menu.findItem(R.id.actionbar_button);
		// Spring's capitalize upper-cases only the first letter, so a resource such as "DONE" is
		// shown as "Done".
		doneMenuItem.setTitle(StringUtils.capitalize(common_done.toLowerCase()));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.actionbar_button:
			proceedLogin();
			handled = true;
			break;
		}
		if(!handled) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	
	@Override
	public boolean handleZnapException(ZnapException exception) {
		if(exception == null) {
			return false;
		}
		switch(exception.getType()) {
		case APP_RESET_PW_OTP:
			try {
				proceedForgetPassword();
			}
			catch (Exception e) {
				Log.w(TAG, e);
				ToastUtils.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			}
			break;
		case error_password_authentication_failure:
			showZnapExceptionDialog(exception, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					try {
						mIsAccountLocked = true;
						proceedForgetPassword();
					}
					catch (Exception e) {
						Log.w(TAG, e);
						ToastUtils.makeText(getParent(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			});
			break;
		default:
			return mMasterHelperImpl.handleZnapException(exception);
		}
		return true;
	}
	
	private void proceedForgetPassword() throws JSONException
	{
		Intent intent = new Intent(this, ForgotPasswordActivity_.class);
		// Reads loginData, so it relies on proceedLogin having collected the credentials first.
		intent.putExtra("mEmailAddress", loginData.email);
		
		if(mIsAccountLocked)
			intent.putExtra("mIsAccountLocked", mIsAccountLocked);
		
		//Specify the start state of the flow
		intent.putExtra("mStartState", ForgotPasswordActivity.FRAGMENT_STATE.VERIFICATION_INPUT);
		startActivity(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mMasterHelperImpl.getZnapException(data);
		// An error carried in any result is handled before the request code is looked at.
		ZnapException exception = getZnapException(data);
		if(handleZnapException(exception)) {
			return;
		}
		
		switch (requestCode) {
		case REQUEST_INIT_PAIR:
			if (RESULT_OK == resultCode) {
				// The processing activity returns its responses as a Serializable list under the
				// key passed to startProcessingActivity; one request was sent, so element 0 is its
				// response.
				Preconditions.checkArgument(data.getSerializableExtra("mApiResponses") instanceof List<?>);
				@SuppressWarnings("unchecked")
				List<Object> apiResponses = (List<Object>)data.getSerializableExtra("mApiResponses");
				Preconditions.checkArgument(apiResponses.get(0) instanceof ConsumerInitPairingResponse);
				
				//if successfully, handle data
				handleInitPairngResponse((ConsumerInitPairingResponse)apiResponses.get(0));			
			}
			break;
		case REQUEST_CONFIRM_PAIR:
			if(RESULT_OK == resultCode) {
				Preconditions.checkArgument(data.getSerializableExtra("mApiResponses") instanceof List<?>);
				@SuppressWarnings("unchecked")
				List<Object> apiResponses = (List<Object>)data.getSerializableExtra("mApiResponses");
				Preconditions.checkArgument(apiResponses.get(0) instanceof ConsumerConfirmPairingResponse);
				
				//if successfully, handle data
				ConsumerConfirmPairingResponse cr = (ConsumerConfirmPairingResponse)apiResponses.get(0);

				logFlurry();
				finalizeLogin(cr);
			}
			break;
		case REQUEST_SET_PASSCODE:
			if(RESULT_OK == resultCode) {
				// Both values are cleared before reading, so old ones are never reused; if either
				// extra is missing, the checks below throw before confirm-pairing is sent.
				mPasscodeLength = 0;
				mPaymentHash = null;
				
				if(data != null) {
					if(data.hasExtra("PASSCODE_LENGTH")) {
						mPasscodeLength = data.getIntExtra("PASSCODE_LENGTH", 0);
					}
					
					if(data.hasExtra("PASSCODE_HASH")) {
						mPaymentHash = data.getStringExtra("PASSCODE_HASH");
					}
				}
				
				Preconditions.checkArgument(mPasscodeLength > 0);
				Preconditions.checkNotNull(mPaymentHash);
				
				requestConfirmPair();
			}
			break;
		}
	}

	@Override
	public void onFragmentCallback(Object type, Object... data) throws UnimplementedException {
		// Callback types other than the bottom-button click are ignored.
		if(type == LoginSelectionFragment.Callback_Type.BOTTOM_BUTTON_CLICK) {
			proceedLogin();
		} 
	}

	public void proceedLogin() {
		// Failures here are only logged, and the user sees no message.
		try {
			collectDataFromFragment();
			
			if(loginData != null)
				requestInitPair(loginData);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage()); 
		}
	}
	
	/**
	 * request server for pairing
	 */
	protected void requestInitPair(LoginData authData) {
		try {
			// Clearing the old response means a failed init cannot leave an earlier token to be
			// confirmed.
			mInitPairingResposne = null;
			ArrayList<Object> requests = new ArrayList<Object>();
			ConsumerInitPairingRequest pr = new ConsumerInitPairingRequest();
			pr.setEmailAddress(authData.email);
			try {
				//Password must be hashed before used for consumer
				pr.setPassword(DataSecurityUtils.hash(authData.password));
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				// Without the hash algorithm the error goes through handleZnapException and no
				// request is sent.
				handleZnapException(new ZnapException(e));
				
				return;
			}
			requests.add(ConsumerPairingResourceInfoFactory.initPairingInfo(pr));			

			GeneralApiTask task = new GeneralApiTask(requests);

			// Its result returns to onActivityResult under REQUEST_INIT_PAIR.
			mMasterHelperImpl.startProcessingActivity(task, "mApiResponses", REQUEST_INIT_PAIR);
		} 
		catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}		
	}
	
	private void handleInitPairngResponse(ConsumerInitPairingResponse initPairingResponse){
		mInitPairingResposne = initPairingResponse; 
		// -1 marks that no passcode has been set yet; the REQUEST_SET_PASSCODE branch replaces it
		// with the real length.
		mPasscodeLength = -1;
		mPaymentHash = null;
		
		// set a passcode first if the server asks for one, otherwise confirm pairing directly
		if (Boolean.TRUE.equals(mInitPairingResposne.getShouldSetPasscode())) {
			gotoSetPasscode();
		} else {
			requestConfirmPair();
		}
	}
	
	protected void requestConfirmPair()
	{
		try {
			// Calling this before an init response exists throws here, and the catch below only
			// logs it, so no request goes out.
			Preconditions.checkNotNull(mInitPairingResposne);
			
			ArrayList<Object> requests = new ArrayList<Object>();
			ConsumerConfirmPairingRequest cr = new ConsumerConfirmPairingRequest();
			cr.setDevNotificationId(ZnapManager.getInstance(this).getNotificationId());
			cr.setAppVer(ZnapManager.getInstance(this).getAppVersion());
			
			cr.setLoginSourceApp(ZnapManager.getAppType().toString()); 
			cr.setOneTimeToken(mInitPairingResposne.getOneTimeToken());
			cr.setOneTimeKey(mInitPairingResposne.getOneTimeKey());
			cr.setDeviceId(mInitPairingResposne.getDeviceId());
			cr.setSdkVer("0");//TODO what value should be?			
			// A hash exists only on the passcode path; on the direct path the field stays null and
			// is left out.
			if(!TextUtils.isEmpty(mPaymentHash)) {
				cr.setPaymentHash(mPaymentHash);  				
			}
			requests.add(ConsumerPairingResourceInfoFactory.confirmPairingInfo(cr));
			GeneralApiTask task = new GeneralApiTask(requests);

			mMasterHelperImpl.startProcessingActivity(task, "mApiResponses", REQUEST_CONFIRM_PAIR);
		} 
		catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}
	
	private void logFlurry(){
		// Called only after confirm-pairing succeeds, ending the timed LOGIN_FULL event.
		FlurryManager.getInstance().endTimedEvent(this, FlurryEvent.LOGIN_FULL); 			
	}
	
	private void finalizeLogin(ConsumerConfirmPairingResponse pr ){

		UserProfileDataHelper.setUserProfileData(this, pr);

		// The PIN length is saved only when a passcode was set during this login, for example a
		// 4-digit passcode with its hash.
		if(!TextUtils.isEmpty(mPaymentHash) && mPasscodeLength > 0) {
			ZnapManager.getInstance(this).setPinLength(mPasscodeLength);
		}

		//Go to MasterActivity
		Intent intent = new Intent(this, MasterActivity_.class); 
		intent.putExtra("updateLocale", true);
		// CLEAR_TASK with NEW_TASK removes this screen and any earlier ones from the task, so Back
		// does not return to login.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent); 								 
	}	

	private void gotoSetPasscode() {
		Preconditions.checkNotNull(mInitPairingResposne);
		// The consumer and device ids come from the init response; the passcode result returns
		// under REQUEST_SET_PASSCODE.
		String consumerId = mInitPairingResposne.getConsumer().getId();
		String deviceId = mInitPairingResposne.getDeviceId();
		SetPasscodeActivity.startProcessingForPair(this, REQUEST_SET_PASSCODE, consumerId, deviceId);
	}

	protected void collectDataFromFragment() throws Exception {
		// When the visible fragment is not the selection screen, loginData is left unchanged.
		PmaBaseFragment fragment = (PmaBaseFragment) getVisibleFragment();
		if(fragment instanceof LoginSelectionFragment) {
			LoginSelectionFragment.InputData data = (LoginSelectionFragment.InputData) fragment.collectInputData();
			if(data != null) {
				loginData = new LoginData();
				loginData.email = data.email;
				loginData.password = data.password;
			}
		}
	}

	public static void startProcessing(Activity callActivity, int callerRequestCode ) {
		// Started with startActivity, so no result is returned to the caller.
		Intent intent = new Intent(callActivity, LoginActivity_.class);
		callActivity.startActivity(intent);
	}
	
    public static void startProcessing(Activity callActivity, int callerRequestCode, boolean isResetPW) {
    	// Delegates to the two-argument overload.
    	startProcessing(callActivity, callerRequestCode);
    }
}
