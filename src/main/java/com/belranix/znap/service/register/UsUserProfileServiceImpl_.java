/*
 * Fills the UsUserProfileServiceImpl fields from a Context. When the object is built, init_ loads
 * six resource strings, sets the root context and creates a new generic profile bean. Later,
 * onViewChanged assigns the gender layout and toggle and the first-name and birth views.
 * getInstance_ returns a new object on each call, and rebind reruns init_ with another Context.
 */
package com.belranix.znap.service.register;

import android.content.Context;
import android.content.res.Resources;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UsUserProfileServiceImpl_
    extends UsUserProfileServiceImpl
    implements OnViewChangedListener
{

    private Context context_;

    private UsUserProfileServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static UsUserProfileServiceImpl_ getInstance_(Context context) {
        return new UsUserProfileServiceImpl_(context);
    }

    private void init_() {
        // Until this listener runs, the four view fields are null, so initUi must be called only
        // after it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        register_profile_input_title = resources_.getString(R.string.register_profile_input_title);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        required_input_empty = resources_.getString(R.string.required_input_empty);
        register_profile_error_input_invalid = resources_.getString(R.string.register_profile_error_input_invalid);
        register_profile_input_ssh_us = resources_.getString(R.string.register_profile_input_ssh_us);
        register_profile_input_title_mr = resources_.getString(R.string.register_profile_input_title_mr);
        // The root context field is a plain Context, so any Context is accepted here without an
        // Activity check.
        context = context_;
        mGenericUserProfileServiceImpl = GenericUserProfileServiceImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        register_info_layout_gender = hasViews.findViewById(R.id.register_info_layout_gender);
        register_info_edit_firstname = ((EditText) hasViews.findViewById(R.id.register_info_edit_firstname));
        // Cast to EditText, so the birth view in the layout must be an EditText or a
        // ClassCastException is thrown.
        register_info_edit_birth = ((EditText) hasViews.findViewById(R.id.register_info_edit_birth));
        register_info_toggle_gender = ((ToggleButton) hasViews.findViewById(R.id.register_info_toggle_gender));
    }

}
