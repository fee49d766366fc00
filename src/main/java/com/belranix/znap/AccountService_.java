/*
 * Subclass that fills AccountService's injected fields. Creating or rebinding it registers it for
 * view-change notices, loads the two dialog strings from resources and sets the activity when the
 * context is one. onViewChanged looks up the three header views by id.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountService_
    extends AccountService
    implements OnViewChangedListener
{

    private Context context_;

    private AccountService_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on each call.
     */
    public static AccountService_ getInstance_(Context context) {
        return new AccountService_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        account_verify_testtx_sent_timeout = resources_.getString(R.string.account_verify_testtx_sent_timeout);
        account_verify_testtx_sent_paragraph_verification_btn_ok = resources_.getString(R.string.account_verify_testtx_sent_paragraph_verification_btn_ok);
        // A non-Activity context leaves mActivity unset and only logs a warning, so screen
        // launches and date formatting need an Activity context.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("AccountService_", ((((("Due to Context class "+ context_ .getClass().getSimpleName())
                    + ", the @RootContext Activity won't be populated")))));
        }
    }

    /**
     * Swaps the context and reruns the whole setup, reloading the strings and the activity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_card_type = ((ImageView) hasViews.findViewById(R.id.iv_card_type));
        tv_card_status = ((TextView) hasViews.findViewById(R.id.tv_card_status));
        tv_card_id = ((TextView) hasViews.findViewById(R.id.tv_card_id));
    }

}
