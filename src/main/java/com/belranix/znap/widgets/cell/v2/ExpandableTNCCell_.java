/*
 * Concrete subclass of ExpandableTNCCell that loads the payment terms string, assigns the
 * delegates and, once its views exist, runs setLayout then setBackground. Each constructor runs
 * init_; onFinishInflate, from inflation or from build, fires the notifier at most once.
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

public final class ExpandableTNCCell_
        extends ExpandableTNCCell
        implements HasViews, OnViewChangedListener {

    /**
     * Limits the view-changed callback to a single run per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExpandableTNCCell_(Context context) {
        super(context);
        init_();
    }

    public ExpandableTNCCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ExpandableTNCCell build(Context context) {
        ExpandableTNCCell_ instance = new ExpandableTNCCell_(context);
        // No XML inflation happens here, so build calls onFinishInflate to apply layout and
        // background.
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
        // The previous notifier is saved and restored around registration so this view's listener
        // lands only on its own notifier.
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        // Resolved at construction, before init() and layout, so updateOriginalText can show it
        // whenever showCondition is true.
        payment_merchant_terms_and_conditions = resources_.getString(R.string.payment_merchant_terms_and_conditions);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
    }

    /**
     * The mother of all build methods, you will probably call this method to create the view.
     */
    public static ExpandableTNCCell build(Context context, AttributeSet attrs) {
        ExpandableTNCCell_ instance = new ExpandableTNCCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setLayout runs before setBackground; both look up the inflated child views.
        setLayout();
        setBackground();
    }
}
