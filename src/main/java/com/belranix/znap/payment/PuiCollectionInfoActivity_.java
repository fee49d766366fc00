/*
 * Makes PuiCollectionInfoActivity ready before and after its own onCreate. Six intent extras and
 * four string resources are copied into fields first, so the base onCreate may read them. After
 * that, setting the layout notifies a private notifier on which init_ registered this activity.
 * That callback binds ll_personal_details first and only then calls the three setup methods, which
 * may use it. The notifier is current only during init_ and super.onCreate; afterwards the
 * previous one is restored.
 */
package com.belranix.znap.payment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras and loads the strings of PuiCollectionInfoActivity before its onCreate. Sets
 * screen_pui_collection_info as the content view and binds the views, then runs focusOnBaseView,
 * initActionBar and initViews.
 */
public final class PuiCollectionInfoActivity_
    extends PuiCollectionInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * setContentView notifies this notifier and its one listener is this activity. Calling
     * setContentView again therefore rebinds ll_personal_details and reruns all three setup
     * methods.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String M_CUSTOMER_IDENTITY_EXTRA = "EXTRA_CUSTOMER_IDENTITY";
    public final static String M_PUI_MEMBERS_EXTRA = "EXTRA_PUI_MEMBERS";
    public final static String M_REQUIRED_PUI_FIELD_EXTRA = "EXTRA_REQUIRED_PUI_FIELD";
    public final static String M_NUM_OF_PUI_NEEDED_EXTRA = "EXTRA_NUM_OF_PUI_NEEDED";
    public final static String M_NEED_DELIVERY_ADDRESS_EXTRA = "EXTRA_NEED_DELIVERY_ADDRESS";
    public final static String M_NEED_BILLING_ADDRESS_EXTRA = "EXTRA_NEED_BILLING_ADDRESS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras and strings are ready when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base class's onCreate. The override below then fires onViewChanged.
        setContentView(R.layout.screen_pui_collection_info);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on onViewChangedNotifier_ only because it was made current just before init_
        // ran. Moving this call outside that window would register on another notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Read once during creation and stored in fields, so later code uses these copies and does
        // not look them up again.
        Resources resources_ = this.getResources();
        this.panel_pui_opt_in_instruction = resources_.getString(R.string.panel_pui_opt_in_instruction);
        this.checkin_label_delivery_address = resources_.getString(R.string.checkin_label_delivery_address);
        this.checkin_label_billing_address = resources_.getString(R.string.checkin_label_billing_address);
        this.online_payment_btn_next = resources_.getString(R.string.online_payment_btn_next);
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
        // Bound before the setup calls so initViews sees it. findViewById returns null when the
        // layout lacks this id, which leaves the field null instead of throwing.
        ll_personal_details = ((LinearLayout) hasViews.findViewById(R.id.ll_personal_details));
        focusOnBaseView();
        initActionBar();
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_CUSTOMER_IDENTITY_EXTRA)) {
                mCustomerIdentity = extras_.getString(M_CUSTOMER_IDENTITY_EXTRA);
            }
            if (extras_.containsKey(M_PUI_MEMBERS_EXTRA)) {
                // An unchecked generic cast: elements are not checked to be PuiMember here, so a
                // wrong element type fails only where an element is used.
                mPuiMembers = ((List<PuiMember>) extras_.getSerializable(M_PUI_MEMBERS_EXTRA));
            }
            if (extras_.containsKey(M_REQUIRED_PUI_FIELD_EXTRA)) {
                mRequiredPuiField = ((List<String>) extras_.getSerializable(M_REQUIRED_PUI_FIELD_EXTRA));
            }
            if (extras_.containsKey(M_NUM_OF_PUI_NEEDED_EXTRA)) {
                // Bundle.getInt returns 0 when the stored value is not an int. For example, a
                // String "3" under this key gives mNumOfPuiNeeded 0, not 3, and no exception.
                mNumOfPuiNeeded = extras_.getInt(M_NUM_OF_PUI_NEEDED_EXTRA);
            }
            if (extras_.containsKey(M_NEED_DELIVERY_ADDRESS_EXTRA)) {
                // Likewise, getBoolean yields false when the key holds a value of another type.
                mNeedDeliveryAddress = extras_.getBoolean(M_NEED_DELIVERY_ADDRESS_EXTRA);
            }
            if (extras_.containsKey(M_NEED_BILLING_ADDRESS_EXTRA)) {
                mNeedBillingAddress = extras_.getBoolean(M_NEED_BILLING_ADDRESS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Fields whose keys are missing from the new intent keep the values taken from the earlier
        // one.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
