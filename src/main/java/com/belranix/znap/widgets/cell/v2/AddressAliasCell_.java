/*
 * Completes an AddressAliasCell at construction and runs setLayout once its views are ready. Both
 * constructors call init_, which makes this instance's OnViewChangedNotifier current, fetches the
 * expandable and checkable delegates, runs init(), registers the cell with that notifier and
 * restores the previous one. The first onFinishInflate call fires the notifier, whose
 * onViewChanged callback runs setLayout, and alreadyInflated_ makes later calls skip it.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressAliasCell_
    extends AddressAliasCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressAliasCell_(Context context) {
        super(context);
        init_();
    }

    public AddressAliasCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AddressAliasCell build(Context context) {
        AddressAliasCell_ instance_ = new AddressAliasCell_(context);
        // Code-built cells get their one setLayout here, since no layout inflater calls
        // onFinishInflate for them.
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
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Putting the previous notifier back keeps an enclosing view's notifier current once this
        // cell's setup is done.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static AddressAliasCell build(Context context, AttributeSet attrs) {
        AddressAliasCell_ instance_ = new AddressAliasCell_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
