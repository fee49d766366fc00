/*
 * Subclass of ProductOptionRowView that inflates view_product_option_row into itself and then
 * binds the annotated fields. The constructors register the view with a private
 * OnViewChangedNotifier. The first onFinishInflate inflates the layout and notifies it.
 * onViewChanged then looks up the five views by id before running initProductOptions and
 * initScrollView. The build factories call onFinishInflate directly, because the row is made in
 * code from its variant set and index rather than from XML.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.mobile.rs.component.VariantSet;
import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductOptionRowView_
    extends ProductOptionRowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate from inflating the layout again and adding a duplicate set of
     * children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductOptionRowView_(Context context, VariantSet variantSet, Integer index) {
        super(context, variantSet, index);
        init_();
    }

    public ProductOptionRowView_(Context context, VariantSet variantSet, Integer index, int selected) {
        super(context, variantSet, index, selected);
        init_();
    }

    public static ProductOptionRowView build(Context context, VariantSet variantSet, Integer index) {
        ProductOptionRowView_ instance = new ProductOptionRowView_(context, variantSet, index);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductOptionRowView build(Context context, VariantSet variantSet, Integer index, int selected) {
        ProductOptionRowView_ instance = new ProductOptionRowView_(context, variantSet, index, selected);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come first, because onViewChanged looks up children that exist only
            // after it.
            inflate(getContext(), R.layout.view_product_option_row, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so that the static registration is stored on it, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns each field before either init method runs, since both use them.
        rightArrowView = hasViews.findViewById(R.id.view_product_option_row_right_arrow);
        nameView = ((TextView) hasViews.findViewById(R.id.view_product_option_row_name));
        scrollView = ((ZnapHorizontalScrollView) hasViews.findViewById(R.id.view_product_option_row_scrollview));
        listView = ((ViewGroup) hasViews.findViewById(R.id.view_product_option_row_list));
        leftArrowView = hasViews.findViewById(R.id.view_product_option_row_left_arrow);
        initProductOptions();
        initScrollView();
    }

}
