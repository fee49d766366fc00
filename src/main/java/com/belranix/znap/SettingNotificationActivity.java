/*
 * Notification settings screen with two toggles, each sending its new state through an API task as
 * soon as it changes. The caller passes current states as boolean extras through startForResult.
 * onPostCreate builds a payment-notification toggle and a marketing toggle from those states and
 * adds both to layout_main_list. The payment toggle sets both the receive-SMS and pay-SMS flags in
 * a user settings request, and the marketing toggle sends opt-in or opt-out. Each change runs a
 * new GeneralApiTask through startProcessingActivity.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.belranix.core.type.OptInType;
import com.belranix.mobile.rs.api.user.UserSettingsRequest;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.widgets.ZnapCheckBoxPreference;
import com.belranix.znap.widgets.ZnapPreferenceItemBase;

import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.screen_setting_notification)
public class SettingNotificationActivity extends PmaBaseActivity {
    private static final String TAG = SettingNotificationActivity.class.getSimpleName();

    private static final String EXTRA_IS_ON_PAY_SMS_ON = "IS_ON_PAY_SMS_ON";
    private static final String EXTRA_IS_ON_RECEIVE_PROMOTION = "IS_ON_RECEIVE_PROMOTION";
    private static final String EXTRA_IS_ON_MARKET_OPT_IN = "IS_ON_MARKET_OPT_IN";

    /**
     * The only request code onActivityResult handles; a RESULT_OK under it is passed up to the
     * caller and closes the screen.
     */
    private static final int REQUEST_NEXT = 0;

    @Extra(EXTRA_IS_ON_PAY_SMS_ON)
    protected boolean isOnPaySmsOn;
    @Extra(EXTRA_IS_ON_RECEIVE_PROMOTION)
    protected boolean isOnReceivePromotion;
    @Extra(EXTRA_IS_ON_MARKET_OPT_IN)
    protected boolean isOnMarketOptIn;

    @ViewById
    protected LinearLayout layout_main_list;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // set heading bar
        setHeadingBar(getString(R.string.setting_label_notification));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /** main list **/
        ArrayList<ZnapPreferenceItemBase> prefList = new ArrayList<ZnapPreferenceItemBase>();

        // Starts checked or unchecked from isOnPaySmsOn as passed by the caller, with the pay-SMS
        // key attached.
        ZnapCheckBoxPreference tgb_payment_notification =
                new ZnapCheckBoxPreference(this, getString(R.string.setting_notification_label_1_completed), null,
                        EXTRA_IS_ON_PAY_SMS_ON, isOnPaySmsOn);

        tgb_payment_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // One switch drives two settings: receive-SMS and pay-SMS get the same value, so
                // unchecking sends false for both.
                boolean isOnPaySmsOn = isChecked;

                UserSettingsRequest request = new UserSettingsRequest();
                request.setIsOnReceiveSmsOn(isOnPaySmsOn);
                request.setIsOnPaySmsOn(isOnPaySmsOn);

                // Runs with no intent, an empty string and request code -1, building a fresh
                // request on every change, so each toggle sends its own request.
                startProcessingActivity(null,
                        new GeneralApiTask(UserRESTServiceInfoFactory.setUserSettingsInfo(request)), "", -1);
            }
        });

        prefList.add(tgb_payment_notification);

        // Initial state comes from isOnMarketOptIn, which startForResult fills from its
        // isOnReceiveMarketing argument.
        ZnapCheckBoxPreference tgb_receive_promotions =
                new ZnapCheckBoxPreference(this, getString(R.string.setting_notification_label_2_promotion), null,
                        EXTRA_IS_ON_MARKET_OPT_IN, isOnMarketOptIn);

        tgb_receive_promotions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean isOnMarketOptIn = isChecked;

                UserSettingsRequest request = new UserSettingsRequest();
                // Checked maps to OPT_IN and unchecked to OPT_OUT.
                request.setMarketingOptIn(isOnMarketOptIn ? OptInType.OPT_IN : OptInType.OPT_OUT);

                startProcessingActivity(null,
                        new GeneralApiTask(UserRESTServiceInfoFactory.updateMarketingOptInInfo(request)), "", -1);
            }

        });

        prefList.add(tgb_receive_promotions);

        // Widgets are added in list order, so the payment toggle goes in before the promotions
        // toggle.
        for (ZnapPreferenceItemBase pItem : prefList) {
            layout_main_list.addView(pItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the base exception handler returns true, nothing else here runs, the base
        // onActivityResult included.
        if (!handleZnapException(getZnapException(data))) {
            switch (requestCode) {
                case REQUEST_NEXT:
                    if (Activity.RESULT_OK == resultCode) {
                        setResult(resultCode, data);
                        finish();

                        return;
                    }
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * isOnReceivePromotion goes under its own key, while isOnReceiveMarketing goes under the
     * market opt-in key that the promotions toggle reads.
     */
    public static void startForResult(Activity activity, int requestCode, boolean isOnPaySmsOn,
            boolean isOnReceivePromotion, boolean isOnReceiveMarketing) {
        Intent intent = new Intent(activity, SettingNotificationActivity_.class);
        intent.putExtra(EXTRA_IS_ON_PAY_SMS_ON, isOnPaySmsOn);
        intent.putExtra(EXTRA_IS_ON_RECEIVE_PROMOTION, isOnReceivePromotion);
        intent.putExtra(EXTRA_IS_ON_MARKET_OPT_IN, isOnReceiveMarketing);

        activity.startActivityForResult(intent, requestCode);
    }
}
