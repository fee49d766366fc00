/*
 * Fills the JpUserProfileServiceImpl fields from a Context. When the object is built, init_ loads
 * three strings and three drawables, sets the root Activity and creates a generic profile bean.
 * Later, onViewChanged assigns the two name views and the gender layout. getInstance_ returns a
 * new object on each call, and rebind reruns init_ with another Context.
 */
package com.belranix.znap.service.register;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.widget.EditText;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JpUserProfileServiceImpl_
    extends JpUserProfileServiceImpl
    implements OnViewChangedListener
{

    private Context context_;

    private JpUserProfileServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static JpUserProfileServiceImpl_ getInstance_(Context context) {
        return new JpUserProfileServiceImpl_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        register_profile_input_lastname = resources_.getString(R.string.register_profile_input_lastname);
        register_profile_input_firstname = resources_.getString(R.string.register_profile_input_firstname);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        input_bottom = resources_.getDrawable(R.drawable.input_bottom);
        input_top = resources_.getDrawable(R.drawable.input_top);
        input_middle = resources_.getDrawable(R.drawable.input_middle);
        // mContext is set only when the Context is an Activity. Otherwise a warning is logged and
        // the field keeps its earlier value, which is null on first construction, while
        // swapFirstLastname calls findViewById on it.
        if (context_ instanceof Activity) {
            mContext = ((Activity) context_);
        } else {
            Log.w("JpUserProfileServiceImpl_", (("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated"));
        }
        mGenericUserProfileServiceImpl = GenericUserProfileServiceImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These casts throw ClassCastException if the ids name views that are not EditText.
        register_info_edit_firstname = ((EditText) hasViews.findViewById(R.id.register_info_edit_firstname));
        register_info_edit_lastname = ((EditText) hasViews.findViewById(R.id.register_info_edit_lastname));
        register_info_layout_gender = hasViews.findViewById(R.id.register_info_layout_gender);
    }

}
