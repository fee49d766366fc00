/*
 * Creates ProductOptionView instances with their layout. The constructor injects bitmapManager and
 * registers the view for binding. build then calls onFinishInflate, which inflates the layout,
 * binds the three views and runs initButton. An instance made with the constructor alone has
 * unbound views until onFinishInflate is called.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.belranix.mobile.rs.component.VariantSetDetail;
import com.belranix.znap.core.R;
import com.belranix.znap.core.util.BitmapManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductOptionView_ extends ProductOptionView implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated and bound only once, even if the method is
     * called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductOptionView_(Context context, VariantSetDetail variantSetDetail, int index, Boolean isColor) {
        super(context, variantSetDetail, index, isColor);
        init_();
    }

    public static ProductOptionView build(Context context, VariantSetDetail variantSetDetail, int index, Boolean isColor) {
        ProductOptionView_ instance = new ProductOptionView_(context, variantSetDetail, index, isColor);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_product_option, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only while the view registers, then the previously
        // current notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injected before inflation, so loadProductUrl, which initButton can reach, finds it set.
        bitmapManager = BitmapManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        frameView = hasViews.findViewById(R.id.view_product_option_frame);
        mainView = ((ViewGroup) hasViews.findViewById(R.id.view_product_option_main));
        selectedFrame = hasViews.findViewById(R.id.view_product_option_frame_selected);
        // Runs only after the views are looked up, since initButton uses mainView.
        initButton();
    }
}
