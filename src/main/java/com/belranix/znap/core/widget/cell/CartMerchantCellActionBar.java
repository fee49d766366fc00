/*
 * Compact cart badge for an action bar: shows the cart item count and enables the cart area only
 * when the count is positive. It uses the same CartMerchantCellData as the list cell, ignoring the
 * name, URL and edit flag, and offers the same click listener, progress toggle and badge
 * animation.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.BitmapManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_cart_merchant_actionbar")
@Deprecated
public class CartMerchantCellActionBar extends ZnapListCell {
    
    /**
     * Placeholder data for the XML constructors; with its count of 4 the badge reads "4" and is
     * enabled until setData() replaces it.
     */
    private static CartMerchantCellData dummyData = new CartMerchantCellData("BelraNix Service", null, 4, true);

    @Bean
    protected BitmapManager mBitmapManager;

    @ViewById
    protected FrameLayout mCartCanvas;

    @ViewById
    protected TextView mNumberOfItemInCart;

    @ViewById
    protected View progressBar;

    private CartMerchantCellData mData;
    private OnImageClickListener listener;

    public CartMerchantCellActionBar(Context context) {
        this(context, null);
    }

    public CartMerchantCellActionBar(Context context, AttributeSet attrs) {
        this(dummyData, context, attrs);
    }

    public CartMerchantCellActionBar(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public CartMerchantCellActionBar(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        mData = (CartMerchantCellData) data;
    }

    /**
     * Replaces the data and redraws immediately, so the views must already be bound.
     */
    public void setData(CartMerchantCellData data) {
        mData = data;
        updateUI();
    }

    @AfterViews
    public void updateUI(){
        // Zero or negative counts clear the text and disable both views, so taps on an empty cart
        // never reach mCartCanvas(); for example, count 2 shows "2" and enables them again.
        if (mData.getItemNumber() <= 0) {
            mNumberOfItemInCart.setText(null);
            mNumberOfItemInCart.setEnabled(false);
            mCartCanvas.setEnabled(false);
        } else {
            mNumberOfItemInCart.setText(mData.getItemNumber().toString());
            mNumberOfItemInCart.setEnabled(true);
            mCartCanvas.setEnabled(true);
        }
    }

    @Click
    protected void mCartCanvas() {
        if (listener != null) {
            listener.onImageClick();
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setProgressBar(boolean enable) {
        if (enable) {
            // Swapping with INVISIBLE keeps the layout's size stable while loading.
            mCartCanvas.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            mCartCanvas.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * @return true if the progress bar is visible
     */
    public boolean isProgressBarShown() {
        // Reflects only what setProgressBar() last set, or the layout's initial visibility before
        // any call.
        return progressBar.getVisibility() == View.VISIBLE;
    }
    
    public void animateBadge() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.cart_icon_enlarge);
        mNumberOfItemInCart.startAnimation(animation);
    }

    public static interface OnImageClickListener {
        public void onImageClick();
    }
}
