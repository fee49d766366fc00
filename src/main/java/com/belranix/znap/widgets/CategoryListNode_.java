/*
 * Adds the view lifecycle to CategoryListNode without inflating a layout. The constructor passes
 * the category and listener up and registers this view with its own notifier, and onFinishInflate
 * fires that notifier once, which calls init. The node and listener are therefore set before init
 * runs.
 */
package com.belranix.znap.widgets;

import android.content.Context;

import com.belranix.mobile.rs.component.v4.Category;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryListNode_
    extends CategoryListNode
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CategoryListNode_(Context context, Category node, CategoryListNode.OnCategoryPickedListener listener) {
        super(context, node, listener);
        init_();
    }

    public static CategoryListNode build(Context context, Category node, CategoryListNode.OnCategoryPickedListener listener) {
        CategoryListNode_ instance = new CategoryListNode_(context, node, listener);
        // For a node made in code, this call is the only thing that runs init.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Nothing is inflated here; the notification only triggers init, and the flag limits
            // it to one run.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }

}
