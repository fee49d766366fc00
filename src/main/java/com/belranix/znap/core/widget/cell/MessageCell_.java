/*
 * Extends MessageCell to inflate cell_message and bind its text view. The constructors register
 * the instance on its own notifier. onFinishInflate, called from build or from the framework,
 * inflates once and fires that notifier, so onViewChanged binds cell_text_message and then runs
 * init, which needs that view.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageCell_
    extends MessageCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Limits inflation and binding to the first onFinishInflate call, so a second call neither
     * inflates the layout twice nor reruns init.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public MessageCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static MessageCell build(ZnapListCell.ZnapListCellData data, Context context) {
        MessageCell_ instance = new MessageCell_(data, context);
        // A view created in code gets no onFinishInflate from the framework, so build calls it.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_message, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call uses the current notifier, so this instance's notifier is
        // swapped in briefly and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MessageCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        MessageCell_ instance = new MessageCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cell_text_message = ((TextView) hasViews.findViewById(R.id.cell_text_message));
        init();
    }

}
