/*
 * Subclass of BoardingPassCell that inflates cell_boardingpass into itself, binds tv_label and
 * tv_value by id and then calls init(). The sequence is: the constructor registers the instance
 * with its own notifier, build() calls onFinishInflate(), the first call inflates and fires
 * notifyViewChanged, and onViewChanged() binds the views and fills in the text.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoardingPassCell_ extends BoardingPassCell implements HasViews, OnViewChangedListener {
    
    /**
     * Set before inflating so that a repeat onFinishInflate(), from the framework after build() or
     * otherwise, skips inflation and only runs the superclass hook.
     */
    private boolean alreadyInflated_ = false;
    
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BoardingPassCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public BoardingPassCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static BoardingPassCell build(ZnapListCell.ZnapListCellData data, Context context) {
        BoardingPassCell_ view = new BoardingPassCell_(data, context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_boardingpass, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for the registration call and the previous one restored,
        // scoping the registration to this instance.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static BoardingPassCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        BoardingPassCell_ view = new BoardingPassCell_(data, context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views must be assigned before init(), which dereferences them.
        tv_label = ((TextView) hasViews.findViewById(R.id.tv_label));
        tv_value = ((TextView) hasViews.findViewById(R.id.tv_value));
        init();
    }
}
