/*
 * ShoppingCartItemCell subclass that inflates the cart item layout into itself and binds its ten
 * view fields. It then wires three click targets to minusQuantity, addQuantity and clickItem
 * before calling init(). Each constructor registers the cell with a notifier of its own.
 * onFinishInflate inflates once and fires that notifier, which runs onViewChanged. Cells made in
 * code must be created through build, which performs that inflation step.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.widget.ProgressImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShoppingCartItemCell_
        extends ShoppingCartItemCell
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs again;
     * super.onFinishInflate is still called every time.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Only this cell listens on it, so notifyViewChanged binds just this cell's views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShoppingCartItemCell_(final ZnapListCellData data, final Context context) {
        super(data, context);
        init_();
    }

    public ShoppingCartItemCell_(final ZnapListCellData data, final Context context, final AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_shopping_cart_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped only for the registration and then restored, so
        // nested view construction keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The parent constructor has already cast and stored the data and set orientation and
     * background before inflation happens here.
     */
    public static ShoppingCartItemCell build(final ZnapListCellData data, final Context context) {
        ShoppingCartItemCell_ instance_ = new ShoppingCartItemCell_(data, context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static ShoppingCartItemCell build(final ZnapListCellData data, final Context context, final AttributeSet attrs) {
        ShoppingCartItemCell_ instance_ = new ShoppingCartItemCell_(data, context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups run against the freshly inflated layout; a missing id leaves that field null.
        shoppingCartItemAddView = (ImageView) hasViews.findViewById(R.id.shoppingCartItemAddView);
        shoppingCartItemProductDescription = (TextView) hasViews.findViewById(R.id.shoppingCartItemProductDescription);
        shoppingCartItemQuantityFixed = (TextView) hasViews.findViewById(R.id.shoppingCartItemQuantityFixed);
        shoppingCartItemQuantity = (TextView) hasViews.findViewById(R.id.shoppingCartItemQuantity);
        shoppingCartItemQuantityMain = (ViewGroup) hasViews.findViewById(R.id.shoppingCartItemQuantityMain);
        shoppingCartItemProductPrice = (TextView) hasViews.findViewById(R.id.shoppingCartItemProductPrice);
        shoppingCartItemImageFrame = (ImageView) hasViews.findViewById(R.id.shoppingCartItemImageFrame);
        shoppingCartItemImage = (ProgressImageView) hasViews.findViewById(R.id.shoppingCartItemImage);
        shoppingCartItemMinusView = (ImageView) hasViews.findViewById(R.id.shoppingCartItemMinusView);
        shoppingCartItemProductName = (TextView) hasViews.findViewById(R.id.shoppingCartItemProductName);
        {
            // Each click target is optional: if its id is absent, no listener is set and that
            // handler never fires.
            View view = hasViews.findViewById(R.id.shoppingCartItemMinusQuantity);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Delegates to the parent's minusQuantity, which itself checks read-only
                        // mode and the listener.
                        ShoppingCartItemCell_.this.minusQuantity();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.shoppingCartItemAddQuantity);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShoppingCartItemCell_.this.addQuantity();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.shoppingCartItemMain);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShoppingCartItemCell_.this.clickItem();
                    }
                });
            }
        }
        // Runs last, so every field and click listener is in place when init() fills the views.
        init();
    }
}
