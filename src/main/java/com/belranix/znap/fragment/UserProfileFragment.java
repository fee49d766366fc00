/*
 * Lists the account settings rows: email, password change and, when a passcode exists, passcode
 * change, the payment-authorisation checkbox, the auto pin lock and a note. buildPage creates the
 * rows once and indexes them by key in prefMap. Each onResume shows loading placeholders and
 * starts a GeneralApiTask that fetches the consumer settings. onTaskComplete fills in the email
 * summary and the checkbox state, while onTaskFail shows a toast. Toggling the checkbox sends an
 * update request through rsApiRequestQueueManager, with this fragment playing no further part.
 */
package com.belranix.znap.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belranix.missinginfo.MissingInfoManager;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.user.UserSettingsRequest;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.znap.R;
import com.belranix.znap.SetPasscodeActivity;
import com.belranix.znap.SettingEmailSetActivity_;
import com.belranix.znap.SettingPasswordActivity;
import com.belranix.znap.UserAccountActivity;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.helpers.QAContentDescGenHelper;
import com.belranix.znap.core.util.PreferenceKey;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager;
import com.belranix.znap.delib.v4.RsApiServiceCall;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.entity.StandardRsApiServiceResponseHandler;
import com.belranix.znap.widgets.ZnapCheckBoxPreference;
import com.belranix.znap.widgets.ZnapPreference;
import com.belranix.znap.widgets.ZnapPreferenceCategorySeparator;
import com.belranix.znap.widgets.ZnapPreferenceItemBase;
import com.sellatia.api.mobile.model.settings.ConsumerSettingsResponse;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.fragment_user_profile)
public class UserProfileFragment extends PmaBaseFragment implements NonCriticalTask.TaskNotifier
{

    private static final String TAG = UserProfileFragment.class.getSimpleName();
    /**
     * Request codes count up from zero: REQUEST_DUMMY 0, REQUEST_CHANGE_PASSWORD 1,
     * REQUEST_CHANGE_PIN 2.
     */
    protected static final int REQUEST_DUMMY = 0;
    protected static final int REQUEST_CHANGE_PASSWORD = REQUEST_DUMMY + 1;
    protected static final int REQUEST_CHANGE_PIN = REQUEST_CHANGE_PASSWORD + 1;

    @StringRes
    @NotNull
    protected String common_loading_ellipsis;
    @StringRes
    @NotNull
    protected String tag27_user_profile_header;
    @StringRes
    @NotNull
    protected String tag27_user_profile_email_address;
    @StringRes
    @NotNull
    protected String tag27_user_profile_mobile_number;
    @StringRes
    @NotNull
    protected String tag27_user_profile_mobile_number_empty;
    @StringRes
    @NotNull
    protected String tag27_user_profile_passcode_change;
    @StringRes
    @NotNull
    protected String tag27_user_profile_password_change;

    @Bean
    protected RsApiRequestQueueManager rsApiRequestQueueManager;
    @ViewById
    protected LinearLayout layout_main_list;

    private String mobileNumber = null;
    /**
     * Null until the first successful settings load; onResume uses null to decide whether the
     * checkbox title shows the loading text.
     */
    private Boolean isPasscodeRequiredForPayment;
    private boolean isLoading;
    private String emailAddr;

    /**
     * Filled once in buildPage, keyed by each row's key. The separator's null key is accepted by
     * HashMap, and a duplicate key would replace the earlier row.
     */
    private final HashMap<String, ZnapPreferenceItemBase> prefMap = new HashMap<>();

