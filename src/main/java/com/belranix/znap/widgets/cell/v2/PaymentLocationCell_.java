/*
 * Subclass of PaymentLocationCell that fills its resource-backed fields and delegates while it is
 * being constructed, then runs layout setup once the view finishes inflating. Each constructor
 * calls init_, which makes this instance's OnViewChangedNotifier the current one just long enough
 * for registerOnViewChangedListener to attach this view to it. The first onFinishInflate fires
 * that notifier, which calls onViewChanged and so runs setLayout and then customize. The build
 * factories create an instance and call onFinishInflate themselves, so views made in code get the
 * same setup as inflated ones.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentLocationCell_ extends PaymentLocationCell implements HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this instance; init_ registers this view on it, and onFinishInflate fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards onFinishInflate so the view-changed notification, and with it setLayout and
     * customize, runs only once even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    public PaymentLocationCell_(Context context) {
        super(context);
        this.init_();
    }

    public PaymentLocationCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init_();
    }

    public static PaymentLocationCell build(Context context) {
        PaymentLocationCell_ instance_ = new PaymentLocationCell_(context);
        // A view created in code gets no inflater callback, so onFinishInflate is called here to
        // trigger setLayout and customize before the instance is returned.
        instance_.onFinishInflate();
        return instance_;
    }

    public void onFinishInflate() {
        if(!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current before, so it can be put back at
        // the end of init_.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        // All resource-backed fields are assigned before init() runs, so init and the later layout
        // steps can already read them.
        this.payment_completed_label_no_location = resources_.getString(R.string.payment_completed_label_no_location);
        this.date_format_ddmmyyyy_hhmm = resources_.getString(R.string.date_format_ddmmyyyy_hhmm);
        this.staticMapApiKey = resources_.getString(R.string.static_api_key);
        this.mapThumbnailUrlPattern = resources_.getString(R.string.map_thumbnail_url_pattern);
        this.thumbnailWidth = resources_.getDimensionPixelSize(R.dimen.map_thumbnail_width);
        this.thumbnailHeight = resources_.getDimensionPixelSize(R.dimen.map_thumbnail_height);
        this.mapZoomLevel = resources_.getInteger(R.integer.map_zoom_level);
        this.mapScale = resources_.getInteger(R.integer.map_scale);
        // Both delegates are assigned before init() is called.
        this.checkableDelegate = CheckableImpl_.getInstance_(this.getContext());
        this.expandableDelegate = ExpandableImpl_.getInstance_(this.getContext());
        this.init();
        // Registration must happen while this instance's notifier is current, which is why it sits
        // between the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static PaymentLocationCell build(Context context, AttributeSet attrs) {
        PaymentLocationCell_ instance_ = new PaymentLocationCell_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onViewChanged(HasViews hasViews) {
        // setLayout runs before customize, so customization is applied to the already built
        // layout.
        this.setLayout();
        this.customize();
    }
}
