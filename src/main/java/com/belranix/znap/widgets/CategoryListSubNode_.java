/*
 * Concrete subclass that binds CategoryListSubNode's annotated view. Unlike the area code
 * selector, onFinishInflate inflates nothing, because the parent constructor already inflated a
 * layout. It only fires the notifier once, which looks up mCategoryName and runs init. Each build
 * factory calls onFinishInflate, so a row created in code has its name and click listener ready
 * when build returns.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.mobile.rs.component.v4.Category;
import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryListSubNode_ extends CategoryListSubNode implements HasViews, OnViewChangedListener {

    /**
     * Ensures the lookup and init run once, even if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CategoryListSubNode_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CategoryListSubNode_(Context context, Category node,
            OnSubCategoryPickedListener listener) {
        super(context, node, listener);
        init_();
    }

    public CategoryListSubNode_(Context context) {
        super(context);
        init_();
    }

    public static CategoryListSubNode build(Context context) {
        CategoryListSubNode_ instance = new CategoryListSubNode_(context);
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

    /**
     * Swaps in this instance's notifier only long enough to register, then restores the previous
     * one, so enclosing views keep receiving their own notifications.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static CategoryListSubNode build(Context context, AttributeSet attrs) {
        CategoryListSubNode_ instance = new CategoryListSubNode_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CategoryListSubNode build(Context context, Category node,
            OnSubCategoryPickedListener listener) {
        CategoryListSubNode_ instance = new CategoryListSubNode_(context, node, listener);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup has to come before init, because init writes the category name into this
        // field.
        mCategoryName = (TextView) hasViews.findViewById(R.id.mCategoryName);
        init();
    }

}