    @Override
    public void onResume()
    {
        // Assumes the host is UserAccountActivity; any other host causes a ClassCastException.
        super.onResume();

        ((UserAccountActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((UserAccountActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
        ((UserAccountActivity) getActivity()).setHeadingBar(tag27_user_profile_header);
        // The email row is always added in buildPage, which runs when the views are created,
        // before onResume, so this lookup finds it.
        prefMap.get(PreferenceKey.EMAIL_ADDR).setSummary(common_loading_ellipsis);
        // The checkbox row exists only when no passcode is missing, and its title is replaced only
        // before the first load; later resumes keep the last loaded title.
        if (!com.belranix.missinginfo.MissingInfoManager.getInstance(getActivity()).isPasscodeMissing() && isPasscodeRequiredForPayment == null) {
            prefMap.get(PreferenceKey.PASSCODE_PAYMENT_AUTHORISATION).setTitle(getString(R.string.common_loading_ellipsis));
        }
        // refresh the consumer settings every time the page is shown
        try {
            // Results come back through onTaskComplete or onTaskFail on this fragment; isLoading
            // is set only if start returned without throwing.
            new GeneralApiTask(com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory.getConsumerSettingsInfo()).start(getActivity(), this);
            isLoading = true;
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    @AfterViews
    protected void buildPage()
    {
        // List order is display order, since rows are added to layout_main_list in this sequence.
        List<ZnapPreferenceItemBase> prefList = new ArrayList<>();

        ZnapPreferenceItemBase prefEmailAddr = new ZnapPreference(getActivity(), tag27_user_profile_email_address, null, PreferenceKey.EMAIL_ADDR);
        prefEmailAddr.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                proceedSettingEmail();
            }
        });
        prefList.add(prefEmailAddr);

        ZnapPreferenceItemBase prefPassword = new ZnapPreference(getActivity(), null, tag27_user_profile_password_change, PreferenceKey.PASSWORD);
        prefPassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                proceedChangePassword();
            }
        });
        prefList.add(prefPassword);

        // The same check guards every PASSCODE_PAYMENT_AUTHORISATION lookup elsewhere, so those
        // rows are never looked up when absent.
        if (!com.belranix.missinginfo.MissingInfoManager.getInstance(getActivity()).isPasscodeMissing()) {

            ZnapPreferenceItemBase prefPIN = new ZnapPreference(getActivity(), null, tag27_user_profile_passcode_change, PreferenceKey.PIN);
            prefPIN.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    SetPasscodeActivity.startProcessingForChangePasscode(getActivity(), REQUEST_CHANGE_PIN);
                }
            });
            prefList.add(prefPIN);

            ZnapCheckBoxPreference prefPasscodePaymentAuthorisation = new ZnapCheckBoxPreference(getActivity(), null, null, PreferenceKey.PASSCODE_PAYMENT_AUTHORISATION, false);
            prefPasscodePaymentAuthorisation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked)
                {
                    proceedChangePasscodePaymentAuthorisation(isChecked);
                }
            });
            prefList.add(prefPasscodePaymentAuthorisation);

            // hidden until the current setting has been loaded
            prefPasscodePaymentAuthorisation.getCheckBox().setVisibility(View.GONE);
            prefPasscodePaymentAuthorisation.setClickable(false);

            // No listener is attached to this row here.
            ZnapPreferenceItemBase prefAutoPinLock = new ZnapCheckBoxPreference(getActivity(),
                    getString(R.string.setting_label_pinlock), null, PreferenceKey.AUTO_PIN_LOCK);
            prefList.add(prefAutoPinLock);

            ZnapPreferenceCategorySeparator separator = new ZnapPreferenceCategorySeparator(getActivity(), getString(R.string.setting_note_pinlock),
                    null, null);
            prefList.add(separator);
        }

        for (ZnapPreferenceItemBase pItem : prefList) {
            layout_main_list.addView(pItem);
            prefMap.put(pItem.getKey(), pItem);
        }

        // The rows are Views, since addView accepted them, so the array conversion holds every
        // item.
        QAContentDescGenHelper.generate("USER_PROFILE", prefList.toArray(new View[prefList.size()]));
    }

    @Override
    public void onTaskComplete(Serializable result)
    {
        isLoading = false;
        // If the fragment has been detached by the time the task ends, the result is dropped.
        if (getActivity() != null) {
            // Expects an ArrayList whose first element is the ConsumerSettingsResponse; anything
            // else throws.
            ConsumerSettingsResponse response = (ConsumerSettingsResponse)((ArrayList) result).get(0);
            // Maps a missing flag to false, avoiding a null unboxing in setChecked; for example, a
            // null flag leaves the box unchecked.
            isPasscodeRequiredForPayment = ((response.getIsPasscodeRequired() == null) ? false : response.getIsPasscodeRequired());
            if (!com.belranix.missinginfo.MissingInfoManager.getInstance(getActivity()).isPasscodeMissing()) {
                ZnapCheckBoxPreference prefPasscodePaymentAuthorisation = (ZnapCheckBoxPreference) prefMap.get(PreferenceKey.PASSCODE_PAYMENT_AUTHORISATION);

                prefPasscodePaymentAuthorisation.setTitle(getString(R.string.setting_label_payment_authorisation));
                prefPasscodePaymentAuthorisation.getCheckBox().setChecked(isPasscodeRequiredForPayment);
                prefPasscodePaymentAuthorisation.getCheckBox().setVisibility(View.VISIBLE);
                prefPasscodePaymentAuthorisation.setClickable(true);
            }
            emailAddr = response.getEmailAddress();
            prefMap.get(PreferenceKey.EMAIL_ADDR).setSummary(emailAddr);
        }
    }

    @Override
    public void onTaskFail(final ZnapException exception)
    {
        isLoading = false;
        if (getActivity() != null) {
            // Only exceptions that the shared handler does not take care of are logged and shown
            // as a toast.
            if (!handleZnapException(exception)) {
                Log.w(TAG, exception);
                // Posting to the main looper means the toast is shown on the main thread, whatever
                // thread delivers the failure.
                Handler mHandler = new Handler(Looper.getMainLooper());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (exception.getMessage(getActivity()) == null) {
                            // With no message, a generic service-unavailable text is shown
                            // instead.
                            ToastUtils.makeText(getActivity(), getString(R.string.error_service_not_available),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            ToastUtils.makeText(getActivity().getApplicationContext(),
                                    exception.getMessage(getActivity()), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
    }

    private boolean isMobileNumExist()
    {
        return true;
    }

    private void proceedSettingEmail()
    {
        Intent nextScreenIntent = new Intent(getActivity(), SettingEmailSetActivity_.class);
        // emailAddr stays null until a settings load has succeeded, so the extra may be null.
        nextScreenIntent.putExtra("EMAIL_ADDR", emailAddr);
        startActivityForResult(nextScreenIntent, REQUEST_DUMMY);
    }

    private void proceedChangePassword()
    {
        SettingPasswordActivity.startForResult(getActivity(), REQUEST_CHANGE_PASSWORD);
    }

    private void proceedChangePasscodePaymentAuthorisation(boolean requirePasscode)
    {
        UserSettingsRequest userSettingsRequest = new UserSettingsRequest();
        // The request carries only the new flag; the checkbox already shows the new state before
        // the call is made.
        userSettingsRequest.setIsPasscodeRequired(requirePasscode);

        RsApiServiceInfo rsApiServiceInfo = UserRESTServiceInfoFactory.updatePasscodePreferenceInfo(userSettingsRequest);
        StandardRsApiServiceResponseHandler handler = new StandardRsApiServiceResponseHandler(getActivity())
        {
            @Override
            public void onSuccess(ZnapResponse znapResponse)
            {
                // Nothing need to do
            }
        };
        RsApiServiceCall rsApiServiceCall = new RsApiServiceCall(rsApiServiceInfo, handler);
        rsApiRequestQueueManager.processRequest(rsApiServiceCall);
    }
}
