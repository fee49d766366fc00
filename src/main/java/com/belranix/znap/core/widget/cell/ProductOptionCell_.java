/*
 * Generated companion that inflates cell_product_option into the cell, binds mainView and then
 * starts row building in the parent. Each constructor registers this object with its own notifier.
 * onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged. The
 * build methods run onFinishInflate right after construction, so a cell made in code is complete
 * when it is returned.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductOptionCell_ extends ProductOptionCell
        implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice when onFinishInflate is reached more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductOptionCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public ProductOptionCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static ProductOptionCell build(ZnapListCell.ZnapListCellData data, Context context) {
        ProductOptionCell_ instance = new ProductOptionCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_product_option, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this cell's notifier only while registering and then restores the previous one,
        // so the registration is tied to this instance alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    public static ProductOptionCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        ProductOptionCell_ instance = new ProductOptionCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // mainView must be assigned before initProductOptionList runs, since that method adds
        // every row to it.
        mainView = (ViewGroup) hasViews.findViewById(R.id.cell_product_option_main);

        initProductOptionList();
    }

}
