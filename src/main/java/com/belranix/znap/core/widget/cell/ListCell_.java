/*
 * Subclass of ListCell with the same construct-then-onFinishInflate pattern as the other cells,
 * but it inflates no layout and binds no views, since ListCell creates its rows in its
 * constructor.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListCell_
    extends ListCell
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListCell_(ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public ListCell_(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static ListCell build(ZnapListCellData data, Context context) {
        ListCell_ instance = new ListCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        // The flag keeps the notifier from firing more than once; init_ registers no listener on
        // it, so the call reaches nothing in this class.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in and straight back out without registering a listener,
        // leaving the current notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ListCell build(ZnapListCellData data, Context context, AttributeSet attrs) {
        ListCell_ instance = new ListCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }
}
