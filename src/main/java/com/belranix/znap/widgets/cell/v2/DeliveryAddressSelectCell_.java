/*
 * Builds and wires a DeliveryAddressSelectCell: construction loads two dimension resources and the
 * checkable and expandable delegates, runs init(), and registers the cell with its own notifier.
 * The first onFinishInflate then fires that notifier, so onViewChanged calls setLayout. Instances
 * made in code go through build, which calls onFinishInflate itself because no layout inflater
 * will.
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

public final class DeliveryAddressSelectCell_ extends DeliveryAddressSelectCell
        implements HasViews, OnViewChangedListener {
    /**
     * Allows the notification only once, so a second onFinishInflate call, such as one after
     * build, does not run setLayout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DeliveryAddressSelectCell_(Context context) {
        super(context);
        init_();
    }

    public DeliveryAddressSelectCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static DeliveryAddressSelectCell build(Context context) {
        DeliveryAddressSelectCell_ instance = new DeliveryAddressSelectCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the static current one while init() and registration run,
        // so the listener attaches here; the previous notifier is put back at the end so any outer
        // construction in progress keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        // Both dimensions become int pixel offsets and are set before init() runs.
        this.textAlignLeft = resources_.getDimensionPixelOffset(R.dimen.cell_text_left_padding);
        this.aliasCopySpacing = resources_.getDimensionPixelOffset(R.dimen.cell_alias_copy_vertical_spacing);
        this.expandableDelegate = ExpandableImpl_.getInstance_(this.getContext());
        this.checkableDelegate = CheckableImpl_.getInstance_(this.getContext());
        this.init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static DeliveryAddressSelectCell build(Context context, AttributeSet attrs) {
        DeliveryAddressSelectCell_ instance = new DeliveryAddressSelectCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        this.setLayout();
    }
}
