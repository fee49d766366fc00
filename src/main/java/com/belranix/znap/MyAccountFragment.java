package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.missinginfo.MissingInfoListener;
import com.belranix.missinginfo.MissingInfoManager;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.helpers.PasscodeHelper;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.manager.SensitiveInfoWizardManager_;
import com.belranix.znap.widgets.CompoundDrawableUpdater;
import com.sellatia.api.mobile.model.info.ConsumerMissingInfoResponse;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfo;
import com.sellatia.api.mobile.model.info.datatype.ConsumerMissingInfoType;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * Represents the screen with menu items for consumer's 'My Accounts' panel.
 *
 */
@EFragment(R.layout.fragment_my_account)
public class MyAccountFragment extends PmaBaseFragment implements MissingInfoListener, NonCriticalTask.TaskNotifier {

    // Constants
    /**
     * request code for set passcode wizard.
     */
    private static final int REQUEST_SET_PASSCODE = 0;
    /**
     * request code for "set names" wizard.
     */
    private static final int REQUEST_SET_NAMES = 1;
    /**
     * request code for "add account" activity.
     */
    private static final int REQUEST_ADD_PAYMENT_METHOD = 2;
    /**
     * request code for "add address" activity.
     */
    private static final int REQUEST_ADD_ADDRESS = 3;
    /**
     * request code for personal details activity.
     */
    private static final int REQUEST_PERSONAL_DETAILS = 4;
    /**
     * request code for payment methods activity.
     */
    private static final int REQUEST_PAYMENT_METHODS = 5;
    /**
     * request code for address activity.
     */
    private static final int REQUEST_ADDRESSES = 6;
    /**
     * Request code for user profile activity.
     */
    private static final int REQUEST_USER_PROFILE = 7;
    
    /**
     * Code for 'User Profile' menu item.
     */
    public static final int USER_PROFILE = 3;
    
    /**
     * Action code for 'My Addresses' menu item.
     */
    public static final int ADDRESSES = 2;
    /**
     * Code for 'my payment methods' menu item.
     */
    public static final int PAYMENT_METHODS = 1;
    /**
     * Code for 'Personal Details' menu item.
     */
    public static final int PERSONAL_DETAILS = 0;
    /**
     * Intent result when refresh missing information data.
     */
    public static final String FLAG_REFRESH_MISSING_INFO = "FLAG_REFRESH_MISSING_INFO";
    
    // UI context fields
    @StringRes
    protected String tag27_my_account_addresses_empty;
    @StringRes
    protected String my_account_addresses;
    @StringRes
    protected String tag27_my_account_payment_methods_empty;
    @StringRes
    protected String my_account_payment_methods;
    @StringRes
    protected String tag27_my_account_personal_details_incomplete;
    @StringRes
    protected String my_account_personal_details;
    
    @Bean
    PasscodeHelper passcodeHelper;
    @Bean
    protected PmaMasterHelperImpl pmaMasterHelper;
    /**
     * Hashed passcode passed in as a fragment argument. onCreate copies it into passcodeHelper, so
     * every account screen opened from here receives it.
     */
    @FragmentArg
    protected String mHashedPasscode;
    // Fields
    private int selectedMenuItem;
    
    // UI elements
    @ViewById
    protected Button mBPersonalDetails;
    @ViewById
    protected Button mBPaymentMethods;
    @ViewById
    protected Button mBAddresses;
    /**
     * Handles passcode check for actions that requires passcode.
     * @param menuItemIndex item's index
     */
    private void doPasscodeCheck(int menuItemIndex) {
        // If any one of passcode, name or mobile number is missing, the user goes through the
        // sensitive info wizard first. Only when all three are present does the add screen open
        // directly.
        FragmentActivity activity = getActivity();
        boolean passcodeMissing = MissingInfoManager.getInstance(activity).isPasscodeMissing();
        boolean namesMissing = MissingInfoManager.getInstance(activity).isInfoMissing(
                ConsumerMissingInfoType.DATA, "name");
        boolean phoneMissing = MissingInfoManager.getInstance(activity).isInfoMissing(
                ConsumerMissingInfoType.DATA, "mobileNumber");
        boolean hasBasicInfoMissing = false;
        if (passcodeMissing || namesMissing || phoneMissing) {
            hasBasicInfoMissing = true;
        }
        if (hasBasicInfoMissing) {
            // The wizard result returns to onActivityResult under the code from getRequestId, so
            // it lands in the add-payment or add-address handler.
            SensitiveInfoWizardManager_.getInstance_(activity).startWizardActivityForResult(activity, getRequestId(menuItemIndex),
                getMissingInfoList(menuItemIndex));
        } else {
            startMissingInfoScreen(menuItemIndex);
        }
    }

