/*
 * Fills the IdUserProfileServiceImpl fields that the annotations declare. When the object is
 * built, init_ loads five resource strings and a fresh generic profile bean from the given
 * Context. The gender, birth and name view fields stay null until onViewChanged receives the
 * host's views. getInstance_ builds a new object on each call, and rebind repeats the whole init_
 * step for another Context.
 */
package com.belranix.znap.service.register;

import android.content.Context;
import android.content.res.Resources;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IdUserProfileServiceImpl_
    extends IdUserProfileServiceImpl
    implements OnViewChangedListener
{

    private Context context_;

    private IdUserProfileServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static IdUserProfileServiceImpl_ getInstance_(Context context) {
        return new IdUserProfileServiceImpl_(context);
    }

    private void init_() {
        // Registers with the library's current notifier so that onViewChanged runs once the host's
        // views exist; each rebind registers again.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        register_profile_input_title_mr = resources_.getString(R.string.register_profile_input_title_mr);
        required_input_empty = resources_.getString(R.string.required_input_empty);
        register_profile_input_id_id = resources_.getString(R.string.register_profile_input_id_id);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        register_profile_input_title = resources_.getString(R.string.register_profile_input_title);
        // Each init_ call, including one made through rebind, replaces this field with a new
        // generic bean, so any state held by the previous bean is dropped.
        mGenericUserProfileServiceImpl = GenericUserProfileServiceImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        register_info_toggle_gender = ((ToggleButton) hasViews.findViewById(R.id.register_info_toggle_gender));
        register_info_edit_birth = ((TextView) hasViews.findViewById(R.id.register_info_edit_birth));
        register_info_layout_gender = hasViews.findViewById(R.id.register_info_layout_gender);
        register_info_edit_firstname = ((EditText) hasViews.findViewById(R.id.register_info_edit_firstname));
        register_info_edit_lastname = ((EditText) hasViews.findViewById(R.id.register_info_edit_lastname));
    }

}
