/*
 * Subclass that prepares CcAccountsAddFragment: init_ loads five strings and the account service
 * before the base onCreate, onCreateView keeps or inflates screen_accounts_add_new_cc as
 * contentView_, and onViewCreated triggers onViewChanged to bind the card holder, address cell and
 * scan button before buildPage. fragmentFinish and displayVerificationSuccess hand the base
 * implementation to a main-thread Handler, so they can be called from any thread. Instances come
 * from builder().build().
 */
package com.belranix.znap;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belranix.znap.widgets.CreditCardViewHolder;
import com.belranix.znap.widgets.cell.v2.AddressCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CcAccountsAddFragment_
    extends CcAccountsAddFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread regardless of which thread
     * creates the fragment.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null until onCreateView has stored a view, so lookups before then return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a null view from the base class makes this inflate screen_accounts_add_new_cc, with
        // attachToRoot false so attaching is left to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.screen_accounts_add_new_cc, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        this.account_new_cc_paragraph_2_billaddress = resources_.getString(R.string.account_new_cc_paragraph_2_billaddress);
        this.panel_account_new_select_address_header = resources_.getString(R.string.panel_account_new_select_address_header);
        this.account_new_header = resources_.getString(R.string.account_new_header);
        this.required_input_empty = resources_.getString(R.string.required_input_empty);
        this.account_new_completed_verified = resources_.getString(R.string.account_new_completed_verified);
        mAccountService = AccountService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CcAccountsAddFragment_.FragmentBuilder_ builder() {
        return new CcAccountsAddFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ccvHolder = ((CreditCardViewHolder) hasViews.findViewById(R.id.ccvHolder));
        address_cell = ((AddressCell) hasViews.findViewById(R.id.address_cell));
        btn_scan = ((Button) hasViews.findViewById(R.id.btn_scan));
        {
            // The button is looked up again for the listener; if the layout lacks btn_scan, no
            // listener is set and onScanPress is never reached from it.
            View view = hasViews.findViewById(R.id.btn_scan);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CcAccountsAddFragment_.this.onScanPress();
                    }

                });
            }
        }
        // buildPage runs last, after the three view fields and the click listener are in place.
        buildPage();
    }

    @Override
    public void fragmentFinish(final int resultCode, final Intent data) {
        // Posting defers the base fragmentFinish to a later main-thread message, so this call
        // returns at once and resultCode and data are applied afterwards, even when called on the
        // UI thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                CcAccountsAddFragment_.super.fragmentFinish(resultCode, data);
            }

        });
    }

    @Override
    public void displayVerificationSuccess(final Intent data) {
        // Same deferral as fragmentFinish: the base displayVerificationSuccess runs later on the
        // main thread with the captured data.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                CcAccountsAddFragment_.super.displayVerificationSuccess(data);
            }

        });
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public CcAccountsAddFragment build() {
            CcAccountsAddFragment_ fragment_ = new CcAccountsAddFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
