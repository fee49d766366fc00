/*
 * Subclass of AccountListFragment that wires up its strings, views, click handler and arguments.
 * onCreate installs this fragment's notifier and runs init_, which registers for view callbacks,
 * loads the strings and copies the passcode argument. It then calls the parent onCreate and
 * restores the previous notifier. onCreateView keeps the root view so findViewById can search it.
 * onViewCreated then fires onViewChanged, which binds the view fields, attaches the add-payment
 * click and calls initUi and refresh.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountListFragment_
    extends AccountListFragment
    implements HasViews, OnViewChangedListener
{

    public final static String M_HASHED_PASSCODE_ARG = "mHashedPasscode";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener registers with the current static notifier, so this
        // fragment's notifier is swapped in around init_. Restoring the previous notifier
        // afterwards keeps other components' registrations apart.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // This returns null before onCreateView has run, so the lookups in onViewChanged only find
        // views once the content view exists.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence; screen_accounts is inflated only when the parent
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.screen_accounts, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This needs getActivity to be non-null, which holds in onCreate because the fragment is
        // attached by then.
        Resources resources_ = this.getActivity().getResources();
        this.account_list_header = resources_.getString(R.string.account_list_header);
        this.panel_account_delete_paragraph = resources_.getString(R.string.panel_account_delete_paragraph);
        this.panel_account_delete_yes = resources_.getString(R.string.panel_account_delete_yes);
        this.panel_account_delete_no = resources_.getString(R.string.panel_account_delete_no);
        this.account_new_header = resources_.getString(R.string.account_new_header);
        this.account_new_btn_cc = resources_.getString(R.string.account_new_btn_cc);
        this.account_new_btn_ach = resources_.getString(R.string.account_new_btn_ach);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires after the parent has handled the view, so initUi and refresh run with every
        // view field already bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AccountListFragment_.FragmentBuilder_ builder() {
        return new AccountListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainLayout = ((RelativeLayout) hasViews.findViewById(R.id.mainLayout));
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        imageViewNoPaymentsMethod = ((ImageView) hasViews.findViewById(R.id.imageViewNoPaymentsMethod));
        tvAddPaymentMethod = ((TextView) hasViews.findViewById(R.id.tvAddPaymentMethod));
        textViewNoPaymentsMethod = ((TextView) hasViews.findViewById(R.id.textViewNoPaymentsMethod));
        {
            View view = hasViews.findViewById(R.id.btn_add_payment_method);
            // If the layout has no such button, no click handler is attached.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AccountListFragment_.this.onAddPaymentButtonClick();
                    }

                });
            }
        }
        initUi();
        refresh();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // The field keeps its current value when no arguments or no "mHashedPasscode" key were
            // supplied.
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

        public AccountListFragment build() {
            AccountListFragment_ fragment_ = new AccountListFragment_();
            // setArguments is called right after construction, before the fragment is added, as
            // Android requires.
            fragment_.setArguments(args_);
            return fragment_;
        }

        public AccountListFragment_.FragmentBuilder_ mHashedPasscode(String mHashedPasscode) {
            args_.putString("mHashedPasscode", mHashedPasscode);
            return this;
        }

    }

}