    /**
     * Retrieve request ID based on a given item's index.
     * @param menuItemIndex item's index
     * @return request id for the sensitive info wizard
     */
    private int getRequestId(int menuItemIndex) {
        // Only PAYMENT_METHODS and ADDRESSES reach here. Any other index yields 0, the same value
        // as REQUEST_SET_PASSCODE, so its result would go to doHandleSetPasscode.
        int requestId = 0;
        switch (menuItemIndex) {
        case PAYMENT_METHODS:
            requestId = REQUEST_ADD_PAYMENT_METHOD;
            break;
        case ADDRESSES:
            requestId = REQUEST_ADD_ADDRESS;
            break;
        default:
            break;
        }
        return requestId;
    }

    /**
     * Adds a key to a given {@code ArrayList} if its information is missing.
     * @param missingInfoList An {@code ArrayList} to be filled with keys.
     * @param key A key to add to a given {@code ArrayList}.
     */
    private void addKeyToList(ArrayList<String> missingInfoList, String key) {
        MissingInfoManager missingInfoManager = MissingInfoManager.getInstance(getActivity());
        // Unlike the other checks in this class, the type is looked up from the key rather than
        // fixed to DATA.
        if (missingInfoManager.isInfoMissing(missingInfoManager.getTypeFromKey(key), key)) {
            missingInfoList.add(key);
        }
    }

    /**
     * Gives a list of missing informations.
     * @param menuItemIndex item's index
     * @return {@code ArrayList} of strings
     */
    private ArrayList<String> getMissingInfoList(int menuItemIndex) {
        // The basic keys come first, then the key for the chosen item. Example: for ADDRESSES with
        // name and address missing, the list is ["name", "address"].
        ArrayList<String> missingInfoList = new ArrayList<String>();
        addKeyToList(missingInfoList, "passcode");
        addKeyToList(missingInfoList, "name");
        addKeyToList(missingInfoList, "mobileNumber");

        switch (menuItemIndex) {
        case PAYMENT_METHODS:
            addKeyToList(missingInfoList, "account");
            break;
        case ADDRESSES:
            addKeyToList(missingInfoList, "address");
            break;
        default:
            break;
        }
        return missingInfoList;
    }
    
    /**
     * Retrieve request code based on the given item's index.
     * @param menuItemIndex item's index
     * @return request code
     */
    private int getRequestCode(int menuItemIndex, boolean isMissingInformation) {
        // Maps menu items 0..3 to request codes 4..7. An unknown index gives 0.
        int requestCode = 0;
        switch (menuItemIndex) {
        case PERSONAL_DETAILS:
        	requestCode = REQUEST_PERSONAL_DETAILS;
            break;
        case PAYMENT_METHODS:
            requestCode = REQUEST_PAYMENT_METHODS;
            break;
        case ADDRESSES:
            requestCode =  REQUEST_ADDRESSES;
            break;
        case USER_PROFILE:
        	requestCode =  REQUEST_USER_PROFILE;
        	break;
        default:
            break;
        }
        return requestCode;
    }

    /**
     * Redirects to a specific screen on menu item click.
     * @param menuItemIndex item's index
     */
    private void doMenuItem(int menuItemIndex) {
        // Only the item's own key is checked here. Passcode, name and mobile number are checked
        // later in doPasscodeCheck.
        boolean missingInformation = checkMissingInformation(menuItemIndex);
        if (missingInformation) {
            doMissingInfoItem(menuItemIndex);
        } else {
            final int requestCode = getRequestCode(menuItemIndex, false);
            UserAccountActivity.startForResult(getActivity(), requestCode, menuItemIndex, passcodeHelper.getPasscode());
        }
    }

    /**
     * Handles scenario when required information are missing.
     * @param menuItemIndex item's index
     */
    private void doMissingInfoItem(int menuItemIndex) {
        // Personal details goes straight to the names screen, while payment methods and addresses
        // first pass the passcode check. USER_PROFILE falls through and nothing starts.
        switch (menuItemIndex) {
        case PERSONAL_DETAILS:
        	startMissingInfoScreen(menuItemIndex);
            break;
        case PAYMENT_METHODS:
        case ADDRESSES:
              doPasscodeCheck(menuItemIndex);
            break;
        default:
            break;
        }
    }

