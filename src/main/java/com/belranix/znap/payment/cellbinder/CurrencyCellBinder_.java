/*
 * Fills the injected fields of CurrencyCellBinder. Construction or rebind runs init_, which
 * registers the instance for view notifications, loads the label string and takes the context as
 * the activity. onViewChanged later looks up the currency cell by id, so call getInstance_ and let
 * the view notification arrive before calling bindCell.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.CurrencyCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrencyCellBinder_ extends CurrencyCellBinder
        implements OnViewChangedListener {

    private Context context_;

    private CurrencyCellBinder_(Context context) {
        context_ = context;
        init_();
    }

    public static CurrencyCellBinder_ getInstance_(Context context) {
        return new CurrencyCellBinder_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        panel_shippingrate_label_currency = resources_.getString(R.string.panel_shippingrate_label_currency);
        // A context that is not an Activity, such as an application context, leaves activity null
        // and only logs a warning.
        if (context_ instanceof Activity) {
            activity = (Activity) context_;
        } else {
            Log.w("CurrencyCellBinder_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Replaces the context and reruns all of init_, including listener registration and resource
     * loading.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        currency_cell = (CurrencyCell) hasViews.findViewById(R.id.currency_cell);
    }
}
