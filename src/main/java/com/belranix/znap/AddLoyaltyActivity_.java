/*
 * Reads the response-list extra of AddLoyaltyActivity before its onCreate and binds its views
 * whenever a content view is set. No layout is set in this class, so onViewChanged runs only when
 * the base class or another caller uses a setContentView overload. Each such call binds the four
 * views again and reruns updateUI.
 */
package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.znap.core.widget.cell.ListLoyaltyProgramCell;
import com.belranix.znap.core.widget.cell.MerchantCell;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras of AddLoyaltyActivity before its onCreate. Once AddLoyaltyActivity sets its
 * content view, binds the views, then runs updateUI.
 */
public final class AddLoyaltyActivity_
    extends AddLoyaltyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notified on every setContentView call, including any call made inside the base onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key string mApiResponses. The cast to List<ZnapResponse> cannot check element types, so a
     * list of other objects fails only when an element is used.
     */
    public final static String M_API_RESPONSES_EXTRA = "mApiResponses";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_, so the registration there joins this notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are ready when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the displaced notifier. No setContentView follows here, unlike the screens that
        // set their own layout.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Only registers the listener and reads the extra; no resources or init methods are
        // involved.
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
        mBrandName = ((TextView) hasViews.findViewById(R.id.mBrandName));
        mMembershipNumberInput = ((EditText) hasViews.findViewById(R.id.mMembershipNumberInput));
        mMerchantHeader = ((MerchantCell) hasViews.findViewById(R.id.mMerchantHeader));
        mLoyaltyProgramsListCell = ((ListLoyaltyProgramCell) hasViews.findViewById(R.id.mLoyaltyProgramsListCell));
        // Runs after all four fields are assigned, and again on each later setContentView call.
        updateUI();
    }

    private void injectExtras_() {
        // A null bundle leaves mApiResponses at its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key that is absent leaves the field at its initial value.
            if (extras_.containsKey(M_API_RESPONSES_EXTRA)) {
                mApiResponses = ((List<ZnapResponse>) extras_.getSerializable(M_API_RESPONSES_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // getIntent returns newIntent from here on. If newIntent lacks the key, the earlier list
        // stays.
        super.setIntent(newIntent);
        // The extras of a replacing intent are injected again.
        injectExtras_();
    }
}
