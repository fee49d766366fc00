package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras of SettingNotificationActivity before its onCreate. Sets
 * screen_setting_notification as the content view and binds the views, then runs focusOnBaseView.
 */
public final class SettingNotificationActivity_
    extends SettingNotificationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String IS_ON_PAY_SMS_ON_EXTRA = "IS_ON_PAY_SMS_ON";
    public final static String IS_ON_RECEIVE_PROMOTION_EXTRA = "IS_ON_RECEIVE_PROMOTION";
    public final static String IS_ON_MARKET_OPT_IN_EXTRA = "IS_ON_MARKET_OPT_IN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_setting_notification);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout_main_list = ((LinearLayout) hasViews.findViewById(R.id.layout_main_list));
        focusOnBaseView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(IS_ON_PAY_SMS_ON_EXTRA)) {
                isOnPaySmsOn = extras_.getBoolean(IS_ON_PAY_SMS_ON_EXTRA);
            }
            if (extras_.containsKey(IS_ON_RECEIVE_PROMOTION_EXTRA)) {
                isOnReceivePromotion = extras_.getBoolean(IS_ON_RECEIVE_PROMOTION_EXTRA);
            }
            if (extras_.containsKey(IS_ON_MARKET_OPT_IN_EXTRA)) {
                isOnMarketOptIn = extras_.getBoolean(IS_ON_MARKET_OPT_IN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
