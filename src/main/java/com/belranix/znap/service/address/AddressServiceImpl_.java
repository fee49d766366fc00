/*
 * Builds an AddressServiceImpl bound to a Context. Both the constructor and rebind run init_,
 * which loads the delete-instruction string into the inherited field and sets the root activity
 * only when the context is an Activity.
 */
package com.belranix.znap.service.address;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belranix.znap.R;

public final class AddressServiceImpl_
    extends AddressServiceImpl
{

    private Context context_;

    private AddressServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static AddressServiceImpl_ getInstance_(Context context) {
        return new AddressServiceImpl_(context);
    }

    private void init_() {
        panel_setting_address_delete_instruction_2_homeaddress = context_.getResources().getString(R.string.panel_setting_address_delete_instruction_2_homeaddress);
        // For a non-Activity context the activity field keeps its previous value, and only a
        // warning is logged.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("AddressServiceImpl_", ("Due to Context class "+ context_ .getClass().getSimpleName())+", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
