/*
 * Creates DetailAddressCell instances, from code or from layout attributes, and wires them: it
 * loads two dimensions and the expandable and checkable delegates, runs init() and registers for
 * view-change notification. On the first onFinishInflate, onViewChanged applies setLayout and then
 * initUi, which turns on the detailed view and checkability.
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

public final class DetailAddressCell_ extends DetailAddressCell
        implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DetailAddressCell_(Context context) {
        super(context);
        init_();
    }

    public DetailAddressCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A cell made in code has no inflater to call onFinishInflate, so build calls it to run the
     * layout and initUi steps before returning.
     */
    public static DetailAddressCell build(Context context) {
        DetailAddressCell_ instance = new DetailAddressCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call notifies; later calls still reach the parent onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is replaced while init() and registration run, then
        // restored, so this cell registers with its own notifier and not with that of another
        // view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        this.aliasCopySpacing = resources_.getDimensionPixelOffset(R.dimen.cell_alias_copy_vertical_spacing);
        this.textAlignLeft = resources_.getDimensionPixelOffset(R.dimen.cell_text_left_padding);
        this.expandableDelegate = ExpandableImpl_.getInstance_(this.getContext());
        this.checkableDelegate = CheckableImpl_.getInstance_(this.getContext());
        this.init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static DetailAddressCell build(Context context, AttributeSet attrs) {
        DetailAddressCell_ instance = new DetailAddressCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
        this.initUi();
    }
}
