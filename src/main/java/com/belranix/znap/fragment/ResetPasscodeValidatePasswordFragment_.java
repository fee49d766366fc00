/*
 * Wraps ResetPasscodeValidatePasswordFragment so that four strings and two view fields are
 * injected, its layout is supplied and initUi runs once the view exists. During onCreate, ahead of
 * the superclass, init_ registers this fragment on its own OnViewChangedNotifier and reads the
 * strings from the activity's resources. onCreateView keeps the superclass view or inflates
 * fragment_reset_passcode_validate_password. onViewCreated triggers onViewChanged, which binds
 * vhTogglablePassword and edit_password, the latter typed as PasswordLabelInput, and then calls
 * initUi.
 */
package com.belranix.znap.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.PasswordLabelInput;
import com.belranix.znap.widgets.TogglablePasswordViewHolder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResetPasscodeValidatePasswordFragment_
    extends ResetPasscodeValidatePasswordFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Scopes the registration in init_ to this fragment's notifier; the earlier notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs first so the strings, including common_next, are set before the superclass
        // onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until a content view exists, for example if a lookup happens before
        // onCreateView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The fallback layout is used only on a null superclass view and is not attached to
        // container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_reset_passcode_validate_password, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Requires an attached activity, which the lifecycle guarantees during onCreate.
        Resources resources_ = this.getActivity().getResources();
        this.register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        this.register_profile_error_password_invalid = resources_.getString(R.string.register_profile_error_password_invalid);
        this.tag27_change_password_input_current_pwd = resources_.getString(R.string.tag27_change_password_input_current_pwd);
        this.common_next = resources_.getString(R.string.common_next);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the superclass has handled the new view, so the bindings and initUi come
        // after it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ResetPasscodeValidatePasswordFragment_.FragmentBuilder_ builder() {
        return new ResetPasscodeValidatePasswordFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vhTogglablePassword = ((TogglablePasswordViewHolder) hasViews.findViewById(R.id.vhTogglablePassword));
        // The cast is to PasswordLabelInput, so the view with this id must be that type or a
        // subclass, or a ClassCastException is thrown.
        edit_password = ((PasswordLabelInput) hasViews.findViewById(R.id.edit_password));
        // Called only after both fields are assigned; an id missing from the layout leaves its
        // field null.
        initUi();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public ResetPasscodeValidatePasswordFragment build() {
            ResetPasscodeValidatePasswordFragment_ fragment_ = new ResetPasscodeValidatePasswordFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
