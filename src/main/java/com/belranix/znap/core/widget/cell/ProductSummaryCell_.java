/*
 * Generated companion that inflates cell_product_summary into the cell, resolves the blue text
 * colour, binds the six views and runs updateUI. init_, called from every constructor, registers
 * this cell with its private notifier and reads the colour resource. onFinishInflate inflates the
 * layout once and fires the notifier, which leads to onViewChanged. Each build method constructs
 * the cell and calls onFinishInflate right away, so the returned cell already shows its data.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductSummaryCell_ extends ProductSummaryCell
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a repeated call inflates nothing and only reaches the
     * parent implementation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductSummaryCell_(Context context) {
        super(context);
        init_();
    }

    public ProductSummaryCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ProductSummaryCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public ProductSummaryCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static ProductSummaryCell build(Context context) {
        ProductSummaryCell_ instance = new ProductSummaryCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_product_summary, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is put back after registration, so only this instance's notifier
        // holds this listener. The colour comes from resources and needs no inflated view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getContext().getResources();
        this.color_text_blue = resources_.getColor(R.color.color_text_blue);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    public static ProductSummaryCell build(Context context, AttributeSet attrs) {
        ProductSummaryCell_ instance = new ProductSummaryCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Used for cells created in code from list data; the Context-only variants pass null data to
     * the parent constructor.
     */
    public static ProductSummaryCell build(ZnapListCell.ZnapListCellData data, Context context) {
        ProductSummaryCell_ instance = new ProductSummaryCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductSummaryCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        ProductSummaryCell_ instance = new ProductSummaryCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_discounted_price_desc = (TextView) hasViews.findViewById(R.id.tv_discounted_price_desc);
        tv_discount_desc = (TextView) hasViews.findViewById(R.id.tv_discount_desc);
        ll_discounted_price = (LinearLayout) hasViews.findViewById(R.id.ll_discounted_price);
        tv_product_desc = (TextView) hasViews.findViewById(R.id.tv_product_desc);
        tv_discounted_price = (TextView) hasViews.findViewById(R.id.tv_discounted_price);
        tv_original_price = (TextView) hasViews.findViewById(R.id.tv_original_price);
        // updateUI reads the bound views and the cell data, so it runs only after the lookups
        // above.
        updateUI();
    }

}
