/*
 * Runs the phone-verification screen for new registrations, logins of existing users,
 * pre-registered users and mobile-number changes. It takes a phone number, requests a one-time
 * password by text or voice, then checks the activation code and a new PIN and confirms the
 * pairing. initState reads the mode, tokens and ids from the fragment arguments, and
 * setupListeners shapes the screen from that mode. Each server step builds a request list and
 * hands it to startProcessingActivity with its own request code. onActivityResult picks the flow
 * back up from that code, refreshing the shared one-time token, key, user id and device id before
 * the next step. The readyForVerificationCode flag decides whether the button requests an OTP or
 * submits the code, and the host activity, cast in onAttach, receives the final navigation
 * callbacks.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.PairingRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.api.pairing.v5.ConfirmPairingRequest;
import com.belranix.mobile.rs.api.pairing.v5.ConfirmPairingResponse;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingRequest;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingResponse;
import com.belranix.mobile.rs.api.pairing.v5.RequestOTPRequest;
import com.belranix.mobile.rs.api.pairing.v5.RequestOTPResponse;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.PhoneNo;
import com.belranix.mobile.rs.type.NotificationType;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.ExceptionUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapCurrencyManager;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.InputLengthValidationService;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.FormatPhoneNumberOnFocusChangeListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager;
import com.belranix.znap.demo.AppFunctionManager;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.helpers.PTUserHelper;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.AppsFlyerManager;
import com.belranix.znap.service.AreaCodeSelectorService;
import com.belranix.znap.service.DataValidationService;
import com.belranix.znap.widgets.AreaCodeSelector;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@SuppressWarnings("UnusedDeclaration")
@EFragment(R.layout.fragment_signup_otp)
public class RegisterSignupOTPFragment extends PmaBaseFragment {
	private static final String TAG = RegisterSignupOTPFragment.class.getSimpleName();

	public static final String COUNTRIES = "mCountries";
	/**
	 * Request codes given to startProcessingActivity and TooltipActivity; onActivityResult
	 * dispatches on them, so each value must stay distinct.
	 */
	protected static final int REQUEST_NEXT              = 0;
	protected static final int REQUEST_LOGIN             = 1;
	protected static final int REQUEST_LIST_COUNTRY      = 2;
	protected static final int REQUEST_CONFIRM_OTP       = 3;
	protected static final int REQUEST_OTP               = 4;
	protected static final int REQUEST_CHANGE_PHONE_NUMBER = 5;
	protected static final int REQUEST_SHOW_TIP = 6;
	protected static final int REQUEST_INIT_USER = 7;
	protected static final int REQUEST_INIT_PREREG_USER = 8;
    /**
     * Minimum gap between accepted OTP requests. checkOTPTime compares it with a difference of
     * TimeManager timestamps, so it is in whatever unit those timestamps use.
     */
    private static final int REQUEST_OTP_INTERVAL = 30;

	/**
	 * Country picker for the area code; genPhoneNo reads its selected country, so a country must
	 * be selected before any OTP request is built.
	 */
	@ViewById protected AreaCodeSelector acSelector;
    @Pref protected CountrySharedPreferences_ mCountrySharedPreferences;

	@ViewById protected TextView security_edit_country_code;
	@ViewById protected PowaLabelInput register_info_edit_phone;
	@ViewById protected PowaLabelInput register_activate_edit_code;
	@ViewById protected PowaLabelInput register_activate_edit_pin;
	@ViewById protected PowaLabelInput register_activate_edit_pin_confirm;
	@ViewById protected ImageView btn_tooltip;
	@ViewById protected ViewGroup reg_progressbar_holder;
	@ViewById protected View progressView;
	@ViewById protected View progressViewBar;
	@ViewById protected ViewGroup layout_sub_main;
	@ViewById protected TextView register_activate_otp_text_resend;
	@ViewById protected TextView mAreaCodeDisplay;

    @Bean
    protected RsApiRequestQueueManager rsApiRequestQueueManager;

	@Bean AppsFlyerManager appsFlyerManager;
	
    protected List<Country> mCountryList;
    /**
     * Timestamp of the last OTP request that checkOTPTime let through. 0 means none yet, so the
     * first resend passes once the current timestamp is at least REQUEST_OTP_INTERVAL.
     */
    private long requestingOtpTime = 0;

	private Dialog otpDialog;

    @StringRes @NotNull  protected String setting_change_tel_error_input_newphoneno_empty;
    @StringRes @NotNull  protected String forgot_pw_otp_request_otp_wait_second;
    @StringRes @NotNull  protected String register_profile_header;
	@StringRes @NotNull  protected String register_profile_next;
    @StringRes @NotNull  protected String register_profile_error_input_empty;
    @StringRes @NotNull protected String pairing_error_pin_confirm_mismatch;
    @StringRes @NotNull protected String pairing_error_pin_empty;
    @StringRes @NotNull protected String pairing_error_pin_too_long;
    @StringRes @NotNull protected String pairing_error_pin_too_short;
    @StringRes @NotNull protected String pairing_error_activation_code_empty;
    @StringRes @NotNull protected String login_confirm_yes;
    @StringRes @NotNull protected String login_confirm_no;
    @StringRes @NotNull protected String login_confirm_paragraph_1;
    @StringRes @NotNull protected String login_confirm_paragraph_2;

    /**
     * Pairing response passed in for the login and pre-registration flows; its first stored phone
     * number seeds mPhoneNo, and proceedNoScreen reads its token.
     */
    private InitPairingResponse mInitPairResponse;

	/**
	 * Earlier server results passed in through the arguments; initState only scans them for the
	 * country list.
	 */
	private List<Object> mApiResponses;
	private PhoneNo mPhoneNo;
	private Country mCountrySelected;
	private Country mAreaCodeSelected;
	
    private AreaCodeSelectorService mAreaCodeSelectorService;

    @Deprecated
    private FormatPhoneNumberOnFocusChangeListener mFormatPhoneNumberOnFocusChangeListener;
    
    private boolean mIsPTUser;

	/**
	 * Set by the REQUEST_INIT_USER result once a fresh token and key are stored, so later initUser
	 * calls skip the init call and only request a new OTP.
	 */
	private Boolean mIsInit = false;
	/**
	 * Phone values sent with the registration OTP request and again with the confirm request. Only
	 * fillMobileData writes it, from proceedWithGetOTP or from setupListeners in the number-change
	 * flow.
	 */
	Map<String, String> valuesMap;

	/**
	 * One-time token carried through every server call. Each init or OTP response that returns a
	 * new token replaces it, so the next request uses the latest one received.
	 */
	private String mOneTimeToken;
	private String mOneTimeKey;
	/**
	 * Ids from the OTP response, or from the arguments in the number-change flow.
	 * proceedWithConfirmOTP combines them with the PIN to build the payment hash, so they must be
	 * set before confirmation.
	 */
	private String userId;
	private String deviceId;
	
	/**
	 * True while the code and PIN fields are shown; the menu button then submits the code instead
	 * of requesting an OTP.
	 */
	private boolean readyForVerificationCode;
	
	/**
	 * Login flow: the pairing response already holds the user's number, so OTP requests carry only
	 * the token and notification type.
	 */
	private boolean mIsLoginFlow = false;
	/**
	 * Number-change flow, set when the arguments carry a RequestOTPResponse.
	 */
	private boolean mIsChangeMobileNumber = false;

	public static String isFromLogin = "false";

	private RequestOTPResponse mRequestOTPResponse;
	
	private String login_phoneNumber;

	/**
	 * Copied from the pairing response's incomplete-registration flag; it changes the Yes and No
	 * answers of the number question and the routing after confirmation.
	 */
	private boolean mIsPreRegUser = false;
	
    /**
     * Reads the starting state from the fragment arguments. The checks run in order, so later ones
     * win: an "oneTimeToken" argument replaces the token taken from a pairing or OTP response, and
     * a "MOBILE_PHONE_NUMBER" argument replaces the number taken from the pairing response.
     */
    @AfterInject
    public void initState() {
        if (getArguments() != null) {
	        // get in pairing
            if (getArguments().getSerializable("intentOneTimePairResults") instanceof InitPairingResponse) {
                mInitPairResponse = (InitPairingResponse) getArguments().getSerializable("intentOneTimePairResults");
                mIsPTUser = PTUserHelper.isPTUser(mInitPairResponse);
                
                boolean isPreRegUser = mInitPairResponse.getIncompleteRegistration();
                if (isPreRegUser) {
                	mIsPreRegUser = true;
                }
                
				// For a non-PT user, a complete registration or a stored phone number means the
				// account already exists, so the screen switches to the login flow with the first
				// stored number. Example: an incomplete registration with an empty phone list
				// leaves mIsLoginFlow false, and the user types a number.
				if (mInitPairResponse != null && !mIsPTUser) {
					boolean hasPhoneNumber = false;

					if(mInitPairResponse.getUser() != null && mInitPairResponse.getUser().getPhoneNumbers() != null
						&& mInitPairResponse.getUser().getPhoneNumbers().size() > 0)
						hasPhoneNumber = true;

					if (!mInitPairResponse.getIncompleteRegistration() || hasPhoneNumber) {
	                    Preconditions.checkNotNull(mInitPairResponse.getUser().getPhoneNumbers().get(0));
						mPhoneNo = mInitPairResponse.getUser().getPhoneNumbers().get(0);
						mIsLoginFlow = true;
					}
				}
				
				mOneTimeToken = mInitPairResponse.getOneTimeToken();
            }
            
            // get in pairing
            if (getArguments().getSerializable("intentOneTimePairResults") instanceof List) {
            	// A list whose first element is a RequestOTPResponse means the OTP was already
            	// sent for a number change. The token, and the user and device ids needed for the
            	// payment hash, come from that response.
            	List<Object> response = (List) getArguments().getSerializable("intentOneTimePairResults");
            	if (response.get(0) instanceof RequestOTPResponse) {
	            	 mRequestOTPResponse = (RequestOTPResponse) response.get(0);
	            	 mOneTimeToken = mRequestOTPResponse.getOneTimeToken();
					 mIsChangeMobileNumber = true;
					 userId = ((RequestOTPResponse) response.get(0)).getUserId();
					 deviceId = ((RequestOTPResponse) response.get(0)).getDeviceId();
            	}
            }
            
            // The country list comes from the last StaticDataCountryResponse in the list; when
            // none is present, mCountryList stays null when setupListeners hands it to
            // acSelector.init.
            if (getArguments().getSerializable("mApiResponses") instanceof List) {
                mApiResponses = (List) getArguments().getSerializable("mApiResponses");
                for (Object object : mApiResponses) {
                    if (object instanceof StaticDataCountryResponse) {
                        StaticDataCountryResponse staticDataCountryResponse = (StaticDataCountryResponse) object;
                        mCountryList = staticDataCountryResponse.getCountryList();
                    }
                }
            }

			if (getArguments().getSerializable("oneTimeToken") instanceof String) {
				mOneTimeToken = (String) getArguments().getSerializable("oneTimeToken");
			}
			
			if (getArguments().getSerializable(isFromLogin) instanceof String) {
				isFromLogin = getArguments().getString(isFromLogin);
			}
			
			// A number passed in explicitly overrides the one taken from the pairing response, and
			// setupListeners uses it to preselect the country and fill the field.
			if (getArguments().getSerializable("MOBILE_PHONE_NUMBER") instanceof PhoneNo) {
				mPhoneNo = (PhoneNo) getArguments().getSerializable("MOBILE_PHONE_NUMBER");
			}
        }
    }

	/**
	 * Reuses the done menu, but titles its button from register_profile_next lowercased and then
	 * capitalized, so "NEXT" shows as "Next".
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_done, menu);
		MenuItem item = menu.findItem(R.id.actionbar_button);
		item.setTitle(StringUtils.capitalize(register_profile_next.toLowerCase()));
		
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * The menu button runs the same two-stage logic as the keyboard Done action and returns true
	 * to consume the event; other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case R.id.actionbar_button:
			onBottomButtonClick();
			
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	/**
	 * Copies the settings confirmed by the server into the app-wide managers: currency, feature
	 * config, country of residence and locale. resultData must not be null. The PIN is stored only
	 * when one is given.
	 */
	private void setUserProfileData(ConfirmPairingResponse resultData, String pinCode) {
		Preconditions.checkNotNull(resultData);
		
		// set currency
		String currency = resultData.getVerifyCurrency();
		ZnapCurrencyManager.getInstance(getActivity()).setCurrency(currency);
		
		// set app config
		Map<String, Boolean> appConfig = resultData.getAppConfig();
		AppFunctionManager.getInstance(getActivity()).save(appConfig);
		
		// set country of residence
		String countryOfResidence = resultData.getCountryOfResidence();
		ZnapLocaleManager.getInstance(getActivity()).setCountryOfResidence(countryOfResidence);
		
		// set locale
		String locale = resultData.getLocale();
		ZnapLocaleManager.getInstance(getActivity()).setLocale(ZnapLocaleManager.ZnapLocale.parseString(locale));
		
		// set pin
		if (pinCode != null) {
			ZnapManager.getInstance(getActivity()).setPin(pinCode);
		}
		
	}
	
	/**
	 * Asks whether to use the number on record. Yes sends a text OTP to that number, and
	 * pre-registered users go through initUser first. No takes the security-question route, which
	 * for pre-registered users starts with a fresh init call.
	 */
	private void showNumberMessage(final InitPairingResponse response) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(login_confirm_paragraph_1);
		
		builder.setMessage(login_confirm_paragraph_2);

		builder.setPositiveButton(login_confirm_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(!mIsPreRegUser)
					proceedWithGetOTPFromLogin(NotificationType.TEXT);
				else
					initUser();
			}
		});
		
		// add a button
		builder.setNegativeButton(login_confirm_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(mIsPreRegUser)
					initPreregUser();
				else
					proceedNoScreen(response);
			}
		});

		// create and show the alert dialog
		AlertDialog dialog = builder.create();
		// Dims the screen strongly behind the question; the window attributes are set on the
		// created dialog before show.
		dialog.getWindow().getAttributes().dimAmount = 0.9f;
		dialog.show();
	}
	
	/**
	 * Fetches a random security question and the country list in one task. Pre-registered users
	 * send mOneTimeToken, which the REQUEST_INIT_PREREG_USER result has just refreshed; other
	 * users send the token from the pairing response.
	 */
	protected void proceedNoScreen(InitPairingResponse response) {
		List<Object> requests = new ArrayList<Object>();

		// create request
		SecurityQuestionRequest request = new SecurityQuestionRequest();

		if (mIsPreRegUser) {
			request.setOneTimeToken(mOneTimeToken);
		} else {
			request.setOneTimeToken(response.getOneTimeToken());
		}
		
		requests.add(PairingRESTServiceInfoFactory.getRandomSecurityQuestionInfo(request));
		
		StaticDataCountryRequest staticCountryRequest = new StaticDataCountryRequest();
		staticCountryRequest.setLocale(ZnapLocaleManager.getInstance(getActivity()).getLocale().toString());
		staticCountryRequest.setLastUpdated(0L);
		
		requests.add(ApiRESTServiceInfoFactory.getStaticDataCountryInfo(staticCountryRequest));
		
		// send request
		GeneralApiTask task = new GeneralApiTask(requests);
		
		// With REQUEST_CHANGE_PHONE_NUMBER the security question and country
		// results come back through onChangePhoneNumber and not through the init or OTP branches.
		startProcessingActivity(task, "mApiResponses", REQUEST_CHANGE_PHONE_NUMBER);
	}
	
	/**
	 * Shapes the screen once the views exist, then sets up the area-code selector, the field
	 * listeners and the validators.
	 */
	@AfterViews
	protected void setupListeners() {
		// The login flow opens the code stage right away, asks about the known number and removes
		// the progress views; casting them to ViewGroup needs those views to be ViewGroups in the
		// layout. The number-change flow opens the code stage and fills valuesMap from the known
		// number, since no OTP request here will fill it.
		if (mIsLoginFlow) {
			showRemainingControls();
			showNumberMessage(mInitPairResponse);

			((ViewGroup)progressView).setVisibility(View.GONE);
			((ViewGroup)progressView).removeAllViews();

			((ViewGroup)progressViewBar).setVisibility(View.GONE);
			((ViewGroup)progressViewBar).removeAllViews();
		}
		
		if (mIsChangeMobileNumber) {
			showRemainingControls();
			
			fillMobileData(mPhoneNo);
		}
		
        // --- AreaCode ---
        mAreaCodeSelectorService = new AreaCodeSelectorService(getActivity(), REQUEST_LIST_COUNTRY,
                acSelector);
        acSelector.init(mCountryList, mAreaCodeSelectorService);

        // With a known number, the selector row whose country id equals the number's country code
        // is selected and shown as "+" plus its area code; for example, area code 852 shows
        // "+852". If no row matches, the label and mCountrySelected stay as they were.
        if (mPhoneNo != null) {
            // select country
            for (int i = 0; i < acSelector.getCountries().size(); i++) {
            	Country country = acSelector.getCountries().get(i);
                if (country.getId().equals(mPhoneNo.getCountryCode())) {
                    acSelector.selectAreaCode(i);
                    String areaCode = "+" + acSelector.getCountries().get(i).getAreaCode();
                    security_edit_country_code.setText(areaCode);
                    mCountrySelected = country;
                    mPhoneNo.setCountryCode(mCountrySelected.getId());
                    break;
                }
            }
            
            // The stored number passes through EntityUtils.filterPhoneNumber before it is shown,
            // the same filter genPhoneNo uses when reading the field back.
            String phoneNumber = EntityUtils.filterPhoneNumber(mPhoneNo.getNumber());
            register_info_edit_phone.getEditText().setText(phoneNumber);
        } else {
        	// Without a number, a blank PhoneNo is created, and the stored country of residence is
        	// preselected if it matches a selector row.
        	mPhoneNo = new PhoneNo();
            // preselect the stored country of residence
            final String storedCountryId = ZnapLocaleManager.getInstance(getActivity()).getCountryOfResidence();
            for(int i=0;i<acSelector.getCountries().size();i++){
            	Country country = acSelector.getCountries().get(i);
            	if(country.getId().equals(storedCountryId)) {
            		 acSelector.selectAreaCode(i);
                     String areaCode = "+" + acSelector.getCountries().get(i).getAreaCode();
                     security_edit_country_code.setText(areaCode);
                     mCountrySelected = country;
                     mPhoneNo.setCountryCode(mCountrySelected.getId());
                     break;
            	}
            }
        }

        acSelector.setEnabled(true);

        // The formatter starts with the country chosen above; the REQUEST_LIST_COUNTRY result
        // later moves it to the newly picked country.
        mFormatPhoneNumberOnFocusChangeListener = new FormatPhoneNumberOnFocusChangeListener(getActivity(), mCountrySelected);
        
        // Touching the phone field hides the code and PIN fields and clears
        // readyForVerificationCode, so after editing the number the next button press requests a
        // new OTP. Returning false lets the touch still reach the field.
        register_info_edit_phone.getEditText().setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideRemainingControls();
				return false;
			}
		});

        // restore the country stored in preferences
        ObjectMapper mapper = new ObjectMapper();
        // Replaces mCountrySelected with the country stored as JSON in preferences. If parsing
        // throws IOException, the stack trace is printed and the value chosen above is kept;
        // mAreaCodeSelected mirrors whichever value results.
        try {
            mCountrySelected = mapper.readValue(mCountrySharedPreferences.jsonCountry().get(), Country.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mAreaCodeSelected = mCountrySelected;

        setHasOptionsMenu(true);
        
        // Done on the PIN-confirmation keyboard acts like the menu button; returning false leaves
        // the default editor-action handling in place.
        register_activate_edit_pin_confirm.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {
				if (EditorInfo.IME_ACTION_DONE == actionId) {
					onBottomButtonClick();
                }
				
				return false;
			}
		});
        
        validateUserInputService();
    }

    /**
     * Hides the soft keyboard, when a view has focus, before opening the passcode tooltip.
     * REQUEST_SHOW_TIP has no case in onActivityResult, so its result only reaches the superclass.
     */
    @Click({R.id.btn_tooltip})
    protected void tootTipsClicked() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        TooltipActivity.startforResult(getActivity(), REQUEST_SHOW_TIP, TooltipActivity.Option.PASSCODE);
    }
    
    /**
     * Binds validators to the four inputs. Each gets an empty check whose message is formatted
     * from register_profile_error_input_empty, and the two PIN fields also get length checks with
     * limits 4 and 8 and the too-short and too-long messages. Each input also gets a
     * PowaLabelInputValidateListener.
     */
    private void validateUserInputService() {
    	//region Validate pairing user input
        EmptyInputValidationService pairingPhoneInputValidatorService = EmptyInputValidationService_.getInstance_(getActivity());
        pairingPhoneInputValidatorService.setFailedReason(String.format(
                register_profile_error_input_empty,
                setting_change_tel_error_input_newphoneno_empty));
		register_info_edit_phone.bind(pairingPhoneInputValidatorService);
        register_info_edit_phone.setOnValidateListener(new PowaLabelInputValidateListener());
        
        EmptyInputValidationService pairingNumberInputValidatorService = EmptyInputValidationService_.getInstance_(getActivity());
        pairingNumberInputValidatorService.setFailedReason(String.format(
                register_profile_error_input_empty,
                pairing_error_activation_code_empty));
		register_activate_edit_code.bind(pairingNumberInputValidatorService);
		register_activate_edit_code.setOnValidateListener(new PowaLabelInputValidateListener());
		
		EmptyInputValidationService pinInputValidatorService = EmptyInputValidationService_.getInstance_(getActivity());
		pinInputValidatorService.setFailedReason(String.format(
                register_profile_error_input_empty,
                pairing_error_pin_empty));
		register_activate_edit_pin.bind(pinInputValidatorService);

        register_activate_edit_pin.bind(InputLengthValidationService.createInstance(getActivity(),
                InputType.TYPE_NUMBER_VARIATION_PASSWORD, 4, pairing_error_pin_too_short));
        register_activate_edit_pin.bind(InputLengthValidationService.createInstance(getActivity(),
                InputType.TYPE_CLASS_NUMBER, 8, pairing_error_pin_too_long));
        
        register_activate_edit_pin.setOnValidateListener(new PowaLabelInputValidateListener());

        EmptyInputValidationService pinConfirmInputValidatorService = EmptyInputValidationService_.getInstance_(getActivity());
        pinConfirmInputValidatorService.setFailedReason(String.format(
                register_profile_error_input_empty,
                pairing_error_pin_confirm_mismatch));
        register_activate_edit_pin_confirm.bind(pinConfirmInputValidatorService);

        register_activate_edit_pin_confirm.bind(InputLengthValidationService.createInstance(getActivity(),
                InputType.TYPE_NUMBER_VARIATION_PASSWORD, 4, pairing_error_pin_too_short));
        register_activate_edit_pin_confirm.bind(InputLengthValidationService.createInstance(getActivity(),
                InputType.TYPE_CLASS_NUMBER, 8, pairing_error_pin_too_long));
        
        register_activate_edit_pin_confirm.setOnValidateListener(new PowaLabelInputValidateListener());
        //endregion
    }
    
    /**
     * Two-stage button. Once the code fields are shown, it validates the input and confirms.
     * Before that it requests an OTP: for the stored number in the login flow, or through initUser
     * for a typed number.
     */
    private void onBottomButtonClick() {
    	if (readyForVerificationCode) {
    		proceedForNextScreen();
		} else {
			if (mIsLoginFlow) {
				proceedWithGetOTPFromLogin(NotificationType.TEXT);
			} else {
				initUser();
			}
		}
		
    }
    
    /**
     * Resend path, also used by the expired-code handler. It rebuilds mPhoneNo from the current
     * selector and field, then lets checkOTPTime throttle the request.
     */
    @Click({R.id.register_activate_otp_text_resend})
    protected void onResendOTPClick(){
    	PhoneNo genPhoneNo = genPhoneNo();
    	if (genPhoneNo != null) {
	        mPhoneNo = genPhoneNo;
	        
	        if (mPhoneNo != null){
	        	checkOTPTime();
	        }
    	}
    }
    
    /**
     * Stops at the first input error and shows it through handleUiInputException; only valid input
     * reaches the confirm request, which sends valuesMap as the phone values.
     */
    private void proceedForNextScreen() {
    	try {
            validateUserInput();
        } catch (UiInputException e) {
            Log.w(TAG, e); // no printStackTrace
            handleUiInputException(e);
            return;
        }

        proceedWithConfirmOTP(valuesMap);
    }

    /**
     * Checks in a fixed order and throws on the first failure: empty code, then the PIN result
     * from DataValidationService, then equality of PIN and confirmation. Example: code "123456"
     * with a PIN that passes validation and a confirmation that differs fails only at the last
     * check, reported on the PIN field.
     */
    protected void validateUserInput() throws UiInputException {
        // check code
        String code = register_activate_edit_code.getEditText().getText().toString();
        if (code.length() == 0) {
            throw new UiInputException(
                    register_activate_edit_code,
                    getString(R.string.pairing_error_activation_code_empty),
                    true,
                    false);
        }

        // check new password and confirmation password should match
        String newPassword = register_activate_edit_pin.getEditText().getText().toString();
        String newPasswordConfirm = register_activate_edit_pin_confirm.getEditText().getText().toString();
        
        //region Validate Pin
        int pinValidationResult = DataValidationService.validatePIN(newPassword);

        if (pinValidationResult == DataValidationService.VALIDATE_PIN_EMPTY) {
            throw new UiInputException(
                    register_activate_edit_pin,
                    pairing_error_pin_empty,
                    true,
                    false);
		} else if (pinValidationResult == DataValidationService.VALIDATE_PIN_LENGTH_TOO_SHORT) {
            throw new UiInputException(
                    register_activate_edit_pin,
                    pairing_error_pin_too_short,
                    true,
                    false);
		} else if (pinValidationResult == DataValidationService.VALIDATE_PIN_LENGTH_TOO_LONG) {
            throw new UiInputException(
                    register_activate_edit_pin,
                    pairing_error_pin_too_long,
                    true,
                    false);
		} 
        //endregion

        
        if (!newPassword.equals(newPasswordConfirm)) {
            // The mismatch is reported on the PIN field, not the confirmation field.
            throw new  UiInputException(register_activate_edit_pin,
                    getString(R.string.pairing_error_pin_confirm_mismatch), true, false);
        }
    }

    /**
     * Builds the phone number from the screen, then either starts or skips the init call.
     */
    private void initUser() {
    	// get Phone number object
    	PhoneNo genPhoneNo = genPhoneNo();
    	if (genPhoneNo != null) {
	        mPhoneNo = genPhoneNo;

	        // First call: sends an init-pairing request with the current token. Its
	        // REQUEST_INIT_USER result stores the new token and key, requests the text OTP and
	        // sets mIsInit. Later calls skip init and request the OTP directly for the typed
	        // number.
	        if (!mIsInit) {
	        	InitPairingRequest request = new InitPairingRequest();
	        	request.setOneTimeToken(mOneTimeToken);
	        	
	        	List<Object> requests = new ArrayList<Object>();
	    		requests.add(com.belranix.mobile.rs.api.v5.PairingRESTServiceInfoFactory.initPairInfo(request));
	    		
	    		// send request
	    		GeneralApiTask task = new GeneralApiTask(requests);
	    		startProcessingActivity(task, "mApiResponses", REQUEST_INIT_USER);
	        } else {
	        	proceedWithGetOTP(mPhoneNo, NotificationType.TEXT);
	        }
    	}
    
    }
    
    /**
     * Always sends a fresh init call, unlike initUser. Its REQUEST_INIT_PREREG_USER result
     * refreshes the token and key and then continues into proceedNoScreen.
     */
    private void initPreregUser() {
    	// get Phone number object
    	PhoneNo genPhoneNo = genPhoneNo();
    	if (genPhoneNo != null) {
	        mPhoneNo = genPhoneNo;

        	InitPairingRequest request = new InitPairingRequest();
        	request.setOneTimeToken(mOneTimeToken);
        	
        	List<Object> requests = new ArrayList<Object>();
    		requests.add(com.belranix.mobile.rs.api.v5.PairingRESTServiceInfoFactory.initPairInfo(request));
    		
    		// send request
    		GeneralApiTask task = new GeneralApiTask(requests);
    		startProcessingActivity(task, "mApiResponses", REQUEST_INIT_PREREG_USER);
    	}
    }
    
    /**
     * Builds a new PhoneNo from the selector's selected country (its area code and id) and the
     * filtered field text. It depends on the selector having a selection.
     */
    private PhoneNo genPhoneNo() {
    	String mobilePhoneNoValue = register_info_edit_phone.getEditText().getText().toString();
		    	
    	PhoneNo phoneNo = new PhoneNo();
        phoneNo.setAreaCode(acSelector.getSelectedCountry().getAreaCode());
        phoneNo.setNumber(EntityUtils.filterPhoneNumber(mobilePhoneNoValue));
        phoneNo.setCountryCode(acSelector.getSelectedCountry().getId());
        
        return phoneNo;
    }
    
    /**
     * Example: last accepted request at 1000 and now 1020 gives 30 > 20, so the wait toast shows.
     * At 1030, 30 > 30 is false, so the time is recorded and the dialog opens.
     */
    private void checkOTPTime(){
        long currentTime = TimeManager.getInstance(getActivity()).getTimestamp();
        if (REQUEST_OTP_INTERVAL > (currentTime - requestingOtpTime)) {
            ToastUtils.makeText(getActivity(), forgot_pw_otp_request_otp_wait_second, Toast.LENGTH_SHORT).show();
        } else {
        	// The time is recorded when the dialog opens, before the user picks text or voice, so
        	// the wait counts from that moment even if no request is then sent.
        	this.requestingOtpTime = currentTime;
            showOtpDialog();
        }
    }
    
    /**
     * Called after a successful init and always asks for a text message;
     * processRequestOneTimePassword picks the request form from the current flow.
     */
    protected void requestOtp() {
    	processRequestOneTimePassword(NotificationType.TEXT);
    }
    
    /**
     * Lets the user choose a text message or a voice call for the new OTP. Each button dismisses
     * the dialog, shows a toast and sends the request, logging any exception thrown while building
     * it.
     */
    private void showOtpDialog() {
        otpDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.setting_pin_alert_question)
                .setPositiveButton(R.string.setting_pin_alert_answer_text_message,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            	ToastUtils.makeText(getActivity(), R.string.pairing_activation_code_resend_toast, Toast.LENGTH_SHORT).show();
                                try {
                                	processRequestOneTimePassword(NotificationType.TEXT);
                                } catch (Exception e) {
                                    Log.w(TAG, e.toString());
                                } // end catch
                            } // end onClick
                        })
                .setNegativeButton(R.string.setting_pin_alert_answer_voice_call, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtils.makeText(getActivity(), R.string.forgot_pw_otp_request_otp, Toast.LENGTH_SHORT).show();
                        try {
                    		processRequestOneTimePassword(NotificationType.VOICE);
                        } catch (Exception e) {
                            Log.w(TAG, e.toString());
                        } // end catch
                    } // end onClick
                }).create();

        otpDialog.show();
    } // end showOtpDialog

    /**
     * Registration sends the typed number with the request. The login and number-change flows send
     * only the token and notification type.
     */
    private void processRequestOneTimePassword(NotificationType nt) {
    	if (!mIsLoginFlow && !mIsChangeMobileNumber)
        	proceedWithGetOTP(mPhoneNo, nt);
        else
        	proceedWithGetOTPFromLogin(nt);
    }
    
    private void fillMobileData(PhoneNo mobileData) {
    	//region Mobile Number Values
        valuesMap = new HashMap<String, String>();
        valuesMap.put("countryId", mobileData.getCountryCode());// e.g. KG
        valuesMap.put("countryCode", mobileData.getAreaCode()); // e.g. 852
        valuesMap.put("number", mobileData.getNumber()); // e.g. phone number
        //endregion
    }
    
    /**
     * Refreshes valuesMap first, so the later confirm request carries the same number that
     * received the code.
     */
    private void proceedWithGetOTP(PhoneNo mobileData, NotificationType notificationType) {
    	fillMobileData(mobileData);
    	
    	RequestOTPRequest request = new RequestOTPRequest();
    	request.setOneTimeToken(mOneTimeToken);
    	request.setValues(valuesMap);
    	
    	request.setNotificationType(notificationType);
    	
    	List<Object> requests = new ArrayList<Object>();
		requests.add(com.belranix.mobile.rs.api.v5.PairingRESTServiceInfoFactory.requestOneTimePasswordInfo(request));
		
		// send request
		GeneralApiTask task = new GeneralApiTask(requests);
		startProcessingActivity(task, "mApiResponses", REQUEST_OTP);
    }

    /**
     * Sets no phone values, so valuesMap keeps whatever it held before.
     */
    private void proceedWithGetOTPFromLogin(NotificationType notificationType) {
    	RequestOTPRequest request = new RequestOTPRequest();
    	request.setOneTimeToken(mOneTimeToken);
    	request.setNotificationType(notificationType);
    	List<Object> requests = new ArrayList<Object>();
		requests.add(com.belranix.mobile.rs.api.v5.PairingRESTServiceInfoFactory.requestOneTimePasswordInfo(request));
		
		// send request
		GeneralApiTask task = new GeneralApiTask(requests);
		startProcessingActivity(task, "mApiResponses", REQUEST_OTP);
    }
    
    /**
     * Opens the second stage: the code and PIN area and the resend link become visible, focus
     * moves to the code field, and the button switches to confirmation.
     */
    private void showRemainingControls() {
		layout_sub_main.setVisibility(View.VISIBLE);
		register_activate_edit_code.getEditText().requestFocus();
		register_activate_otp_text_resend.setVisibility(View.VISIBLE);
		
		readyForVerificationCode = true;
	}
    
    /**
     * Reverses showRemainingControls; the fields keep their text, and only visibility and the
     * button mode change.
     */
    private void hideRemainingControls() {
		layout_sub_main.setVisibility(View.GONE);
		register_activate_otp_text_resend.setVisibility(View.GONE);
		
		readyForVerificationCode = false;
	}
    
    /**
     * Sends the code with the token and key from the latest init and OTP responses, plus the phone
     * values, app version, login source and notification id.
     */
    private void proceedWithConfirmOTP(Map<String, String> mobileData) {
    	String code = register_activate_edit_code.getEditText().getText().toString();
    	String newPassword = register_activate_edit_pin.getEditText().getText().toString();
    	
    	ConfirmPairingRequest request = new ConfirmPairingRequest();
    	request.setAppVer(ZnapManager.getInstance(getActivity()).getAppVersion());
    	request.setLoginSourceApp(ZnapManager.getAppType());
		request.setOneTimeToken(mOneTimeToken);
		request.setOneTimeKey(mOneTimeKey);
		request.setValues(mobileData);
		request.setActivationCode(code);

		// The PIN itself does not go into the request; only the hash of userId, deviceId and PIN
		// from DelibManager does, so both ids must already be set by the OTP step or the
		// arguments.
		request.setPaymentHash(DelibManager.generatePaymentHash(userId, deviceId, newPassword));
		request.setDevNotificationId(ZnapManager.getInstance(getActivity()).getNotificationId());
		
    	List<Object> requests = new ArrayList<Object>();
		requests.add(com.belranix.mobile.rs.api.v5.PairingRESTServiceInfoFactory.confirmPairingInfo(request));

		// send request
		GeneralApiTask task = new GeneralApiTask(requests);
		startProcessingActivity(task, "mApiResponses", REQUEST_CONFIRM_OTP);
    }
    
    /**
     * Requires the host activity to implement OnNextClickedForAddressScreenInterface and fails at
     * attach time otherwise, with a ClassCastException naming the activity. onActivityResult
     * relies on this reference for its navigation callbacks.
     */
    @Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try {
	    	mOnNextClickedForAddressScreenInterface = (OnNextClickedForAddressScreenInterface) activity;
	    } catch (final ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement mOnNextClickedInterface");
	    }
	}

	/**
	 * Host callback reference set in onAttach; it is used only after a successful confirmation or
	 * security-question fetch.
	 */
	OnNextClickedForAddressScreenInterface mOnNextClickedForAddressScreenInterface;

	/**
	 * onNextButtonClickedForAddressScreen continues a new registration; onLoginComplete closes the
	 * other confirmation paths; onChangePhoneNumber receives the phone number and the
	 * security-question and country results.
	 */
	public interface OnNextClickedForAddressScreenInterface {
		void onNextButtonClickedForAddressScreen();
		void onLoginComplete();
		void onChangePhoneNumber(PhoneNo phoneNo, Serializable result);
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////////
	//
	//  BEGIN EXCEPTION HANDLING
	//
	////////////////////////////////////////////////////////////////////////////////////////
	@Override
    public boolean handleZnapException(ZnapException ex) {
        // Returns true when the error was dealt with here or by the superclass, which makes
        // onActivityResult skip its request-code handling. A null exception returns false, so
        // normal results go ahead. An expired code offers a resend through onResendOTPClick, and a
        // number already in use shows the login dialog.
        boolean result = true;

        if (ex == null) {
            result = false;
        } else {
            switch(ex.getType()) {
                case error_one_time_password_expired:
                	ExceptionUtils.handleVerificationCodeExpiredException(
                            getActivity(),
                            new ExceptionUtils.ResendVerificationCodeManager() {
                                @Override
                                public void resendVerificationCode() {
                                    onResendOTPClick();
                                }
                            });
                	
                    break;
                case error_mobile_number_already_in_use:
                    showMobileNoAlreadyExistsDialog(ex.getMessage(getActivity()));
                    break;
                default:
                    result = super.handleZnapException(ex);
                    break;
            }
        }
        return result;
    }

    /**
     * The login button returns RESULT_OK with extra gotoLogin set to true and finishes the host
     * activity; the OK button has no listener and only closes the dialog.
     */
    private void showMobileNoAlreadyExistsDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(message)
                .setNegativeButton(getResources().getString(R.string.register_alert_login), new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialogInterface, int i) {
		                        Intent intent = new Intent();
		                        Bundle extras = new Bundle();
		                        extras.putBoolean("gotoLogin", true);
		                        intent.putExtras(extras);
		                      getActivity().setResult(Activity.RESULT_OK, intent);
		                      getActivity().finish();
		                    }
		                }).setPositiveButton(getResources().getString(R.string.register_alert_ok), null).create();
        dialog.show();
    }

    /**
     * Continues each server step whose task was started with startProcessingActivity, reading its
     * results from the "mApiResponses" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is checked for a ZnapException first. Only unhandled results are dispatched
        // by request code, and then passed to super.onActivityResult as well.
        boolean handled = handleZnapException(getZnapException(data));
        if (!handled) {
            switch (requestCode) {
            case REQUEST_NEXT:
                // RESULT_OK, or a result with no data, is passed up and the host finishes. A
                // cancel is passed up only when it carries an intentPaymentState extra; otherwise
                // the screen stays open.
                if (Activity.RESULT_OK == resultCode || data == null) {
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                    return;
                }
                if (Activity.RESULT_CANCELED == resultCode && data.getSerializableExtra("intentPaymentState") != null) {
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                    return;
                }
                break;
            case REQUEST_LIST_COUNTRY:
                // The selector service is told first. Then the first selected item, which must be
                // present, sets the "+" area-code label.
                if (Activity.RESULT_OK == resultCode) {
                    mAreaCodeSelectorService.onAreaCodeSelected(data);
                    Preconditions.checkArgument(data.hasExtra("EXTRA_SELECTED_ITEM"));
                    
                    Country selectedAreaCode = (Country) PowaPickChoiceActivity.getSelectedItem(data).get(0);
                    
                    String areaCode = "+" + selectedAreaCode.getAreaCode();
                    security_edit_country_code.setText(areaCode);

                    // Keeps the formatter in step with the newly picked country.
                    mFormatPhoneNumberOnFocusChangeListener.setCountry(acSelector.getSelectedCountry());
                    
                }
                break;

            case REQUEST_INIT_USER:
                	// A successful init whose first response is OneTimeSecuredData replaces the
                	// token and key, then asks for the text OTP. mIsInit is set only on this path,
                	// so a failed init is sent again on the next press.
                	if (Activity.RESULT_OK == resultCode && data != null && data.getSerializableExtra("mApiResponses") != null)
                	{
                		@SuppressWarnings("unchecked")
                		List<Object> resultData = (List<Object>)data.getSerializableExtra("mApiResponses");

                		if(resultData.get(0) instanceof OneTimeSecuredData) {
                			mOneTimeToken = ((OneTimeSecuredData)resultData.get(0)).getOneTimeToken();
                			mOneTimeKey = ((OneTimeSecuredData)resultData.get(0)).getOneTimeKey();

                			requestOtp();

                			mIsInit = true;
                		}
                	}

                	break;

            case REQUEST_INIT_PREREG_USER:
                	// Same token and key refresh for a pre-registered user, but the flow then goes
                	// on to the security question and country list instead of an OTP.
                	if (Activity.RESULT_OK == resultCode && data != null && data.getSerializableExtra("mApiResponses") != null)
                	{
                		@SuppressWarnings("unchecked")
                		List<Object> resultData = (List<Object>)data.getSerializableExtra("mApiResponses");

                		if(resultData.get(0) instanceof OneTimeSecuredData) {
                			mOneTimeToken = ((OneTimeSecuredData)resultData.get(0)).getOneTimeToken();
                			mOneTimeKey = ((OneTimeSecuredData)resultData.get(0)).getOneTimeKey();

                			proceedNoScreen(mInitPairResponse);
                		}
                	}

                	break;

            case REQUEST_OTP:
            	// On OTP success, the token is replaced and userId and deviceId are recorded for
            	// the payment hash, then the code stage opens.
            	if (Activity.RESULT_OK == resultCode && data != null && data.getSerializableExtra("mApiResponses") != null)
            	{
            		@SuppressWarnings("unchecked")
            		List<Object> resultData = (List<Object>)data.getSerializableExtra("mApiResponses");
            		
            		if(resultData.get(0) instanceof RequestOTPResponse) {
            			RequestOTPResponse response = (RequestOTPResponse) resultData.get(0);
            			mOneTimeToken = response.getOneTimeToken();
            			 userId = response.getUserId();
            	    	 deviceId = response.getDeviceId();
            			showRemainingControls();
            		}
            	}
                break;
            case REQUEST_CONFIRM_OTP:
                // Stores the confirmed settings and the entered PIN, then routes the user onward.
                if (Activity.RESULT_OK == resultCode) {
                	if (data != null && data.getSerializableExtra("mApiResponses") != null)
                	{
	                	@SuppressWarnings("unchecked")
	            		List<Object> resultData = (List<Object>)data.getSerializableExtra("mApiResponses");
	            		
	            		if(resultData.get(0) instanceof ConfirmPairingResponse) {
		            		ConfirmPairingResponse response = (ConfirmPairingResponse) resultData.get(0);
		            		
		            		String userPin = register_activate_edit_pin.getEditText().getText().toString();
		            		setUserProfileData(response, userPin);
		                    
		                    // Only a plain registration goes to the address screen: not login, not
		                    // number change, and not a pre-registered PT user. All other cases get
		                    // onLoginComplete. Example: mIsPreRegUser and mIsPTUser both true give
		                    // onLoginComplete even outside the login flow.
		                    if (!mIsLoginFlow && !mIsChangeMobileNumber && !(mIsPreRegUser && mIsPTUser)) {
		                    	mOnNextClickedForAddressScreenInterface.onNextButtonClickedForAddressScreen();
	                    	} else {
	                            mOnNextClickedForAddressScreenInterface.onLoginComplete();
			                }
	            		}
                	}
                	// The registration event is tracked on every RESULT_OK here, including when no
                	// response list came back.
                	appsFlyerManager.track(AppsFlyerManager.EVENT_NAME.REGISTRATION, "");
                }
                
                break;
                
            case REQUEST_CHANGE_PHONE_NUMBER:
                // Passes mPhoneNo and the whole response list from proceedNoScreen to the host.
                if (Activity.RESULT_OK == resultCode) {
                	if (data != null && data.getSerializableExtra("mApiResponses") != null)
                	{
                		mOnNextClickedForAddressScreenInterface.onChangePhoneNumber(mPhoneNo, data.getSerializableExtra("mApiResponses"));
                	}
                }
                
                break;
            default:
                break;
            }

            // Reached only for results not handled as exceptions, whichever case ran above.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
