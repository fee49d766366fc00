/*
 * Handles a link URI by parsing it into App2AppData. Unless UiService.lockApp returns true, it
 * then calls the parent's checkVersion. proceedZnap, an override, checks for a stored user profile
 * and saves the link data in App2AppHelper. It then uses the link's function to open the main
 * screen, submit a loyalty-link request, or start first-time setup when no profile exists.
 * onActivityResult reports errors, sends the link outcome back to the calling app through its
 * return URL, and finishes.
 */
package com.belranix.znap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.belranix.mobile.rs.api.PrivilegeRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.privilege.UpdateLoyaltyProgramRequest;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.RsApiServiceTask;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.demo.App2AppHelper;
import com.belranix.znap.demo.App2AppHelper_;
import com.belranix.znap.demo.App2AppUtils;
import com.belranix.znap.entity.App2AppData;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.service.UiService;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity
public class ZnapUrlActivity extends UpgradableActivity {

    private static final String TAG = ZnapUrlActivity.class.getSimpleName();

    private static final int REQUEST_ZNAP_INFO = 0;
    private static final int REQUEST_LINK_LOYALTY = 1;
    @SuppressWarnings("unused")
    private static final int REQUEST_VIEW_LOYALTY = 2;

    public static final String EXTRA_TASK_ID = "mTaskId";

    @Bean
	protected PmaMasterHelperImpl pmaMasterHelper;

    @StringRes @NotNull protected String error_gateway_disabled;

    private App2AppData a2aData = null;
    /**
     * Set only when the launching intent carries EXTRA_TASK_ID.
     */
    private Long notificationTaskId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();

