/*
 * Inflates cell_loyalty_programs into a ListLoyaltyProgramCell, binds its four views by id and
 * then runs updateUI. The build methods construct the instance and call onFinishInflate at once,
 * and the constructors take no data, so updateUI first runs on the empty placeholder; rows for
 * real data appear only if updateUI runs again after setData.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListLoyaltyProgramCell_
    extends ListLoyaltyProgramCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListLoyaltyProgramCell_(Context context) {
        super(context);
        init_();
    }

    public ListLoyaltyProgramCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ListLoyaltyProgramCell build(Context context) {
        ListLoyaltyProgramCell_ instance = new ListLoyaltyProgramCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        // First call inflates and notifies; later calls only reach the parent's onFinishInflate,
        // so the layout is added once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_loyalty_programs, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current just long enough to register the instance as its
        // listener, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ListLoyaltyProgramCell build(Context context, AttributeSet attrs) {
        ListLoyaltyProgramCell_ instance = new ListLoyaltyProgramCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Views are assigned before updateUI because updateUI adds rows to mLoyaltyPrograms and sets a
     * click listener on mLoyaltyProgramSelected; an id missing from the layout leaves its field
     * null and fails there.
     */
    public void onViewChanged(HasViews hasViews) {
        mLoyaltyProgramSelected = hasViews.findViewById(R.id.mLoyaltyProgramSelected);
        mLoyaltyProgramBg = hasViews.findViewById(R.id.mLoyaltyProgramBg);
        mLoyaltyPrograms = ((ViewGroup) hasViews.findViewById(R.id.mLoyaltyPrograms));
        mSelectedLoyaltyProgramName = ((TextView) hasViews.findViewById(R.id.mSelectedLoyaltyProgramName));
        updateUI();
    }
}
