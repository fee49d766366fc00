/*
 * Wraps ForgotPasswordEnterVerificationCodeFragment so that a string, an argument and two views
 * are injected, a resend click handler is wired and its layout is supplied. In onCreate, init_
 * loads required_input_empty_static, registers this fragment on its own notifier and copies
 * mIsAccountLocked from the arguments Bundle, all before the superclass onCreate. After the view
 * is created, onViewChanged binds the two views, attaches the click handler and finally calls
 * initUi. The builder is the only place the mIsAccountLocked argument is written, under the same
 * key that M_IS_ACCOUNT_LOCKED_ARG holds.
 */
package com.belranix.znap.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.R;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.core.widget.RegularTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgotPasswordEnterVerificationCodeFragment_
    extends ForgotPasswordEnterVerificationCodeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Same text as the literal key used by injectFragmentArguments_ and the builder, so callers
     * can read the argument with this constant.
     */
    public final static String M_IS_ACCOUNT_LOCKED_ARG = "mIsAccountLocked";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the registration in init_ bound to this fragment's notifier, then restores the
        // earlier notifier after the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so mIsAccountLocked already holds the
        // passed value there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until a content view exists.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Only a null view from the superclass leads to inflating screen_forgot_password_otp, not
        // attached to container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.screen_forgot_password_otp, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        this.required_input_empty_static = resources_.getString(R.string.required_input_empty_static);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ForgotPasswordEnterVerificationCodeFragment_.FragmentBuilder_ builder() {
        return new ForgotPasswordEnterVerificationCodeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        forgot_password_otp_edit_password = ((PowaLabelInput) hasViews.findViewById(R.id.forgot_password_otp_edit_password));
        forgot_password_account_lock_title = ((RegularTextView) hasViews.findViewById(R.id.forgot_password_account_lock_title));
        {
            // The handler is attached only if OTP_resend exists in the view; otherwise resend
            // clicks have no handler and nothing fails.
            View view = hasViews.findViewById(R.id.OTP_resend);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The outer instance is named explicitly because plain this inside the
                        // anonymous class is the listener.
                        ForgotPasswordEnterVerificationCodeFragment_.this.onResendClick(view);
                    }

                });
            }
        }
        // Runs after the views and the click handler are in place.
        initUi();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With null arguments or no mIsAccountLocked key, the field keeps whatever value it
        // already had. Example: builder().mIsAccountLocked(true).build() stores true under the
        // key, and onCreate then copies true into the field.
        if (args_ != null) {
            if (args_.containsKey("mIsAccountLocked")) {
                mIsAccountLocked = args_.getBoolean("mIsAccountLocked");
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public ForgotPasswordEnterVerificationCodeFragment build() {
            ForgotPasswordEnterVerificationCodeFragment_ fragment_ = new ForgotPasswordEnterVerificationCodeFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Writes the flag into the Bundle that build() hands to the fragment; calls can be
         * chained, and a later call overwrites an earlier one.
         */
        public ForgotPasswordEnterVerificationCodeFragment_.FragmentBuilder_ mIsAccountLocked(boolean mIsAccountLocked) {
            args_.putBoolean("mIsAccountLocked", mIsAccountLocked);
            return this;
        }

    }

}
