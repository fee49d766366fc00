/*
 * Subclass of ScrollingTextView hooked into the AndroidAnnotations view-change mechanism so that
 * the parent's init() runs once, after the view tree exists. Each constructor registers the
 * instance as a listener on its own notifier. The first onFinishInflate fires that notifier, which
 * calls onViewChanged and so init(). Views created in code are never inflated, so the static build
 * methods call onFinishInflate themselves.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScrollingTextView_ extends com.belranix.znap.core.widget.ScrollingTextView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ScrollingTextView_(Context context) {
        super(context);
        init_();
    }

    public ScrollingTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ScrollingTextView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call, such as the framework's after a manual
        // build(), from running init() again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so ours is swapped in only for the
        // registration and the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ScrollingTextView build(Context context) {
        ScrollingTextView_ instance = new ScrollingTextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ScrollingTextView build(Context context, AttributeSet attrs, int defStyle) {
        ScrollingTextView_ instance = new ScrollingTextView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static ScrollingTextView build(Context context, AttributeSet attrs) {
        ScrollingTextView_ instance = new ScrollingTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

}
