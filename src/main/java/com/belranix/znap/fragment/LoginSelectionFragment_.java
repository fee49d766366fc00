/*
 * Wraps LoginSelectionFragment so that four strings and five view fields are filled in, a
 * forgot-password click handler is wired and its layout is supplied. During onCreate, before the
 * superclass runs, init_ registers this fragment on its own OnViewChangedNotifier and reads the
 * strings from the activity's resources. After the view exists, onViewCreated fires the notifier.
 * The resulting onViewChanged binds vh_login, login_edit_username, edit_password,
 * ll_socialMediaBtnSelector and vh_social_media_btn_selection, hooks login_forgot_password to
 * forgotPasswordButtonClicked, and then calls initUI. builder() creates instances with an empty
 * arguments Bundle.
 */
package com.belranix.znap.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.widgets.LoginViewHolder;
import com.belranix.znap.widgets.SocialMediaBtnSelectionViewHolder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginSelectionFragment_
    extends LoginSelectionFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier ties the listener registration inside init_ to this
        // fragment only; the prior notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Loading the strings before super.onCreate means they are set before any superclass
        // onCreate logic runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView, so view lookups only work after the content view is
        // stored.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // fragment_login_selection is inflated only as a fallback when the superclass returns
        // null, with attachToRoot false.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_login_selection, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading resources through getActivity() requires the fragment to be attached, which
        // holds by the time onCreate is called.
        Resources resources_ = this.getActivity().getResources();
        this.common_done = resources_.getString(R.string.common_done);
        this.setting_change_email_error_input_newemail_invalid = resources_.getString(R.string.setting_change_email_error_input_newemail_invalid);
        this.register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        this.register_profile_error_password_invalid = resources_.getString(R.string.register_profile_error_password_invalid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginSelectionFragment_.FragmentBuilder_ builder() {
        return new LoginSelectionFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is missing from the layout; a view of an unexpected
        // type makes its cast throw ClassCastException.
        vh_login = ((LoginViewHolder) hasViews.findViewById(R.id.vh_login));
        login_edit_username = ((PowaLabelInput) hasViews.findViewById(R.id.login_edit_username));
        edit_password = ((PowaLabelInput) hasViews.findViewById(R.id.edit_password));
        ll_socialMediaBtnSelector = ((LinearLayout) hasViews.findViewById(R.id.ll_socialMediaBtnSelector));
        vh_social_media_btn_selection = ((SocialMediaBtnSelectionViewHolder) hasViews.findViewById(R.id.vh_social_media_btn_selection));
        {
            View view = hasViews.findViewById(R.id.login_forgot_password);
            // Without a login_forgot_password view, no handler is attached and the method
            // continues silently.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The handler takes no argument; the clicked view is not passed on.
                        LoginSelectionFragment_.this.forgotPasswordButtonClicked();
                    }

                });
            }
        }
        // Called last, so every field and the click handler are set by the time initUI runs.
        initUI();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public LoginSelectionFragment build() {
            LoginSelectionFragment_ fragment_ = new LoginSelectionFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
