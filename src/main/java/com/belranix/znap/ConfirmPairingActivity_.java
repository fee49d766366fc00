/*
 * Fills the fields of ConfirmPairingActivity from outside its lifecycle: four values from the
 * launching intent's extras, two strings from resources and two manager beans before the base
 * onCreate, then four views once a content view is set. onCreate makes this instance's notifier
 * the library's current one while init_ registers the activity on it, then puts the earlier
 * notifier back. Each setContentView overload runs the base version first and then notifies, so
 * onViewChanged looks views up in the layout just installed. setIntent refreshes only the extra
 * fields.
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.component.PhoneNo;
import com.belranix.mobile.rs.component.User;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.service.AppsFlyerManager_;
import com.belranix.znap.widgets.RegProgressBar;
import com.iangclifton.android.floatlabel.FloatLabel;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras, loads the strings and gets the beans of ConfirmPairingActivity before its
 * onCreate. Once ConfirmPairingActivity sets its content view, binds the views.
 */
public final class ConfirmPairingActivity_
    extends ConfirmPairingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Held per instance. init_ adds this activity as a listener, and the setContentView overloads
     * fire it, so view binding reaches this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Each constant is the Bundle key that injectExtras_ reads for the field with the matching
     * stem. Callers building the intent must use the same keys.
     */
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";
    public final static String M_USER_EXTRA = "mUser";
    public final static String M_PAIR_REQUEST_EXTRA = "mPairRequest";
    public final static String M_ORI_PHONE_NO_EXTRA = "mOriPhoneNo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this notifier as the current one and returns the old one. The
        // old one is restored after super.onCreate, so registrations made outside this window
        // don't land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras, strings and beans are ready when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, so this only reaches onViewChangedNotifier_
        // because onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        Resources resources_ = this.getResources();
        this.forgot_pw_otp_request_otp_wait_second = resources_.getString(R.string.forgot_pw_otp_request_otp_wait_second);
        this.pairing_header = resources_.getString(R.string.pairing_header);
        appsFlyerManager = AppsFlyerManager_.getInstance_(this);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call means findViewById in onViewChanged sees the new
        // hierarchy. The two overloads below follow the same order.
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
        // If the layout lacks an id, findViewById returns null and the cast of null succeeds, so
        // that field is left null.
        reg_progressbar_holder = ((RegProgressBar) hasViews.findViewById(R.id.reg_progressbar_holder));
        register_activate_edit_code = ((FloatLabel) hasViews.findViewById(R.id.register_activate_edit_code));
        register_activate_edit_pin = ((FloatLabel) hasViews.findViewById(R.id.register_activate_edit_pin));
        register_activate_edit_pin_confirm = ((FloatLabel) hasViews.findViewById(R.id.register_activate_edit_pin_confirm));
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                // Only the List type is checked; element types are not. A value of another class
                // under this key throws ClassCastException.
                mApiResponses = ((List<Object>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
            }
            if (extras_.containsKey(M_USER_EXTRA)) {
                mUser = ((User) extras_.getSerializable(M_USER_EXTRA));
            }
            if (extras_.containsKey(M_PAIR_REQUEST_EXTRA)) {
                mPairRequest = ((PairRequest) extras_.getSerializable(M_PAIR_REQUEST_EXTRA));
            }
            if (extras_.containsKey(M_ORI_PHONE_NO_EXTRA)) {
                mOriPhoneNo = ((PhoneNo) extras_.getSerializable(M_ORI_PHONE_NO_EXTRA));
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
