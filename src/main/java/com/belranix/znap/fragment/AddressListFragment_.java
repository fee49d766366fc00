/*
 * Adds argument, string and view wiring to AddressListFragment. onCreate loads four strings and
 * the mHashedPasscode argument before the parent's onCreate runs. onCreateView inflates
 * screen_setting_address_list when the parent returns no view. After onViewCreated, the fragment's
 * own notifier calls onViewChanged, which binds the list and runs initUi and then refresh.
 */
package com.belranix.znap.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressListFragment_
    extends AddressListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key of the passcode argument. The builder and injectFragmentArguments_ use the same
     * literal.
     */
    public final static String M_HASHED_PASSCODE_ARG = "mHashedPasscode";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current around init_ and the parent's onCreate, so listeners
        // registered then attach to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Until onCreateView has stored a view, lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.screen_setting_address_list, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This runs from onCreate, which comes after the fragment is attached, so getActivity() is
        // set here.
        Resources resources_ = this.getActivity().getResources();
        this.panel_setting_address_delete_instruction = resources_.getString(R.string.panel_setting_address_delete_instruction);
        this.panel_setting_address_delete_btn_yes = resources_.getString(R.string.panel_setting_address_delete_btn_yes);
        this.panel_account_delete_no = resources_.getString(R.string.panel_account_delete_no);
        this.panel_setting_address_delete_completed_removed = resources_.getString(R.string.panel_setting_address_delete_completed_removed);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AddressListFragment_.FragmentBuilder_ builder() {
        return new AddressListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listView is bound before initUi and refresh run, so both can use it.
        listView = ((ListView) hasViews.findViewById(android.R.id.list));
        initUi();
        refresh();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // A missing key, or no arguments bundle at all, leaves mHashedPasscode at whatever the
            // parent class set.
            if (args_.containsKey("mHashedPasscode")) {
                mHashedPasscode = args_.getString("mHashedPasscode");
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * The builder's Bundle becomes the fragment's arguments, which are kept when the fragment
         * is recreated and read again in onCreate.
         */
        public AddressListFragment build() {
            AddressListFragment_ fragment_ = new AddressListFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public AddressListFragment_.FragmentBuilder_ mHashedPasscode(String mHashedPasscode) {
            args_.putString("mHashedPasscode", mHashedPasscode);
            return this;
        }

    }

}
