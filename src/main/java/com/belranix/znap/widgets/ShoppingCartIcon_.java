/*
 * Subclass of ShoppingCartIcon that inflates part_shopping_item into itself, looks up the child
 * views by id to fill the parent's fields, and then calls updateUI. Each constructor registers
 * this object with its own OnViewChangedNotifier and supplies the BitmapManager. onFinishInflate
 * later inflates the layout once and fires that notifier, which leads to onViewChanged. The build
 * factories construct an instance and call onFinishInflate directly, so a view created in code
 * comes back ready to use.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.util.BitmapManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShoppingCartIcon_ extends ShoppingCartIcon
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so that the layout is inflated and the views bound only once, even if
     * the method is called by both build and the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShoppingCartIcon_(Context context) {
        super(context);
        init_();
    }

    public ShoppingCartIcon_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ShoppingCartIcon_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view made with new is not inflated from XML, so the
     * framework would not call it and the view fields would stay null.
     */
    public static ShoppingCartIcon build(Context context) {
        ShoppingCartIcon_ instance = new ShoppingCartIcon_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.part_shopping_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier, registers this listener on it, and then restores the
        // previous notifier. The registration therefore lands on this instance's own notifier and
        // the shared one is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the bean field inside the constructor, so it is available before inflation and
        // before updateUI first runs.
        mBitmapManager = BitmapManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ShoppingCartIcon build(Context context, AttributeSet attrs) {
        ShoppingCartIcon_ instance = new ShoppingCartIcon_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ShoppingCartIcon build(Context context, AttributeSet attrs,
                                         int defStyle)
    {
        ShoppingCartIcon_ instance = new ShoppingCartIcon_(context, attrs,
                defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs after inflation, and the layout must contain each of these ids. updateUI is called only
     * after all fields are assigned, because it reads the badge and the cart image.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mLogo = ((ImageView) hasViews.findViewById(R.id.mLogo));
        mNumberOfItemInCart = ((TextView) hasViews.findViewById(R.id.mNumberOfItemInCart));
        mCartImage = ((ImageView) hasViews.findViewById(R.id.mCartImage));
        mLogoFiller = hasViews.findViewById(R.id.mLogoFiller);
        mMerchantName = ((TextView) hasViews.findViewById(R.id.mMerchantName));
        progressBar = hasViews.findViewById(R.id.progressBar);

        updateUI();
    }

}
