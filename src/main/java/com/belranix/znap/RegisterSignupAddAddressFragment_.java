/*
 * Wraps RegisterSignupAddAddressFragment. During onCreate it restores addr from the saved state,
 * loads one string and gets an AddressServiceImpl_ instance, all before the base onCreate runs.
 * After the view is created it binds btn_bottom and the address holder, sends clicks on btn_left
 * to onSkipClick and calls setUpListeners. addr is written to the saved state under the key "addr"
 * and read back from the same key, so that string ties onSaveInstanceState to
 * restoreSavedInstanceState_.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belranix.mobile.rs.component.Address;
import com.belranix.znap.service.address.AddressServiceImpl_;
import com.belranix.znap.widgets.AddressViewHolder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterSignupAddAddressFragment_
    extends RegisterSignupAddAddressFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_signup_add_address, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // Restored first, before the base class's onCreate, so base code sees the saved addr. On a
        // first creation the Bundle is null and addr keeps its initial value.
        restoreSavedInstanceState_(savedInstanceState);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        this.register_address_next = resources_.getString(R.string.register_address_next);
        // Built from the hosting activity during onCreate, so addrService is set before any view
        // code runs.
        addrService = AddressServiceImpl_.getInstance_(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // addr is stored as it is, so a null addr is saved as null and comes back as null.
        bundle_.putSerializable("addr", addr);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // A Bundle without this key yields null here, which replaces addr's initial value.
        addr = ((Address) savedInstanceState.getSerializable("addr"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RegisterSignupAddAddressFragment_.FragmentBuilder_ builder() {
        return new RegisterSignupAddAddressFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // btn_bottom gets no listener in this method; only btn_left, which is not kept in a field,
        // is wired, to onSkipClick.
        btn_bottom = ((Button) hasViews.findViewById(R.id.btn_bottom));
        avHolder = ((AddressViewHolder) hasViews.findViewById(R.id.layout_address_holder));
        {
            View view = hasViews.findViewById(R.id.btn_left);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        RegisterSignupAddAddressFragment_.this.onSkipClick();
                    }

                });
            }
        }
        // Runs after both fields are bound, so setUpListeners can use btn_bottom and avHolder.
        setUpListeners();
    }

    /**
     * args_ is only created in the constructor and is never filled in this class, so each built
     * fragment gets an empty arguments Bundle.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public RegisterSignupAddAddressFragment build() {
            RegisterSignupAddAddressFragment_ fragment_ = new RegisterSignupAddAddressFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
