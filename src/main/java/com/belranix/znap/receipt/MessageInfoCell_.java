/*
 * Sets up MessageInfoCell in full. Its constructor loads the four text colours and the checkable
 * and expandable helpers, and its first onFinishInflate runs setLayout and then customize. build
 * makes an instance in code and runs that same finishing step itself.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageInfoCell_ extends MessageInfoCell implements HasViews, OnViewChangedListener {

    /**
     * Keeps the setLayout and customize pass to one run even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageInfoCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MessageInfoCell build(Context context, AttributeSet attrs) {
        MessageInfoCell_ instance = new MessageInfoCell_(context, attrs);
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
        // Makes this cell's notifier current while init runs, so listeners registered in that
        // window, this one included, attach to it. The previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        // Resolves the colours from resources; onCellDataChange compares the data colour against
        // these values.
        text_color_grey = resources_.getColor(R.color.text_color_grey);
        text_color_red = resources_.getColor(R.color.text_color_red);
        text_color_orange = resources_.getColor(R.color.text_color_orange);
        text_color_blue = resources_.getColor(R.color.text_color_blue);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // customize runs after setLayout, so it works on the laid-out cell.
        setLayout();
        customize();
    }

}
