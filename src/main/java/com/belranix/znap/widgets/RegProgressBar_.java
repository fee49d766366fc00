/*
 * Subclass that makes the progress bar usable: its constructor loads every drawable the base class
 * reads, and onFinishInflate inflates the bar's layout into itself and then notifies this
 * instance. onViewChanged then binds the child views and runs the three initializers. The
 * drawables must be loaded before the views are bound, because the initializers read both, and the
 * constructor keeps that order.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegProgressBar_
    extends RegProgressBar
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated and bound again if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RegProgressBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Creates the bar from code; calling onFinishInflate here triggers the inflation and view
     * binding that would otherwise follow inflation from XML.
     */
    public static RegProgressBar build(Context context, AttributeSet attrs) {
        RegProgressBar_ instance = new RegProgressBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_reg_progressbar, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call runs on every invocation, whether or not the layout was inflated
        // this time.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current while registering as its listener, then restores
        // the previous one, so the registration lands on this object's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getContext().getResources();
        reg_progressbar_bg_step2 = resources_.getDrawable(R.drawable.reg_progressbar_bg_step2);
        reg_progressbar_bullet_right_focus = resources_.getDrawable(R.drawable.reg_progressbar_bullet_right_focus);
        reg_progressbar_bullet_middle_focus = resources_.getDrawable(R.drawable.reg_progressbar_bullet_middle_focus);
        reg_progressbar_bg_step1 = resources_.getDrawable(R.drawable.reg_progressbar_bg_step1);
        reg_progressbar_bg_step3 = resources_.getDrawable(R.drawable.reg_progressbar_bg_step3);
        reg_progressbar_bg_step4 = resources_.getDrawable(R.drawable.reg_progressbar_bg_step4);
        reg_progressbar_bullet_middle_focus_act = resources_.getDrawable(R.drawable.reg_progressbar_bullet_middle_focus_act);
        reg_progressbar_bullet_left_focus_act = resources_.getDrawable(R.drawable.reg_progressbar_bullet_left_focus_act);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views come from the layout just inflated; the three initializers run only after all nine
        // fields are set, since each of them dereferences several.
        reg_progressbar_bullet_step1 = ((ImageView) hasViews.findViewById(R.id.reg_progressbar_bullet_step1));
        reg_progressbar_text_step1 = ((TextView) hasViews.findViewById(R.id.reg_progressbar_text_step1));
        barView = hasViews.findViewById(R.id.reg_progressbar);
        reg_progressbar_text_step2 = ((TextView) hasViews.findViewById(R.id.reg_progressbar_text_step2));
        reg_progressbar_bullet_step2 = ((ImageView) hasViews.findViewById(R.id.reg_progressbar_bullet_step2));
        reg_progressbar_text_step3 = ((TextView) hasViews.findViewById(R.id.reg_progressbar_text_step3));
        reg_progressbar_bullet_step4 = ((ImageView) hasViews.findViewById(R.id.reg_progressbar_bullet_step4));
        reg_progressbar_bullet_step3 = ((ImageView) hasViews.findViewById(R.id.reg_progressbar_bullet_step3));
        reg_progressbar_text_step4 = ((TextView) hasViews.findViewById(R.id.reg_progressbar_text_step4));
        initBarBackground();
        initBulletColor();
        initTextColor();
    }

}
