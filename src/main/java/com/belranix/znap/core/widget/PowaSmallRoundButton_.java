/*
 * Subclass of PowaSmallRoundButton that triggers its @AfterViews init. Each constructor registers
 * the view with the view's own OnViewChangedNotifier. The first onFinishInflate notifies it, which
 * calls onViewChanged and so init. The build factories create an instance and call onFinishInflate
 * themselves, for callers that make the button in code rather than from XML.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PowaSmallRoundButton_
    extends PowaSmallRoundButton
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the notifier, and therefore init, fires only on the first onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PowaSmallRoundButton_(Context context) {
        super(context);
        init_();
    }

    public PowaSmallRoundButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PowaSmallRoundButton_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PowaSmallRoundButton build(Context context) {
        PowaSmallRoundButton_ instance = new PowaSmallRoundButton_(context);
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
        // Briefly makes this view's notifier current so that the static registration goes to it,
        // then restores the previous notifier for any view already being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PowaSmallRoundButton build(Context context, AttributeSet attrs) {
        PowaSmallRoundButton_ instance = new PowaSmallRoundButton_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PowaSmallRoundButton build(Context context, AttributeSet attrs, int defStyle) {
        PowaSmallRoundButton_ instance = new PowaSmallRoundButton_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

}
