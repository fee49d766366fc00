/*
 * Subclass of StoreLocationCell that inflates cell_store_location into itself, binds the three
 * layout views to the parent's fields, and then runs the parent's init to add one row per store
 * location. The constructors register the cell for view-change callbacks. The first
 * onFinishInflate inflates the layout and fires that callback, so onViewChanged and init run only
 * after the layout exists.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreLocationCell_
        extends StoreLocationCell
        implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated only once, even when build calls it and the
     * framework calls it again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StoreLocationCell_(ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public StoreLocationCell_(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself, so a cell made in code rather than from XML comes back with
     * its views bound and its rows added. createCell finds this two-argument form by reflection.
     */
    public static StoreLocationCell build(ZnapListCellData data, Context context) {
        StoreLocationCell_ instance_ = new StoreLocationCell_(data, context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_store_location, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static StoreLocationCell build(ZnapListCellData data, Context context, AttributeSet attrs) {
        StoreLocationCell_ instance_ = new StoreLocationCell_(data, context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout_main = ((LinearLayout) hasViews.findViewById(R.id.layout_main));
        txt_store_alias = ((TextView) hasViews.findViewById(R.id.txt_store_alias));
        list_store_location = ((LinearLayout) hasViews.findViewById(R.id.list_store_location));
        init();
    }
}
