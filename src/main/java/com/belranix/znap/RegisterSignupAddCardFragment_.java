/*
 * Builds the card-adding fragment and connects its views to the base class through an
 * OnViewChangedNotifier. In onCreate, init_ loads three strings, gets the AccountService_ instance
 * and calls initState, all before the base class's onCreate runs. onCreateView stores the
 * fragment's root view in contentView_, which findViewById searches. When onViewCreated fires the
 * notifier, onViewChanged binds six fields, hooks btn_left to onSkipClick and calls setLayout.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.widgets.CreditCardViewHolder;
import com.belranix.znap.widgets.cell.v2.AddressCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterSignupAddCardFragment_
    extends RegisterSignupAddCardFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current, so the registerOnViewChangedListener call in
        // init_ attaches this listener to it; the previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Stays null until onCreateView has stored a view, so earlier lookups get null rather than
        // an exception.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class is used as is; the layout is inflated only when it
        // returns null, and false leaves attaching to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_signup_add_card, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads resources through the host activity, which is attached by the time onCreate runs.
        Resources resources_ = this.getActivity().getResources();
        this.account_new_cc_paragraph_2_billaddress = resources_.getString(R.string.account_new_cc_paragraph_2_billaddress);
        this.topheader_done = resources_.getString(R.string.topheader_done);
        this.setting_address_header = resources_.getString(R.string.setting_address_header);
        mAccountService = AccountService_.getInstance_(getActivity());
        initState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base class's onViewCreated, when contentView_ is already set, so
        // onViewChanged can find views through findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RegisterSignupAddCardFragment_.FragmentBuilder_ builder() {
        return new RegisterSignupAddCardFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through this fragment's findViewById, so a missing id leaves the field
        // null and a view of another type throws ClassCastException.
        li_credit_card_num = ((PowaLabelInput) hasViews.findViewById(R.id.li_credit_card_num));
        creditCardViewHolder = ((CreditCardViewHolder) hasViews.findViewById(R.id.creditCardViewHolder));
        address_cell = ((AddressCell) hasViews.findViewById(R.id.address_cell));
        li_nickname = ((PowaLabelInput) hasViews.findViewById(R.id.li_nickname));
        li_name_on_card = ((PowaLabelInput) hasViews.findViewById(R.id.li_name_on_card));
        li_expire_date = ((PowaLabelInput) hasViews.findViewById(R.id.li_expire_date));
        {
            View view = hasViews.findViewById(R.id.btn_left);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        RegisterSignupAddCardFragment_.this.onSkipClick();
                    }

                });
            }
        }
        setLayout();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public RegisterSignupAddCardFragment build() {
            // build returns an instance of this subclass, so these lifecycle overrides run even
            // though the declared return type is the base class.
            RegisterSignupAddCardFragment_ fragment_ = new RegisterSignupAddCardFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
