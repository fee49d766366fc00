/*
 * Builds a cart-merchant list cell on top of CartMerchantCell. Each constructor runs init_, which
 * registers the cell with its own OnViewChangedNotifier and stores the BitmapManager_ returned by
 * getInstance_. Each build factory then calls onFinishInflate, which inflates
 * R.layout.cell_cart_merchant into the cell and fires the notifier. The notifier's onViewChanged
 * callback copies the child views into the parent's fields, wires the cart canvas click to
 * mCartCanvas(), and calls updateUI last. The view fields stay null until onFinishInflate has run.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.BitmapManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CartMerchantCell_
    extends CartMerchantCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and listeners are notified once, even when
     * both a build factory and the framework's XML inflation call it.
     */
    private boolean alreadyInflated_ = false;

    /**
     * A notifier for this instance alone; only this cell is registered with it, so
     * notifyViewChanged reaches just this cell's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CartMerchantCell_(Context context) {
        super(context);
        init_();
    }

    public CartMerchantCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CartMerchantCell_(ZnapListCell.ZnapListCellData cellData, Context context) {
        super(cellData, context);
        init_();
    }

    public CartMerchantCell_(ZnapListCell.ZnapListCellData cellData, Context context, AttributeSet attrs) {
        super(cellData, context, attrs);
        init_();
    }

    /**
     * Factory for cells created in code: a plain constructor does not trigger onFinishInflate, so
     * it is called here to inflate the layout and bind the views before the cell is returned.
     */
    public static CartMerchantCell build(Context context) {
        CartMerchantCell_ instance = new CartMerchantCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_cart_merchant, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate still runs on every call, including repeated calls that
        // skip the inflation block.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes the private notifier current so that the static register call below attaches this
        // cell to it rather than to whichever notifier was active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set in the constructor, so mBitmapManager is already assigned before any view callback
        // such as updateUI can use it.
        mBitmapManager = BitmapManager_.getInstance_(getContext());
        // Restores the previous notifier so the swap does not carry over to views built after this
        // one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CartMerchantCell build(Context context, AttributeSet attrs) {
        CartMerchantCell_ instance = new CartMerchantCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CartMerchantCell build(ZnapListCell.ZnapListCellData cellData, Context context) {
        CartMerchantCell_ instance = new CartMerchantCell_(cellData, context);
        instance.onFinishInflate();
        return instance;
    }

    public static CartMerchantCell build(ZnapListCell.ZnapListCellData cellData, Context context, AttributeSet attrs) {
        CartMerchantCell_ instance = new CartMerchantCell_(cellData, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mLogo = ((ImageView) hasViews.findViewById(R.id.mLogo));
        mCartCanvas = ((FrameLayout) hasViews.findViewById(R.id.mCartCanvas));
        progressBar = hasViews.findViewById(R.id.progressBar);
        mLogoFiller = hasViews.findViewById(R.id.mLogoFiller);
        mCartImage = ((ImageView) hasViews.findViewById(R.id.mCartImage));
        mMerchantName = ((TextView) hasViews.findViewById(R.id.mMerchantName));
        mNumberOfItemInCart = ((TextView) hasViews.findViewById(R.id.mNumberOfItemInCart));
        // Looked up a second time only to attach the click handler; if the canvas view is missing,
        // the cell has no click action instead of throwing.
        View view_mCartCanvas = hasViews.findViewById(R.id.mCartCanvas);
        if (view_mCartCanvas != null) {
            view_mCartCanvas.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    mCartCanvas();
                }

            });
        }
        // Runs after every field above is assigned, so updateUI sees bound views; any view absent
        // from the layout is left null.
        updateUI();
    }

}
