/*
 * Wraps RegisterEmailFragment. During onCreate it loads seven strings into its fields, it supplies
 * fragment_register_email when the base class returns no view, and once the view is created it
 * binds two PowaLabelInput fields and a LoginViewHolder before calling buildPage. The notifier is
 * current only around init_ and the base onCreate, so the registration in init_ goes to this
 * instance; onViewCreated later fires it. builder() gives a new instance with an empty arguments
 * Bundle.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.widgets.LoginViewHolder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterEmailFragment_
    extends RegisterEmailFragment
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
        // Lookups go through the fragment's own root view; before onCreateView has stored it they
        // return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class is used as is; only a null result falls back to
        // inflating the layout, with attachToRoot false because the fragment framework adds the
        // returned view to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_register_email, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // init_ runs in onCreate, after the fragment is attached, so getActivity() has a value
        // here. The strings are loaded before super.onCreate, so the base class's onCreate can
        // read them.
        Resources resources_ = this.getActivity().getResources();
        this.header = resources_.getString(R.string.tag27_signup_with_email_header);
        this.required_input_invalid = resources_.getString(R.string.required_input_invalid);
        this.register_profile_input_firstname = resources_.getString(R.string.register_profile_input_firstname);
        this.register_profile_input_email = resources_.getString(R.string.register_profile_input_email);
        this.register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        this.register_profile_error_password_invalid = resources_.getString(R.string.register_profile_error_password_invalid);
        this.topheader_done = resources_.getString(R.string.topheader_done);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base onViewCreated, when contentView_ is set, so the lookups in
        // onViewChanged reach the inflated views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RegisterEmailFragment_.FragmentBuilder_ builder() {
        return new RegisterEmailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        login_edit_username = ((PowaLabelInput) hasViews.findViewById(R.id.login_edit_username));
        edit_password = ((PowaLabelInput) hasViews.findViewById(R.id.edit_password));
        loginViewHolder = ((LoginViewHolder) hasViews.findViewById(R.id.vh_login));
        buildPage();
    }

    /**
     * The Bundle is only created in the constructor and is never filled in this class, so build()
     * attaches an empty one to each new fragment.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public RegisterEmailFragment build() {
            RegisterEmailFragment_ fragment_ = new RegisterEmailFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
