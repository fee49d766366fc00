/*
 * Builds the settings list in code and fills it with the user's settings from the server.
 * buildPage creates one preference row per entry, adds the rows to layout_main_list, and indexes
 * them in prefMap by key so later code can update them. When the app is not locked, onResume
 * fetches the consumer settings with this fragment as the TaskNotifier. onTaskComplete then stores
 * the currency and notification flags in fields that the row click handlers read, and updates the
 * currency row's summary. onResume also compares the current locale with the one saved in onCreate
 * and tells MasterActivity when it has changed.
 */
package com.belranix.znap;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belranix.core.type.OptInType;
import com.belranix.localization.formatter.CurrencyFormatter_;
import com.belranix.localization.schema.currency.CurrencySchema;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.belranix.mobile.rs.component.StaticDataParam;
import com.belranix.mobile.rs.type.StaticDataType;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.helpers.QAContentDescGenHelper;
import com.belranix.znap.core.util.BuildManager;
import com.belranix.znap.core.util.PreferenceKey;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapCurrencyManager;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.DataValidationService;
import com.belranix.znap.widgets.ZnapPreference;
import com.belranix.znap.widgets.ZnapPreferenceCategorySeparator;
import com.belranix.znap.widgets.ZnapPreferenceItemBase;
import com.sellatia.api.mobile.model.settings.ConsumerSettingsResponse;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Setting fragment.
 */
@EFragment(R.layout.screen_setting)
public class SettingFragment extends PmaBaseFragment implements NonCriticalTask.TaskNotifier {

    private static final String TAG = SettingFragment.class.getSimpleName();

    /**
     * Request code for screens opened here whose result the fragment does not act on.
     */
    protected static final int REQUEST_DUMMY = 1200;

    protected static final int REQUEST_UPDATE_MARKETING_OPT_IN = 1201;
    protected static final int REQUEST_CHANGE_LANGUAGE = 1202;
    protected static final int REQUEST_CHANGE_PASSWORD = 1203;
    protected static final int REQUEST_CHANGE_PIN = 1204;
    /**
     * Used for the currency list request, which goes through the processing screen with the result
     * key "getCurrencyListResults".
     */
    protected static final int REQUEST_GET_CURRENCIES = 1205;

    /**
     * Set by onTaskComplete; until the first settings response arrives they are false, so tapping
     * Notification earlier passes three false values.
     */
    private boolean isOnMarketOptIn, isOnReceivePromotion, isOnPaySmsOn, isShowPasscodeButton;

    @ViewById
    protected LinearLayout layout_main_list;

    /**
     * currency holds the server's default currency code and stays null until a response arrives;
     * the currency click handler reads it.
     */
    private String currency, locale;
    @Bean
    protected RsApiRequestQueueManager rsApiRequestQueueManager;

    /**
     * Filled in buildPage from each row's getKey(); a later row with the same key replaces an
     * earlier one.
     */
    private final HashMap<String, ZnapPreferenceItemBase> prefMap = new HashMap<String, ZnapPreferenceItemBase>();
    /**
     * Locale at creation time; checkLanguageChange compares it by string with the current locale.
     */
    private ZnapLocaleManager.ZnapLocale originalLocale;

