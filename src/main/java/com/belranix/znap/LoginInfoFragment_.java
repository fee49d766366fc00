/*
 * Prepares LoginInfoFragment. onCreate loads six strings, obtains the request queue manager and
 * runs initState, all before the base onCreate. onCreateView keeps the base class's view or
 * inflates fragment_login_info, and stores the result in contentView_, which findViewById
 * searches. onViewCreated then fires onViewChanged, which binds five views, wires the
 * forgot-password click and calls setupListeners. builder() yields instances with empty arguments.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.widgets.LoginViewHolder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginInfoFragment_
    extends LoginInfoFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view set in onCreateView. Until that call it is null, and findViewById returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_ registers with it. The previous notifier is
        // restored once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView there is no view tree, so lookups return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class wins. Only a null result leads to inflating the
        // default layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_login_info, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The fragment is attached by onCreate, so getActivity supplies the resources here.
        Resources resources_ = this.getActivity().getResources();
        this.setting_change_email_error_input_newemail_invalid = resources_.getString(R.string.setting_change_email_error_input_newemail_invalid);
        this.setting_change_tel_error_input_newphoneno_empty = resources_.getString(R.string.setting_change_tel_error_input_newphoneno_empty);
        this.register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        this.register_profile_error_password_invalid = resources_.getString(R.string.register_profile_error_password_invalid);
        this.login_header = resources_.getString(R.string.login_header);
        this.login_next = resources_.getString(R.string.login_next);
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(getActivity());
        // initState runs last, after the strings and the queue manager are set, and before any
        // view exists.
        initState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until after onCreateView, so hasViews.findViewById searches contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginInfoFragment_.FragmentBuilder_ builder() {
        return new LoginInfoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        login_edit_username = ((PowaLabelInput) hasViews.findViewById(R.id.login_edit_username));
        login_edit_phone_number = ((PowaLabelInput) hasViews.findViewById(R.id.login_edit_phone_number));
        edit_password = ((PowaLabelInput) hasViews.findViewById(R.id.edit_password));
        login_text_forgot_password = hasViews.findViewById(R.id.login_text_forgot_password);
        login_holder = ((LoginViewHolder) hasViews.findViewById(R.id.login_holder));
        {
            View view = hasViews.findViewById(R.id.login_text_forgot_password);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LoginInfoFragment_.this.onForgotClick();
                    }

                });
            }
        }
        // Runs after all five fields and the click listener are set.
        setupListeners();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Each build returns a new fragment with this builder's Bundle. The builder has no
         * setters, so the arguments are always empty.
         */
        public LoginInfoFragment build() {
            LoginInfoFragment_ fragment_ = new LoginInfoFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
