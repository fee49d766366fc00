/*
 * Inflates cell_loyalty_program into a LoyaltyProgramCell, binds txt_loyalty_card_name and calls
 * the parent's init(). The constructors register the instance on its own notifier; build then
 * calls onFinishInflate, which inflates once and fires that notifier so onViewChanged runs with
 * the data already cast in the parent constructor.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoyaltyProgramCell_
    extends LoyaltyProgramCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoyaltyProgramCell_(ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public LoyaltyProgramCell_(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static LoyaltyProgramCell build(ZnapListCellData data, Context context) {
        LoyaltyProgramCell_ instance = new LoyaltyProgramCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        // Guards inflation so a repeated onFinishInflate call does not add the layout again or
        // rerun init().
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_loyalty_program, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only while registering the listener, then
        // restores the previous notifier for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LoyaltyProgramCell build(ZnapListCellData data, Context context, AttributeSet attrs) {
        LoyaltyProgramCell_ instance = new LoyaltyProgramCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The TextView is bound before init() because init() writes the first program's name into it.
     */
    public void onViewChanged(HasViews hasViews) {
        txt_loyalty_card_name = ((TextView) hasViews.findViewById(R.id.txt_loyalty_card_name));
        init();
    }
}
