/*
 * Extends CategoryListView so that its init() runs once, when inflation finishes. Each constructor
 * registers the view as a listener on its own OnViewChangedNotifier. The first call to
 * onFinishInflate fires that notifier, which calls onViewChanged and so init(), before the
 * parent's onFinishInflate runs. The static build methods construct the view and call
 * onFinishInflate at once, so views created in code get the same setup as views inflated from XML.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.core.entity.CategoryArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryListView_
    extends CategoryListView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the notifier so init() runs on the first onFinishInflate only; later calls go
     * straight to the parent.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CategoryListView_(Context context) {
        super(context);
        init_();
    }

    public CategoryListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CategoryListView_(Context context, AttributeSet attrs, CategoryArrayList list, CategoryListNode.OnCategoryPickedListener listener) {
        super(context, attrs, list, listener);
        init_();
    }

    public CategoryListView_(Context context, CategoryArrayList list, CategoryListNode.OnCategoryPickedListener listener) {
        super(context, list, listener);
        init_();
    }

    public static CategoryListView build(Context context) {
        CategoryListView_ categoryListView_ = new CategoryListView_(context);
        categoryListView_.onFinishInflate();
        return categoryListView_;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this view's notifier the current one just long enough to register this view as its
     * listener, then puts back the notifier that was current before, so other views under
     * construction keep theirs.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static CategoryListView build(Context context, AttributeSet attrs) {
        CategoryListView_ categoryListView_ = new CategoryListView_(context, attrs);
        categoryListView_.onFinishInflate();
        return categoryListView_;
    }

    public static CategoryListView build(Context context, AttributeSet attrs, CategoryArrayList list, CategoryListNode.OnCategoryPickedListener listener) {
        CategoryListView_ categoryListView_ = new CategoryListView_(context, attrs, list, listener);
        categoryListView_.onFinishInflate();
        return categoryListView_;
    }

    public static CategoryListView build(Context context, CategoryArrayList list, CategoryListNode.OnCategoryPickedListener listener) {
        CategoryListView_ categoryListView_ = new CategoryListView_(context, list, listener);
        categoryListView_.onFinishInflate();
        return categoryListView_;
    }

    /**
     * Fired only from the first onFinishInflate, through the notifier registered in init_().
     */
    public void onViewChanged(HasViews hasviews) {
        init();
    }
}
