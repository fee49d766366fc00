/*
 * Subclass that fills the injected fields of HkUserProfileServiceImpl from a Context. init_
 * registers the instance for view notifications, loads both name hints from resources and creates
 * the generic helper, which registers itself for the same notifications. onViewChanged then binds
 * the first and last name EditTexts. rebind repeats init_ with a new context, which also replaces
 * the helper.
 */
package com.belranix.znap.service.register;

import android.content.Context;
import android.content.res.Resources;
import android.widget.EditText;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HkUserProfileServiceImpl_ extends HkUserProfileServiceImpl implements OnViewChangedListener {
    private Context context_;

    private HkUserProfileServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static HkUserProfileServiceImpl_ getInstance_(Context context) {
        return new HkUserProfileServiceImpl_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        register_profile_input_lastname_hk = resources_.getString(R.string.register_profile_input_lastname_hk);
        register_profile_input_firstname_hk = resources_.getString(R.string.register_profile_input_firstname_hk);
        mGenericUserProfileServiceImpl = GenericUserProfileServiceImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both ids must exist in the bound layout, because initUi calls setHint on these fields.
        register_info_edit_firstname = (EditText) hasViews.findViewById(R.id.register_info_edit_firstname);
        register_info_edit_lastname = (EditText) hasViews.findViewById(R.id.register_info_edit_lastname);
    }

}
