/*
 * Subclass of ListCheckbox that inflates the list_checkbox layout into itself, binds root and
 * titleTextView, then runs init to fill the list. Each constructor registers this view with its
 * own OnViewChangedNotifier. onFinishInflate inflates the layout and fires that notifier, which
 * calls onViewChanged. The static build methods construct the view and call onFinishInflate
 * themselves, so views made in code are ready on return.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.entity.StringArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * @see ListCheckbox
 */
public final class ListCheckbox_ extends ListCheckbox implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated and bound a second time if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;
    
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    
    public ListCheckbox_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }
    
    public ListCheckbox_(Context context) {
        super(context);
        init_();
    }
    
    public ListCheckbox_(String title, StringArrayList dataList, Context context) {
        super(title, dataList, context);
        init_();
    }
    
    public ListCheckbox_(String title, StringArrayList dataList, int selected, Context context,
    AttributeSet attrs) {
        super(title, dataList, selected, context, attrs);
        init_();
    }
    
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating before notifying lets findViewById in onViewChanged find the child views.
            inflate(getContext(), R.layout.list_checkbox, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
    
    /**
     * Makes this instance's notifier current just long enough for registerOnViewChangedListener to
     * attach to it. The previous notifier is then restored so other registrations are unaffected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
        .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields must be set before init runs, because init writes the title and adds items
        // to root.
        root = (ViewGroup) hasViews.findViewById(R.id.list_checkbox_root);
        titleTextView = (TextView) hasViews.findViewById(R.id.list_checkbox_title);
        init();
    }
    
    /**
     * For views made in code, calling onFinishInflate here does the inflation that XML inflation
     * would otherwise trigger.
     */
    public static ListCheckbox build(Context context, AttributeSet attrs) {
        ListCheckbox_ instance = new ListCheckbox_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }
    
    public static ListCheckbox build(Context context) {
        ListCheckbox_ instance = new ListCheckbox_(context);
        instance.onFinishInflate();
        return instance;
    }
    
    public static ListCheckbox build(String title, StringArrayList dataList, Context context) {
        ListCheckbox_ instance = new ListCheckbox_(title, dataList, context);
        instance.onFinishInflate();
        return instance;
    }
    
    public static ListCheckbox build(String title, StringArrayList dataList, int selected,
            Context context, AttributeSet attrs) {
        ListCheckbox_ instance =
                new ListCheckbox_(title, dataList, selected, context, attrs);
        instance.onFinishInflate();
        return instance;
    }
}
