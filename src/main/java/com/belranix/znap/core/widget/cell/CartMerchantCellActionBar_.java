/*
 * Subclass of CartMerchantCellActionBar that inflates cell_cart_merchant_actionbar into itself,
 * binds progressBar, mNumberOfItemInCart and mCartCanvas, wires the cart-area tap to
 * mCartCanvas(), and then calls updateUI(). Four constructors mirror the superclass's, each
 * finishing with init_(), which registers the view with its own notifier and fills mBitmapManager;
 * four build() factories construct the view and then call onFinishInflate(). The first
 * onFinishInflate() inflates and fires onViewChanged(); later calls only run the superclass hook.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.BitmapManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartMerchantCellActionBar_ extends CartMerchantCellActionBar implements HasViews, OnViewChangedListener {
    
    /**
     * Flips on the first onFinishInflate(), so views created from XML, where the framework calls
     * it, and views created by build() each inflate exactly once.
     */
    private boolean alreadyInflated_ = false;
    
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CartMerchantCellActionBar_(Context context) {
        super(context);
        init_();
    }

    public CartMerchantCellActionBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CartMerchantCellActionBar_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public CartMerchantCellActionBar_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    /**
     * Builds with the placeholder data, as the context-only constructors do.
     */
    public static CartMerchantCellActionBar build(Context context) {
        CartMerchantCellActionBar_ view = new CartMerchantCellActionBar_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_cart_merchant_actionbar, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Done during construction, so the bean is set before onFinishInflate() can trigger
        // updateUI().
        mBitmapManager = BitmapManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static CartMerchantCellActionBar build(Context context, AttributeSet attrs) {
        CartMerchantCellActionBar_ view = new CartMerchantCellActionBar_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static CartMerchantCellActionBar build(ZnapListCell.ZnapListCellData data, Context context) {
        CartMerchantCellActionBar_ view = new CartMerchantCellActionBar_(data, context);
        view.onFinishInflate();
        return view;
    }

    public static CartMerchantCellActionBar build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        CartMerchantCellActionBar_ view = new CartMerchantCellActionBar_(data, context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = hasViews.findViewById(R.id.progressBar);
        mNumberOfItemInCart = ((TextView) hasViews.findViewById(R.id.mNumberOfItemInCart));
        mCartCanvas = ((FrameLayout) hasViews.findViewById(R.id.mCartCanvas));
        // The canvas is looked up again as a plain View; the click listener is attached only when
        // the layout has that id.
        View view_mCartCanvas = hasViews.findViewById(R.id.mCartCanvas);
        if (view_mCartCanvas!= null) {
            view_mCartCanvas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCartCanvas();
                }

            }
            );
        }
        // Runs last because updateUI() dereferences the views bound just above.
        updateUI();
    }
}
