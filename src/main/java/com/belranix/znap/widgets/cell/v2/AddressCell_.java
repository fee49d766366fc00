/*
 * Completes an AddressCell at construction and runs setLayout once its views are ready. init_
 * makes this instance's OnViewChangedNotifier current, reads the textAlignLeft and
 * aliasCopySpacing pixel offsets from resources, fetches the expandable and checkable delegates
 * and runs init(). It then registers the cell with that notifier and restores the previous one.
 * The first onFinishInflate call fires the notifier, whose onViewChanged runs setLayout, and
 * alreadyInflated_ stops later calls from repeating it; the build methods call onFinishInflate
 * themselves for cells made in code.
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

public final class AddressCell_
    extends AddressCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressCell_(Context context) {
        super(context);
        init_();
    }

    public AddressCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AddressCell build(Context context) {
        AddressCell_ instance_ = new AddressCell_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        // Both offsets are set before init() runs, so they are ready for any binding that follows.
        aliasCopySpacing = resources_.getDimensionPixelOffset(R.dimen.cell_alias_copy_vertical_spacing);
        textAlignLeft = resources_.getDimensionPixelOffset(R.dimen.cell_text_left_padding);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static AddressCell build(Context context, AttributeSet attrs) {
        AddressCell_ instance_ = new AddressCell_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