        if (uri != null) {
            a2aData = new App2AppData(uri.toString());
            Log.v(TAG, "Raw String = " + uri.toString());
            Log.v(TAG, "labelString = " + a2aData.getQrlabel());

            if (getIntent().hasExtra(EXTRA_TASK_ID)) {
                notificationTaskId = getIntent().getLongExtra(EXTRA_TASK_ID, -1L);
                Log.d(TAG, "found Notification : " + notificationTaskId);

            }

            // When lockApp returns true the version check is skipped here. The REQUEST_APP_LOCK
            // case in onActivityResult calls proceedZnap on RESULT_OK.
            if (!UiService.lockApp(this, false)) {
                checkVersion();
            }
        }  else {
            // Without a data URI there is nothing to handle, so the screen closes at once.
            finish();
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NeoZnapHelpBaseHelper znapHelper = new NeoZnapHelpBaseHelper(this);
        ZnapException ze = znapHelper.getZnapException(data);

		// Linking account results are handled in the switch below
		if (requestCode != REQUEST_LINK_LOYALTY) {
			if (znapHelper.handleZnapException(ze)) {
				finish();
			}
		}

		switch (requestCode) {

			case REQUEST_LINK_LOYALTY:
				//Linking Account
				boolean isLinkedAccount = ((!znapHelper.handleZnapException(ze)) && (ze == null));
				// The multiple-linked error shows a dialog that cannot be cancelled and returns
				// without finishing. The return URL is sent only after OK, and linkedAccount is
				// always false here because ze is non-null.
				if(ze != null && ze.getType().equals(ZnapException.TYPE.error_message_multiple_linked_znap)){
					// Copied into a final local so the anonymous listener can capture it.
					final boolean linkedAccount = isLinkedAccount;
					new AlertDialog.Builder(this).setCancelable(false).setTitle(getString(R.string.app_name)).setMessage(getString(R.string.error_message_multiple_linked_znap))
					.setPositiveButton(getString(R.string.btn_ok_cap), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							App2AppHelper a2aHelper = App2AppHelper_.getInstance_(ZnapUrlActivity.this);
							if (a2aHelper.fromApp2App()) {
								String returnURL = App2AppUtils.createReturnURL(a2aData.getReturnURL(), linkedAccount);
								Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(returnURL));
								startActivity(launchIntent);
							}
						}

					}).show();
					return;
				}

				App2AppHelper a2aHelper = App2AppHelper_.getInstance_(this);
				// Only links that came from another app are answered, with a URL built from the
				// stored return URL and the success flag.
				if (a2aHelper.fromApp2App()) {
					String returnURL = App2AppUtils.createReturnURL(a2aData.getReturnURL(), isLinkedAccount);
					Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(returnURL));
					startActivity(launchIntent);
				}
				break;

			case AppLockActivity.REQUEST_APP_LOCK:
				// After a successful unlock the flow continues and the activity stays open for the
				// next result. Any other result code falls through to finish.
				if (RESULT_OK == resultCode)
				{
					proceedZnap();
					znapHelper.onActivityResult(requestCode, resultCode, data);
					super.onActivityResult(requestCode, resultCode, data);
					return;
				}
				break;
			default:
				break;
		}

		// Every path that did not return earlier ends here and closes the activity.
		znapHelper.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	@Override
	protected void proceedZnap() {
		boolean pairedDevice = false;

		// Reading the profile marks the device as paired. An IllegalStateException leaves it
		// unpaired, which leads to first-time setup below. Any other exception shows a toast and
		// stops.
		try {
			String userId = UserProfileManager.getInstance(this).getUserId();
			String deviceId = UserProfileManager.getInstance(this).getDeviceId();
			String firstName = UserProfileManager.getInstance(this).getFirstName();

			Log.d(TAG, "found user profile: " + userId + "," + deviceId + "," + firstName);
			pairedDevice = true;
		}
		catch (IllegalStateException ise) {
			Log.v(TAG, ise.getMessage());
		}
		catch (Exception e) {
			Log.w(TAG, e);
			String errorMessage;
			if(e instanceof ZnapException){
				errorMessage = ((ZnapException) e).getMessage(this);
			}else{
				errorMessage = e.getMessage();
			}

			ToastUtils.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
			return;
		}

		String appName = a2aData.getApplicationName();
		String url = a2aData.getReturnURL();
		if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(url)) {
			Log.d(TAG, "found app2app return info: " + appName + ", " + url);
		}

		//feed a2a helper
		App2AppHelper a2aHelper = App2AppHelper_.getInstance_(this);
		// Stored before any screen starts, so the helper holds this link's data when results come
		// back.
		a2aHelper.save(a2aData);

		String function = a2aData.getFunction();
		// "z" and "payment.xhtml" both open the main screen, and "l" with action 'a' starts a
		// loyalty link. Any other function starts nothing.
		if ("z".equals(function) || "payment.xhtml".equals(function))
		{
			if(pairedDevice){
				Intent intent = new Intent(this, MasterActivity_.class);
				startActivityForResult(intent, REQUEST_ZNAP_INFO);
			}else{
				// An unpaired device goes to first-time setup with the link data, together with
				// the gateway-disabled toast.
				FirstTimeActivity_.startProcessing(this, REQUEST_ZNAP_INFO, a2aData);
				ToastUtils.makeText(this, error_gateway_disabled, Toast.LENGTH_SHORT).show();
			}

		}
		else if ("l".equals(function) && a2aData.getAction().charValue() == 'a') {

			if(pairedDevice){
				UpdateLoyaltyProgramRequest request = new UpdateLoyaltyProgramRequest();
				// The link's token becomes the external token of the add-loyalty request. The
				// processing screen's result returns under REQUEST_LINK_LOYALTY.
				request.setExternalToken(a2aData.getToken());

				RsApiServiceInfo info =
						PrivilegeRESTServiceInfoFactory.addLoyaltyProgramInfo(request);
				RsApiServiceTask rast = new RsApiServiceTask(info);

				pmaMasterHelper.startProcessingActivity(rast, "mApiResponses", REQUEST_LINK_LOYALTY);
			}else{
				FirstTimeActivity_.startProcessing(this, REQUEST_LINK_LOYALTY, a2aData);
				ToastUtils.makeText(this, error_gateway_disabled, Toast.LENGTH_SHORT).show();
			}

		}
	}
}