    @Pref
    protected CountrySharedPreferences_ mCountrySharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        originalLocale = ZnapLocaleManager.getInstance(getActivity()).getLocale();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((com.belranix.znap.MasterActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((com.belranix.znap.MasterActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
        ((com.belranix.znap.MasterActivity) getActivity()).setHeadingBar(getActivity().getBaseContext().getResources()
                .getString(R.string.setting_header));

        // When the app is locked, neither the settings fetch nor the language check runs.
        if (ZnapManager.getInstance(getActivity()).isAppLocked() == false) {
            try {
                // Passing this fragment as notifier routes the response to onTaskComplete or
                // onTaskFail; a failure to start is only logged.
                new GeneralApiTask(ConsumerResourceInfoFactory.getConsumerSettingsInfo()).start(getActivity(), this);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
            // Runs on every resume, so a language changed on another screen is detected when the
            // user returns.
            checkLanguageChange();
        }
    }

    /**
     * Runs once the views are injected and rebuilds the whole list from scratch.
     */
    @AfterViews
    public void buildPage() {

        ArrayList<ZnapPreferenceItemBase> prefList = new ArrayList<ZnapPreferenceItemBase>();

        // Captured when the list is built; the currency click handler keeps using this value until
        // buildPage runs again.
        final String appLocale = ZnapLocaleManager.getInstance(getActivity()).getLocale().toString();

        ZnapPreferenceItemBase prefNotification = new ZnapPreference(getActivity(), null,
                getString(R.string.setting_label_notification), PreferenceKey.NOTIFICATION, true);
        prefNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the flag values as they are at click time, which may still be the false
                // defaults.
                SettingNotificationActivity.startForResult(getActivity(), REQUEST_DUMMY, isOnPaySmsOn,
                        isOnReceivePromotion, isOnMarketOptIn);
            }
        });
        prefList.add(prefNotification);

        final ZnapCurrencyManager currencyManager = ZnapCurrencyManager.getInstance(getActivity());

        ZnapPreferenceItemBase prefDefaultCurrency = new ZnapPreference(getActivity(), null,
                getString(R.string.setting_label_currency), PreferenceKey.DEFAULT_CURRENCY);
        prefDefaultCurrency.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sets the manager to the latest currency code from the server, which is null if
                // no response has arrived yet.
                currencyManager.setCurrency(currency);

                StaticDataParam param = new StaticDataParam();
                param.setLastUpdated(0L);
                param.setType(StaticDataType.CURRENCY);

                List<StaticDataParam> lastUpdated = new ArrayList<StaticDataParam>();
                lastUpdated.add(param);

                StaticDataRequest request = new StaticDataRequest();
                // Round-trips the locale through ZnapLocale so the request carries that type's
                // string form.
                request.setLocale(ZnapLocaleManager.ZnapLocale.parseString(appLocale).toString());
                request.setLastUpdated(lastUpdated);

                GeneralApiTask task = new GeneralApiTask(ApiRESTServiceInfoFactory.getStaticDataInfo(request));
                startProcessingActivity(task, "getCurrencyListResults", REQUEST_GET_CURRENCIES);
            }
        });
        prefList.add(prefDefaultCurrency);

        // Separator row with an empty title, dividing the account rows from the informational
        // ones.
        prefList.add(new ZnapPreferenceCategorySeparator(getActivity(), "", null, null));

        ZnapPreference prefUnpairDevice = new ZnapPreference(getActivity(), null,
                getString(R.string.setting_label_unpair), PreferenceKey.UNPAIR_PROFILE_RESET_APP, true);

        prefUnpairDevice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UnpairActivity_.class);
                startActivity(intent);

            }
        });
        prefList.add(prefUnpairDevice);

        // The title is the version label; setAppVersions fills the summary, and the row does not
        // respond to taps.
        ZnapPreference prefAboutThisApp = new ZnapPreference(getActivity(), getString(R.string.setting_label_version),
                null, PreferenceKey.ABOUT_THIS_APP, false);
        prefAboutThisApp.setClickable(false);
        prefList.add(prefAboutThisApp);

        // Feedback
        ZnapPreferenceItemBase prefFeedback = new ZnapPreference(getActivity(), null,
                getString(R.string.setting_feedback), PreferenceKey.FEEDBACK);
        // Read once when the list is built; the click handler decides on this value between
        // composing an email and opening the terms screen.
        final String feedback = getString(R.string.feedback_url);
        prefFeedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If the feedback string is a valid email address, an email is composed to the
                // support address. Otherwise the terms screen opens with settingTncUrl FEEDBACK.
                if (DataValidationService.validateEmail(feedback)) {
                    proceedSendEmail();
                } else {
                    Intent intent = new Intent(getActivity(), SettingTNCActivity_.class);
                    intent.putExtra("settingTncUrl", SettingTNCActivity.FEEDBACK);
                    startActivityForResult(intent, REQUEST_DUMMY);
                }

            }
        });
        prefList.add(prefFeedback);

        ZnapPreferenceItemBase prefTNC = new ZnapPreference(getActivity(), null,
                getString(R.string.setting_label_tnc), PreferenceKey.TERMS_AND_CONDITIONS);
        prefTNC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingTNCActivity_.class);
                startActivityForResult(intent, REQUEST_DUMMY);
            }
        });
        prefList.add(prefTNC);

        ZnapPreferenceItemBase prefPrivacy = new ZnapPreference(getActivity(), null,
                getString(R.string.setting_label_privacy), PreferenceKey.PRIVACY);
        prefPrivacy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingTNCActivity_.class);
                intent.putExtra("settingTncUrl", SettingTNCActivity.PRIVACY);
                startActivityForResult(intent, REQUEST_DUMMY);
            }
        });
        prefList.add(prefPrivacy);

        ZnapPreferenceItemBase prefLicense = new ZnapPreference(getActivity(), null,
                getString(R.string.setting_label_licence), PreferenceKey.LICENSE);
        prefLicense.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingLicenseActivity_.class);
                startActivityForResult(intent, REQUEST_DUMMY);
            }
        });
        prefList.add(prefLicense);

        // Clearing the layout keeps a rebuild from duplicating rows, and putting the same keys
        // again replaces the old entries in prefMap.
        layout_main_list.removeAllViews();
        for (ZnapPreferenceItemBase pItem : prefList) {
            layout_main_list.addView(pItem);
            // Save to prefMap
            prefMap.put(pItem.getKey(), pItem);
        }

        // Must come after the loop, because it looks up the ABOUT_THIS_APP row in prefMap and
        // would get null before the rows are added.
        setAppVersions();
        QAContentDescGenHelper.generate("SETTING",
                prefList.toArray(new View[prefList.size()]));
    }

    /**
     * Shows the version reported by ZnapManager as the summary of the About row.
     */
    protected void setAppVersions() {
        prefMap.get(PreferenceKey.ABOUT_THIS_APP).setSummary(
                ZnapManager.getInstance(getActivity()).getAppVersion());
    }

    /**
     * Compares locales by their string form. On a mismatch it saves the new locale first, so each
     * change triggers the handler only once.
     */
    private void checkLanguageChange() {
        if (!originalLocale.toString()
                .equals(ZnapLocaleManager.getInstance(getActivity()).getLocale().toString())) {
            originalLocale = ZnapLocaleManager.getInstance(getActivity()).getLocale();
            ((MasterActivity) getActivity()).handleLanguageChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public void onTaskComplete(Serializable result) {
        // A response that arrives after the fragment is detached is dropped, since getString and
        // the currency formatter need an attached activity.
        if (getActivity() == null) {
            return;
        }

        // Assumes the result is a list whose first element is the settings response; an empty list
        // would throw IndexOutOfBoundsException.
        ConsumerSettingsResponse response = ((ArrayList<ConsumerSettingsResponse>) result).get(0);
        currency = response.getDefaultCurrencyCode();
        // A null Boolean is treated as false; the promotion flag is taken from
        // getIsOnReceiveSmsOn.
        isOnReceivePromotion = response.getIsOnReceiveSmsOn() == null ? false : response.getIsOnReceiveSmsOn();

        isOnPaySmsOn = response.getIsOnPaySmsOn() == null ? false : response.getIsOnPaySmsOn();

        // True only when the string equals OptInType.OPT_IN's name; null or any other value gives
        // false.
        isOnMarketOptIn = response.getMarketingOptIn() == null ? false : response.getMarketingOptIn().equals(
                OptInType.OPT_IN.toString());

        locale = ZnapLocaleManager.ZnapLocale.parseString(response.getLocale()).toString();

        // The row is updated only when a currency is present. Currency.getInstance throws
        // IllegalArgumentException for a code that is not a valid ISO 4217 currency.
        if (currency != null) {

            CurrencySchema cs = CurrencyFormatter_.getInstance_(getActivity().getApplicationContext())
                    .getCurrencySchema(Currency.getInstance(currency));
            prefMap.get(PreferenceKey.DEFAULT_CURRENCY).setTitle(getString(R.string.setting_label_currency));
            // Shows the symbol the schema puts before amounts, or the one after them when the
            // prefix is empty; for example, an empty prefix and a suffix "X" show "X".
            prefMap.get(PreferenceKey.DEFAULT_CURRENCY).setSummary(
                    !TextUtils.isEmpty(cs.getPrefix()) ? cs.getPrefix() : cs.getSuffix());
        }

    }

    /**
     * Does nothing once detached, and lets the base handler try first. Otherwise it logs the
     * failure and posts a toast to the main looper, so the toast is shown on the UI thread
     * whichever thread reports the failure.
     */
    public void onTaskFail(final ZnapException exception) {

        final FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (handleZnapException(exception)) {
            return;
        }

        Log.w(TAG, exception);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A missing localized message falls back to the generic service-unavailable text.
                if (exception.getMessage(activity) == null) {
                    ToastUtils.makeText(activity, getString(R.string.error_service_not_available), Toast.LENGTH_LONG)
                            .show();
                } else {
                    ToastUtils.makeText(activity.getApplicationContext(), exception.getMessage(activity),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Returns false for the WALI build flavor and true for every other flavor.
     */
    private boolean getIsShowPasscodeButton() {
        BuildManager mgr = BuildManager.getInstance(getActivity());
        boolean show = true;
        switch (BuildManager.getBuildFlavor()) {
            case WALI:
                show = false;
                break;
            default:
                show = true;
                break;
        }
        return show;
    }

    private void proceedSendEmail() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type, together with the recipient and subject extras, asks the system
        // for an email app to compose the feedback.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.cs_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_to_sellatia));

        try {
            // If no installed app can handle the intent, ActivityNotFoundException is caught and a
            // dialog says the device is not set up to send email.
            startActivityForResult(intent, REQUEST_DUMMY);
        } catch (ActivityNotFoundException ex) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.unable_to_send_mail)
                    .setMessage(R.string.your_device_is_not_setup_to_send_email)
                    .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
}
