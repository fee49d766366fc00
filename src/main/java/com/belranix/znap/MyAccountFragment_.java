/*
 * Wires MyAccountFragment to its layout, resources and arguments and hands its button clicks to
 * the base class's handlers. onCreate swaps in this fragment's own notifier so that init_ can
 * register the fragment as the listener. init_ then loads six strings, reads the mHashedPasscode
 * argument and gets the two helper instances, all before the base onCreate runs. onCreateView
 * keeps the root view that findViewById searches. onViewCreated fires onViewChanged, which binds
 * three buttons, attaches four click listeners and finally calls refreshMissingInfoData.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belranix.znap.helpers.PasscodeHelper_;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAccountFragment_
    extends MyAccountFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Same key that the builder writes and injectFragmentArguments_ reads, so a caller can also
     * fill the arguments Bundle directly.
     */
    public final static String M_HASHED_PASSCODE_ARG = "mHashedPasscode";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces. While this one is current, the
        // registerOnViewChangedListener call in init_ goes to this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the strings, the argument and both helpers are set before
        // the base class's onCreate runs. getActivity() must be non-null at this point because
        // init_ reads resources through it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier, so listeners registered later by other components go to
        // their own notifier and not to this fragment's.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // contentView_ stays null until onCreateView has run, so a lookup made earlier returns
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class wins, and the layout below is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_my_account, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        this.tag27_my_account_addresses_empty = resources_.getString(R.string.tag27_my_account_addresses_empty);
        this.my_account_addresses = resources_.getString(R.string.my_account_addresses);
        this.tag27_my_account_payment_methods_empty = resources_.getString(R.string.tag27_my_account_payment_methods_empty);
        this.my_account_payment_methods = resources_.getString(R.string.my_account_payment_methods);
        this.tag27_my_account_personal_details_incomplete = resources_.getString(R.string.tag27_my_account_personal_details_incomplete);
        this.my_account_personal_details = resources_.getString(R.string.my_account_personal_details);
        injectFragmentArguments_();
        passcodeHelper = PasscodeHelper_.getInstance_(getActivity());
        pmaMasterHelper = PmaMasterHelperImpl_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, the listener registered in init_, after the base
        // class's own onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyAccountFragment_.FragmentBuilder_ builder() {
        return new MyAccountFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The three buttons bound here use ids of their own. The click listeners below go on
        // different ids, such as buttonPersonalDetails.
        mBPersonalDetails = ((Button) hasViews.findViewById(R.id.mBPersonalDetails));
        mBPaymentMethods = ((Button) hasViews.findViewById(R.id.mBPaymentMethods));
        mBAddresses = ((Button) hasViews.findViewById(R.id.mBAddresses));
        {
            View view = hasViews.findViewById(R.id.buttonPersonalDetails);
            // A layout that lacks the id gets no listener instead of failing. The same holds for
            // each block below.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MyAccountFragment_.this.onPersonalDetailsClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.buttonPaymentMethods);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MyAccountFragment_.this.onPaymentMethodsClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.buttonMyAddresses);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MyAccountFragment_.this.onAddressesClick();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.buttonUserProfile);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MyAccountFragment_.this.onUserProfileClick();
                    }

                });
            }
        }
        // Runs after the bindings, so any of the three mB* buttons found in the layout is already
        // set when refreshMissingInfoData is called.
        refreshMissingInfoData();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or no such key, mHashedPasscode keeps its initial value.
        if (args_ != null) {
            if (args_.containsKey("mHashedPasscode")) {
                mHashedPasscode = args_.getString("mHashedPasscode");
            }
        }
    }

    /**
     * Builds the fragment together with its arguments. Each builder() call starts a new Bundle,
     * and setter calls chain until build().
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Declared to return the base type, but the object built is the subclass, so the wiring
         * above applies to it.
         */
        public MyAccountFragment build() {
            MyAccountFragment_ fragment_ = new MyAccountFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public MyAccountFragment_.FragmentBuilder_ mHashedPasscode(String mHashedPasscode) {
            // A later call with the same key replaces the earlier value, so the last passcode set
            // wins.
            args_.putString("mHashedPasscode", mHashedPasscode);
            return this;
        }

    }

}