    /**
     * Starts proper screen.
     * @param menuItemIndex item's index
     */
    private void startMissingInfoScreen(int menuItemIndex) {
        switch (menuItemIndex) {
        case PERSONAL_DETAILS:
        	BasicUserInfoActivity.startForResult(getActivity(), REQUEST_SET_NAMES);
            break;
        case PAYMENT_METHODS:
        	CcAccountsAddActivity.startForResult(getActivity(), REQUEST_ADD_PAYMENT_METHOD);
            break;
        case ADDRESSES:
        	SettingAddressAddActivity.startProcessing(getActivity(), REQUEST_ADD_ADDRESS);
            break;
        default:
            break;
        }
    }

    /**
     * Checks whether the information required by the given menu item is missing.
     * @param menuItemIndex item's index
     * @return {@code true} if at least one of required information is missing
     */
    private boolean checkMissingInformation(int menuItemIndex) {
        // Only the three listed items map to a key. For any other index the key stays null.
        String key = null;
        MissingInfoManager missingInfoManager = MissingInfoManager.getInstance(getActivity());
        switch (menuItemIndex) {
        case PERSONAL_DETAILS:
            key = "name";
            break;
        case PAYMENT_METHODS:
            key = "account";
            break;
        case ADDRESSES:
            key = "address";
            break;
        default:
            break;
        }
        return missingInfoManager.isInfoMissing(
            ConsumerMissingInfoType.DATA, key);
    }
    
    /**
     * Manage handling on click of personal details button
     */
    @Click(R.id.buttonPersonalDetails)
    protected void onPersonalDetailsClick() {
    	// Opens the account screen directly, without the missing-info check, and leaves
    	// selectedMenuItem unchanged. The result is routed to doHandleDefaultResult.
    	UserAccountActivity.startForResult(getActivity(), REQUEST_USER_PROFILE, PERSONAL_DETAILS, passcodeHelper.getPasscode());
    }
    
    /**
     * Manage handling on click of payment methods button
     */
    @Click(R.id.buttonPaymentMethods)
    protected void onPaymentMethodsClick() {
    	// Remembered so that, after the passcode or names screens return, the flow can resume on
    	// this item. It stays PERSONAL_DETAILS (0) until one of these two buttons is clicked.
    	selectedMenuItem = PAYMENT_METHODS;
        doMenuItem(PAYMENT_METHODS);
    }
    
    /**
     * Manage handling on click of addresses button
     */
    @Click(R.id.buttonMyAddresses)
    protected void onAddressesClick() {
    	selectedMenuItem = ADDRESSES;
        doMenuItem(ADDRESSES);
    }
    
    /**
     * Manage handling on click of user profile button
     */
    @Click(R.id.buttonUserProfile)
    protected void onUserProfileClick() {
    	UserAccountActivity.startForResult(getActivity(), REQUEST_USER_PROFILE, USER_PROFILE, passcodeHelper.getPasscode());
    }
    
