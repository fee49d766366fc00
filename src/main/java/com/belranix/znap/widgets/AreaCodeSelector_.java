/*
 * Concrete subclass that binds AreaCodeSelector's annotated fields. Each constructor creates the
 * country preferences and registers the instance with its own view-change notifier.
 * onFinishInflate inflates the layout once and then fires that notifier. The notifier looks up the
 * flag and text views and calls updateUi. The build factories call onFinishInflate themselves, so
 * instances created in code get their views just as XML-inflated ones do.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AreaCodeSelector_ extends AreaCodeSelector implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice, so repeated onFinishInflate calls add the
     * children only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AreaCodeSelector_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AreaCodeSelector_(Context context) {
        super(context);
        init_();
    }

    /**
     * Builds and inflates in one step. Callers still have to call init before the view accepts
     * touches.
     */
    public static AreaCodeSelector build(Context context, AttributeSet attrs) {
        AreaCodeSelector_ instance = new AreaCodeSelector_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout's children into this view; the listener lookups below depend on
            // this having happened.
            inflate(getContext(), R.layout.widget_areacode_selector, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the current one, so the registration below
        // goes to it. The previous notifier is restored afterwards, so enclosing views keep their
        // own.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        mCountrySharedPreferences = new CountrySharedPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static AreaCodeSelector build(Context context) {
        AreaCodeSelector_ instance = new AreaCodeSelector_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups must happen before updateUi runs, because updateUi and later selections
        // use these fields.
        img_areacode = (ImageView) hasViews.findViewById(R.id.img_areacode);
        txt_areacode = (TextView) hasViews.findViewById(R.id.txt_areacode);
        updateUi();
    }

}
