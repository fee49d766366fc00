/*
 * Wires ExpandableDescriptionCell to its layout. Each constructor registers the instance with its
 * own change notifier. onFinishInflate inflates the layout, and the notifier then calls
 * onViewChanged to bind tv_desc and run init. The build factories construct the cell and then call
 * onFinishInflate, so the returned cell is already bound.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.core.R;
import com.belranix.znap.core.widget.ExpandableTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpandableDescriptionCell_ extends ExpandableDescriptionCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so the layout is added only once, even when onFinishInflate runs both from
     * build and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public ExpandableDescriptionCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public ExpandableDescriptionCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static ExpandableDescriptionCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        ExpandableDescriptionCell_ instance = new ExpandableDescriptionCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ExpandableDescriptionCell build(ZnapListCell.ZnapListCellData data, Context context) {
        ExpandableDescriptionCell_ instance = new ExpandableDescriptionCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_expandable_description, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only while registering, then restores the
        // previous one, so registrations by other views are not sent to this cell.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_desc = ((ExpandableTextView) hasViews.findViewById(R.id.tv_desc));
        init();
    }
}
