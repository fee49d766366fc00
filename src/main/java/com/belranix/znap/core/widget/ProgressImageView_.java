/*
 * Creates ProgressImageView instances with their layout bound. Every constructor injects
 * bitmapManager and registers the view for binding. Each build variant then calls onFinishInflate,
 * which inflates the progress layout into this frame once, binds imageProgress and runs init. The
 * inflated children are added after the content view from the parent constructor, so they draw
 * above it.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.BitmapManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgressImageView_ extends ProgressImageView implements HasViews, OnViewChangedListener {
    /**
     * Keeps inflation to a single pass, even when onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgressImageView_(Context context) {
        super(context);
        init_();
    }

    public ProgressImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProgressImageView_(Context context, AttributeSet attrs, boolean zoomable) {
        super(context, attrs, zoomable);
        init_();
    }

    public ProgressImageView_(Context context, boolean zoomable) {
        super(context, zoomable);
        init_();
    }

    public static ProgressImageView build(Context context) {
        ProgressImageView_ instance = new ProgressImageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflated with this as root, so the layout's children join the frame after the
            // content view.
            inflate(getContext(), R.layout.view_progress_image, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier, and the notifier that was current before
        // is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before inflation, so loadImage can be called as soon as build returns.
        bitmapManager = BitmapManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProgressImageView build(Context context, AttributeSet attrs) {
        ProgressImageView_ instance = new ProgressImageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgressImageView build(Context context, boolean zoomable) {
        ProgressImageView_ instance = new ProgressImageView_(context, zoomable);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgressImageView build(Context context, AttributeSet attrs, boolean zoomable) {
        ProgressImageView_ instance = new ProgressImageView_(context, attrs, zoomable);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageProgress = hasViews.findViewById(R.id.imageProgress);
        // imageProgress must be bound first, because init hides it when the content already has an
        // image.
        init();
    }
}
