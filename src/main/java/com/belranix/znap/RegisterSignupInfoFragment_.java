/*
 * Subclass of RegisterSignupInfoFragment that fills the parent's annotated members and runs its
 * lifecycle hooks. During onCreate it loads string resources and the request queue manager, and
 * then calls initState. After the view exists, onViewCreated triggers onViewChanged, which looks
 * up every view field and then calls setupListeners. onCreateView falls back to inflating
 * fragment_signup_info when the parent supplies no view. builder() creates instances with an empty
 * argument bundle.
 */
package com.belranix.znap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.widgets.LoadableLabelInput;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterSignupInfoFragment_
    extends RegisterSignupInfoFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view of this fragment; findViewById searches only within it, and it stays null until
     * onCreateView has run.
     */
    private View contentView_;
    /**
     * Per-instance notifier, so that view-change callbacks reach only this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current while init_ runs, so the listener registration there lands
        // on it; the previous notifier is restored afterwards so other components are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the resource strings and manager are already set when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView, so lookups made earlier find nothing instead of
        // failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when it provides one; otherwise the layout is inflated with
        // attachToRoot false, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_signup_info, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is expected to be non-null here because onCreate runs after the fragment
        // is attached.
        Resources resources_ = this.getActivity().getResources();
        this.setting_pui_new_toggle_gender_male_long = resources_.getString(R.string.setting_pui_new_toggle_gender_male_long);
        this.register_profile_error_password_invalid = resources_.getString(R.string.register_profile_error_password_invalid);
        this.register_alert_login = resources_.getString(R.string.register_alert_login);
        this.register_profile_error_password_confirm_mismatch = resources_.getString(R.string.register_profile_error_password_confirm_mismatch);
        this.register_profile_input_lastname = resources_.getString(R.string.register_profile_input_lastname);
        this.register_security_error_question_custom_1_empty = resources_.getString(R.string.register_security_error_question_custom_1_empty);
        this.register_profile_input_title_mr = resources_.getString(R.string.register_profile_input_title_mr);
        this.register_alert_resetpassword = resources_.getString(R.string.register_alert_resetpassword);
        this.register_profile_next = resources_.getString(R.string.register_profile_next);
        this.start_label_signup = resources_.getString(R.string.start_label_signup);
        this.toast_dateofbirth_required = resources_.getString(R.string.toast_dateofbirth_required);
        this.register_profile_input_dob = resources_.getString(R.string.register_profile_input_dob);
        this.setting_change_email_error_input_newemail_invalid = resources_.getString(R.string.setting_change_email_error_input_newemail_invalid);
        this.register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        this.register_profile_input_gender = resources_.getString(R.string.register_profile_input_gender);
        this.toast_gender_required = resources_.getString(R.string.toast_gender_required);
        this.toast_country_required = resources_.getString(R.string.toast_country_required);
        this.register_profile_input_title_mrs = resources_.getString(R.string.register_profile_input_title_mrs);
        this.register_profile_input_title_dr = resources_.getString(R.string.register_profile_input_title_dr);
        this.register_profile_input_title_ms = resources_.getString(R.string.register_profile_input_title_ms);
        this.register_security_error_input_answer_1_empty = resources_.getString(R.string.register_security_error_input_answer_1_empty);
        this.register_profile_input_firstname = resources_.getString(R.string.register_profile_input_firstname);
        this.register_profile_input_title = resources_.getString(R.string.register_profile_input_title);
        this.register_alert_ok = resources_.getString(R.string.register_alert_ok);
        this.register_security_error_question_1_empty = resources_.getString(R.string.register_security_error_question_1_empty);
        this.register_country_header = resources_.getString(R.string.register_country_header);
        this.register_profile_input_security_question = resources_.getString(R.string.register_profile_input_security_question);
        this.register_profile_header = resources_.getString(R.string.register_profile_header);
        this.register_profile_input_country_of_residence = resources_.getString(R.string.register_profile_input_country_of_residence);
        this.setting_pui_new_toggle_gender_female_long = resources_.getString(R.string.setting_pui_new_toggle_gender_female_long);
        this.rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(this.getActivity());
        // Called only after every resource field and the queue manager are assigned, so initState
        // can rely on them.
        initState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, after the parent's
        // onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view ID that is missing from the layout leaves its field null, because findViewById
        // returns null for it.
        register_info_country = ((PowaLabelInput) hasViews.findViewById(R.id.register_info_country));
        register_security_spinner_question_1 = ((LoadableLabelInput) hasViews.findViewById(R.id.register_security_spinner_question_1));
        register_info_text_gender = ((PowaLabelInput) hasViews.findViewById(R.id.register_info_text_gender));
        register_info_edit_firstname = ((PowaLabelInput) hasViews.findViewById(R.id.register_info_edit_firstname));
        ll_welcomeText = ((ViewGroup) hasViews.findViewById(R.id.ll_welcomeText));
        register_security_edit_question_1_divider = hasViews.findViewById(R.id.register_security_edit_question_1_divider);
        register_info_edit_lastname = ((PowaLabelInput) hasViews.findViewById(R.id.register_info_edit_lastname));
        register_info_edit_birth = ((PowaLabelInput) hasViews.findViewById(R.id.register_info_edit_birth));
        register_info_edit_password_confirm = ((PowaLabelInput) hasViews.findViewById(R.id.register_info_edit_password_confirm));
        register_security_edit_question_1 = ((PowaLabelInput) hasViews.findViewById(R.id.register_security_edit_question_1));
        register_info_edit_email = ((PowaLabelInput) hasViews.findViewById(R.id.register_info_edit_email));
        register_info_edit_password = ((PowaLabelInput) hasViews.findViewById(R.id.register_info_edit_password));
        register_security_edit_answer_1 = ((PowaLabelInput) hasViews.findViewById(R.id.register_security_edit_answer_1));
        // Called last, so every view field is assigned before any listener is set up.
        setupListeners();
    }

    /**
     * Creates fragments through build(); no setters are shown here, so the argument bundle stays
     * empty.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Returns this subclass typed as the parent, with the builder's bundle set as its
         * arguments.
         */
        public RegisterSignupInfoFragment build() {
            RegisterSignupInfoFragment_ fragment_ = new RegisterSignupInfoFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
