/*
 * Subclass that wires LocationCell into AndroidAnnotations. Each constructor sets the expandable
 * and checkable delegates, calls init() and registers the view for change notification. The first
 * onFinishInflate fires that notification, which only runs setLayout. The build factories call
 * onFinishInflate themselves for cells made in code.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationCell_
    extends LocationCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Limits the notification, and so setLayout, to the first onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LocationCell_(Context context) {
        super(context);
        init_();
    }

    public LocationCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Created without attributes and finished right away, so setLayout runs as it would after
     * inflation.
     */
    public static LocationCell build(Context context) {
        LocationCell_ instance = new LocationCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current while init() runs and the listener is registered, then
        // the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.expandableDelegate = ExpandableImpl_.getInstance_(this.getContext());
        this.checkableDelegate = CheckableImpl_.getInstance_(this.getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LocationCell build(Context context, AttributeSet attrs) {
        LocationCell_ instance = new LocationCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * No fields are bound by view id here, so setLayout is the only work.
     */
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
