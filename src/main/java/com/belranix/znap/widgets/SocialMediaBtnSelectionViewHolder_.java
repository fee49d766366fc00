/*
 * Subclass that inflates widget_social_media_button_selection into the holder and fills its four
 * view fields. The constructors register it with a per-instance OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and fires that notifier, which calls onViewChanged. The
 * build factories call onFinishInflate themselves, so a view created in code is ready to use. No
 * further method runs after the views are bound.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SocialMediaBtnSelectionViewHolder_
        extends SocialMediaBtnSelectionViewHolder
        implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate is called by both build and the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SocialMediaBtnSelectionViewHolder_(Context context) {
        super(context);
        init_();
    }

    public SocialMediaBtnSelectionViewHolder_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SocialMediaBtnSelectionViewHolder build(Context context, AttributeSet attrs) {
        SocialMediaBtnSelectionViewHolder_ instance = new SocialMediaBtnSelectionViewHolder_(
                context,
                attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_social_media_button_selection, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Temporarily makes this instance's notifier current so the registration goes to it, then
     * restores the previous notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
                onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SocialMediaBtnSelectionViewHolder build(Context context) {
        SocialMediaBtnSelectionViewHolder_ instance = new SocialMediaBtnSelectionViewHolder_(
                context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The layout must contain these four ids. The parent's setter methods depend on these fields
     * being assigned here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        google_ico = (TextView) hasViews.findViewById(R.id.google_ico);
        facebook_ico = (TextView) hasViews.findViewById(R.id.facebook_ico);
        google_btn = (Button) hasViews.findViewById(R.id.google_btn);
        facebook_btn = (Button) hasViews.findViewById(R.id.facebook_btn);
    }

}