   @Override
   public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Must run before any click handler, since they all read the passcode from passcodeHelper.
	    passcodeHelper.setPasscode(mHashedPasscode);
   }
   
   @Override
   public void onResume() {
       super.onResume();
       ((MasterActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
       ((MasterActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
       ((MasterActivity) getActivity()).setHeadingBar(getString(R.string.my_account_header));
       // The listener is active only between onResume and onPause, so the UI is refreshed here to
       // pick up changes made while paused.
       MissingInfoManager.getInstance(getActivity()).registerListener(this);
       updateMissingInfoUI();
   }
   
   @AfterViews 
   protected void refreshMissingInfoData() {
	   // Runs once the views are injected, and again after each successful add. The response
	   // arrives in onTaskComplete or onTaskFail.
	   GeneralApiTask task = new GeneralApiTask(ConsumerResourceInfoFactory.getConsumerMissingInfoInfo());
	   task.start(getActivity(), this);
   }
   
   @Override
   public void onPause() {
       super.onPause();
       MissingInfoManager.getInstance(getActivity()).unregisterListener(this);
   }
   
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
       // An exception carried in the result takes precedence. When handleZnapException consumes
       // it, no request-specific handling runs.
       ZnapException exception = getZnapException(data);
       if (!handleZnapException(exception)) {
           switch (requestCode) {
           case REQUEST_SET_PASSCODE:
        	   doHandleSetPasscode(resultCode, data);
               break;
           case REQUEST_SET_NAMES:
        	   doHandleSetNames(resultCode, data);
               break;
           case REQUEST_ADD_PAYMENT_METHOD:
        	   doHandleAddPaymentMethodResult(resultCode, data);
               break;
           case REQUEST_ADD_ADDRESS:
        	   doHandleAddAddressResult(resultCode, data);
               break;
           case REQUEST_PERSONAL_DETAILS:
	       case REQUEST_PAYMENT_METHODS:
	       case REQUEST_ADDRESSES:
	       case REQUEST_USER_PROFILE:
	           doHandleDefaultResult(resultCode, data);
	           break;
           default:
               super.onActivityResult(requestCode, resultCode, data);
           }
       }
   }

    /**
     * Handles possible {@code resultCode} values from 'Add payment method' screen.
     * 
     * @param resultCode
     *            The result code of the payment method add screen.
     * @param data
     *            The {@code Intent} returned by payment method add screen.
     */
    private void doHandleAddPaymentMethodResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
        	refreshMissingInfoData();
        	// Refreshes first so the stored missing-info state catches up, then opens the payment
        	// methods list the user originally asked for. A cancelled add does nothing.
        	UserAccountActivity.startForResult(getActivity(), REQUEST_PAYMENT_METHODS, PAYMENT_METHODS, passcodeHelper.getPasscode());
        }
    }

    /**
     * Handles possible {@code resultCode} values from 'Add address' screen.
     * 
     * @param resultCode
     *            The result code of the address add screen.
     * @param data
     *            The {@code Intent} returned by address add screen.
     */
    private void doHandleAddAddressResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
        	refreshMissingInfoData();
        	// Same order as for payment methods: refresh, then open the address list. A cancelled
        	// add does nothing.
        	UserAccountActivity.startForResult(getActivity(), REQUEST_ADDRESSES, ADDRESSES, passcodeHelper.getPasscode());
        }
    }
    
    /**
     * Handles default possible {@code resultCode} values from 
     * 'Personal Details', 'Payment methods', 'Addresses', or User profile screens.
     * @param resultCode
     *            The result code of the returning screen.
     * @param data
     *            The {@code Intent} returned by the returning screen.
     */
    private void doHandleDefaultResult(int resultCode, Intent data) {
        // A refresh happens only when the returning screen sets FLAG_REFRESH_MISSING_INFO to true.
        // A null Intent counts as no refresh.
        if (Activity.RESULT_OK == resultCode && null != data) {
            boolean refreshMissingInfo = data.getBooleanExtra(FLAG_REFRESH_MISSING_INFO, false);
            if( refreshMissingInfo) {
                // continue refresh missing info data
                refreshMissingInfoData();
            }
        }
    }
    /**
     * To perform processing once the name is set.
     * @param resultCode
     * @param data
     */
	private void doHandleSetNames(int resultCode, Intent data) {
		if( Activity.RESULT_OK == resultCode) {
		    // When names were entered on the way to payment methods or addresses, the name flag is
		    // cleared locally. This stops the following doPasscodeCheck from routing back to the
		    // wizard before the server data is refreshed.
		    if (selectedMenuItem != PERSONAL_DETAILS) {
    		    MissingInfoManager.getInstance(getActivity()).clearMissingInfo(
                    ConsumerMissingInfoType.DATA, "name");
				doMissingInfoItem(selectedMenuItem);
		    } else {
                refreshMissingInfoData();
		    }
		}
	}
	/**
	 * To perform processing once the passcode is set.
	 * @param resultCode
	 * @param data
	 */
	private void doHandleSetPasscode(int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
		    // On RESULT_OK the Intent is expected to carry PASSCODE_HASH. Its value replaces the
		    // stored passcode used for later screens.
		    final String hashedPasscode = data.getStringExtra("PASSCODE_HASH");
		    passcodeHelper.setPasscode(hashedPasscode);
		    // Go to expected screen if there are no other missing data
		    MissingInfoManager missingInfoManager = MissingInfoManager.getInstance(getActivity());
		    boolean namesMissing = missingInfoManager.isInfoMissing(ConsumerMissingInfoType.DATA, "name");
		    // If names are still missing, the flow detours through the names screen. That screen's
		    // result then resumes selectedMenuItem via doHandleSetNames.
		    if (namesMissing && selectedMenuItem != PERSONAL_DETAILS) {
		        doMissingInfoItem(PERSONAL_DETAILS);
		    } else {
		        doMissingInfoItem(selectedMenuItem);
		    }
		}
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // The stored passcode is dropped along with the fragment. onCreate sets it again for a new
	    // instance.
	    passcodeHelper.clear();
	}
	
	@Override
	   public void onMissingInfoChange() {
	       // Views must be updated on the main thread, and posting to the main looper lets this
	       // callback arrive from any thread.
	       new Handler(Looper.getMainLooper()).post(new Runnable(){
	           public void run() {
	               updateMissingInfoUI();
	           }
	       });
	   }
	
	/**
	 * Updates right icon for menu items - shows red icon or arrow,
	 * and updates option subname.
	 */
	private void updateMissingInfoUI() {
	    // update main menu items
	    updateMenuItemRightIcon(ConsumerMissingInfoType.DATA, "name", mBPersonalDetails);
	    updateMenuItemRightIcon(ConsumerMissingInfoType.DATA, "account", mBPaymentMethods);
	    updateMenuItemRightIcon(ConsumerMissingInfoType.DATA, "address", mBAddresses);
	    // update menu subnames
	    updateMenuItemText(ConsumerMissingInfoType.DATA, "name",
	        my_account_personal_details, tag27_my_account_personal_details_incomplete, mBPersonalDetails);
	    updateMenuItemText(ConsumerMissingInfoType.DATA, "account",
	        my_account_payment_methods, tag27_my_account_payment_methods_empty, mBPaymentMethods);
	    updateMenuItemText(ConsumerMissingInfoType.DATA, "address",
	        my_account_addresses, tag27_my_account_addresses_empty, mBAddresses);
	}
	
	/**
	 * Checks if one of missing information key is missing in data.
	 * @param type {@code ConsumerMissingInfoType}
	 * @param key {@code String} where keys are like names, address etc.
	 * @return {@code true} if data is missing, otherwise {@code false}
	 */
	private boolean isMissingInfo(ConsumerMissingInfoType type, String key) {
	    // name and mobileNumber are checked together as one group, so the Personal Details row
	    // depends on both keys. The type argument is ignored for them.
	    boolean isMissing = false;
	    // if key is name, then also check mobile number
	    if (key.equals("name") || key.equals("mobileNumber")) {
	        // check both
	        ConsumerMissingInfo nameMissingInfo = new ConsumerMissingInfo();
	        nameMissingInfo.setKey("name");
	        nameMissingInfo.setType(ConsumerMissingInfoType.DATA);
	        ConsumerMissingInfo mobileMissingInfo = new ConsumerMissingInfo();
            mobileMissingInfo.setKey("mobileNumber");
            mobileMissingInfo.setType(ConsumerMissingInfoType.DATA);
	        isMissing = MissingInfoManager.getInstance(getActivity()).isInfoMissing(
	                new ConsumerMissingInfo[] { nameMissingInfo, mobileMissingInfo });
	    } else {
	        isMissing = MissingInfoManager.getInstance(getActivity()).isInfoMissing(
	            type, key);
	    }
	    return isMissing;
	}
	
    /**
     * Updates text for menu item.
     * @param type {@code ConsumerMissingInfoType}
     * @param key {@code String} where keys are like names, address etc.
     * @param menuText {@code String} what to show in normal circumstances
     * @param missingText {@code String} what to show if data is needed
     * @param textView which text has to be updated
     */
    private void updateMenuItemText(ConsumerMissingInfoType type, String key, String menuText, String missingText, TextView textView) {
        // Shows missingText when data is needed, menuText otherwise.
        boolean isMissing = isMissingInfo(type, key);
        if (isMissing) {
            textView.setText(missingText);
        } else {
            textView.setText(menuText);
        }
    }
	
    /**
     * Updates right drawable for menu items - shows red icon or arrow.
     * @param type {@code ConsumerMissingInfoType}
     * @param key {@code String} where keys are like names, address etc.
     * @param textView which right drawable has to be updated
     */
	private void updateMenuItemRightIcon(ConsumerMissingInfoType type, String key, TextView textView) {
	    boolean isMissing = isMissingInfo(type, key);

	    Drawable rightDrawable;
	    if (isMissing) {
            // A new bitmap is decoded on every update: the red add icon when data is missing, the
            // arrow otherwise.
            rightDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon_add_red));

	    } else {
            rightDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
                    R.drawable.list_arrow_right_normal));
	    }

        final CompoundDrawableUpdater updater = new CompoundDrawableUpdater(textView);
        updater.updateRightDrawable(rightDrawable);
	}

	@Override
	public void onTaskComplete(Serializable result) {
    	// The result must be a non-empty ArrayList of responses. Only the first element updates
    	// the manager.
    	ArrayList<ConsumerMissingInfoResponse> consumerMissingInfoResponses = (ArrayList<ConsumerMissingInfoResponse>) result;
    	ConsumerMissingInfoResponse consumerMissingInfoResponse = consumerMissingInfoResponses.get(0);
    	MissingInfoManager.getInstance(getActivity()).updateMissingInfo(consumerMissingInfoResponse);
	}

	@Override
	public void onTaskFail(ZnapException znapException) {
		// Task failures go through the same exception handling as errors returned by child
		// screens.
		handleZnapException(znapException);
	}
}
