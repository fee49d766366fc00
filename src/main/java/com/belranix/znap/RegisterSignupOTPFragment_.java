/*
 * Subclasses RegisterSignupOTPFragment to fill in its string resources, preference and manager
 * objects, view references and click handlers through the AndroidAnnotations HasViews and
 * OnViewChangedNotifier protocol. onCreate runs init_ while this instance's notifier is current,
 * so the listener registration inside init_ lands on it. onCreateView keeps the root view in
 * contentView_, which findViewById searches. onViewCreated then fires the notifier, which calls
 * onViewChanged to bind views and clicks and finally setupListeners. FragmentBuilder_ creates
 * instances carrying an argument Bundle.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;
import com.belranix.znap.service.AppsFlyerManager_;
import com.belranix.znap.widgets.AreaCodeSelector;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterSignupOTPFragment_
    extends RegisterSignupOTPFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; until it is set, findViewById below returns null, so no view
     * lookup can succeed before the view exists.
     */
    private View contentView_;
    /**
     * Per-instance notifier that collects the listener registered in init_ and later drives
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this one is
        // swapped in first and the previous one is restored afterwards, leaving any outer notifier
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so every field init_ assigns is already set when the
        // parent's onCreate runs.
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
        // The parent may build its own view; only when it returns null is fragment_signup_otp
        // inflated, with attachToRoot false so the container is not modified here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_signup_otp, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs a non-null getActivity(), which holds because init_ is only called from onCreate.
        mCountrySharedPreferences = new CountrySharedPreferences_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        this.pairing_error_activation_code_empty = resources_.getString(R.string.pairing_error_activation_code_empty);
        this.login_confirm_yes = resources_.getString(R.string.login_confirm_yes);
        this.pairing_error_pin_too_short = resources_.getString(R.string.pairing_error_pin_too_short);
        this.forgot_pw_otp_request_otp_wait_second = resources_.getString(R.string.forgot_pw_otp_request_otp_wait_second);
        this.login_confirm_no = resources_.getString(R.string.login_confirm_no);
        this.register_profile_next = resources_.getString(R.string.register_profile_next);
        this.pairing_error_pin_confirm_mismatch = resources_.getString(R.string.pairing_error_pin_confirm_mismatch);
        this.login_confirm_paragraph_1 = resources_.getString(R.string.login_confirm_paragraph_1);
        this.register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        this.setting_change_tel_error_input_newphoneno_empty = resources_.getString(R.string.setting_change_tel_error_input_newphoneno_empty);
        this.pairing_error_pin_too_long = resources_.getString(R.string.pairing_error_pin_too_long);
        this.register_profile_header = resources_.getString(R.string.register_profile_header);
        this.pairing_error_pin_empty = resources_.getString(R.string.pairing_error_pin_empty);
        this.login_confirm_paragraph_2 = resources_.getString(R.string.login_confirm_paragraph_2);
        appsFlyerManager = AppsFlyerManager_.getInstance_(this.getActivity());
        rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(this.getActivity());
        // Called last, after all strings and managers above are assigned.
        initState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, when contentView_ is set, so the lookups in
        // onViewChanged resolve against this fragment's view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RegisterSignupOTPFragment_ .FragmentBuilder_ builder() {
        return new RegisterSignupOTPFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; a view of another type fails the
        // cast with ClassCastException.
        mAreaCodeDisplay = ((TextView) hasViews.findViewById(R.id.mAreaCodeDisplay));
        acSelector = ((AreaCodeSelector) hasViews.findViewById(R.id.acSelector));
        register_activate_otp_text_resend = ((TextView) hasViews.findViewById(R.id.register_activate_otp_text_resend));
        register_activate_edit_pin_confirm = ((PowaLabelInput) hasViews.findViewById(R.id.register_activate_edit_pin_confirm));
        register_info_edit_phone = ((PowaLabelInput) hasViews.findViewById(R.id.register_info_edit_phone));
        security_edit_country_code = ((TextView) hasViews.findViewById(R.id.security_edit_country_code));
        reg_progressbar_holder = ((ViewGroup) hasViews.findViewById(R.id.reg_progressbar_holder));
        btn_tooltip = ((ImageView) hasViews.findViewById(R.id.btn_tooltip));
        register_activate_edit_code = ((PowaLabelInput) hasViews.findViewById(R.id.register_activate_edit_code));
        register_activate_edit_pin = ((PowaLabelInput) hasViews.findViewById(R.id.register_activate_edit_pin));
        progressViewBar = hasViews.findViewById(R.id.progressViewBar);
        layout_sub_main = ((ViewGroup) hasViews.findViewById(R.id.layout_sub_main));
        progressView = hasViews.findViewById(R.id.progressView);
        {
            // The click listener is attached only if the view exists, so a missing button is
            // skipped silently rather than throwing.
            View view = hasViews.findViewById(R.id.btn_tooltip);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RegisterSignupOTPFragment_.this.tootTipsClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.register_activate_otp_text_resend);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RegisterSignupOTPFragment_.this.onResendOTPClick();
                    }

                }
                );
            }
        }
        // Runs after every view field above is assigned, so setupListeners can rely on them.
        setupListeners();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * No setters exist on the builder, so the arguments set here are always the empty Bundle
         * from the constructor.
         */
        public RegisterSignupOTPFragment build() {
            RegisterSignupOTPFragment_ fragment_ = new RegisterSignupOTPFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
