/*
 * Subclass that wires GenericUserProfileServiceImpl to its context and views. init_ registers the
 * instance for view notifications and sets mContext, and onViewChanged looks up the two TextViews
 * by id. Until onViewChanged runs, both view fields are null, so initUi and changeCountryCode can
 * work only after the layout is bound.
 */
package com.belranix.znap.service.register;

import android.content.Context;
import android.widget.TextView;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GenericUserProfileServiceImpl_ extends GenericUserProfileServiceImpl implements OnViewChangedListener {
    private Context context_;

    private GenericUserProfileServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static GenericUserProfileServiceImpl_ getInstance_(Context context) {
        return new GenericUserProfileServiceImpl_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mContext = context_;
    }

    /**
     * Replaces the context and registers again; the view fields keep their current values until
     * the next onViewChanged.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        register_info_edit_phone_areacode = (TextView) hasViews.findViewById(R.id.register_info_edit_phone_areacode);
        mAreaCodeDisplay = (TextView) hasViews.findViewById(R.id.mAreaCodeDisplay);
    }

}
