/*
 * Concrete ShippingTierCell that wires its delegates and finishes setup in a fixed order. Each
 * constructor runs init_, which temporarily installs this instance's OnViewChangedNotifier,
 * assigns the expandable and checkable delegates, calls init, registers itself and then restores
 * the previous notifier. The build factories construct an instance and call onFinishInflate. The
 * first call of onFinishInflate fires the notifier, so onViewChanged runs setLayout once per
 * instance; later calls go straight to the superclass.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShippingTierCell_ extends ShippingTierCell implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShippingTierCell_(Context context) {
        super(context);
        init_();
    }

    public ShippingTierCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Returns a ready cell without XML inflation by calling onFinishInflate directly.
     */
    public static ShippingTierCell build(Context context) {
        ShippingTierCell_ instance = new ShippingTierCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        // The flag keeps setLayout from running again if onFinishInflate is called a second time.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes the registration below attach to it.
        // Restoring the previous one afterwards leaves other views that are mid-setup on their own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        this.checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShippingTierCell build(Context context, AttributeSet attrs) {
        ShippingTierCell_ instance = new ShippingTierCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViewInProcess) {
        setLayout();
    }
}
