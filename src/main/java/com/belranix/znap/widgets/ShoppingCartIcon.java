/*
 * Displays a cart icon with an item-count badge whose drawables depend on two stored values: the
 * edit flag and the item count. The setters only store these values. updateUI reads them and
 * applies the cart image, the badge background and the badge visibility, and it also runs once
 * after the views are bound. setProgressBar swaps the cart image and badge for a progress view,
 * and animateBadge plays the cart_icon_enlarge animation on the badge.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.util.BitmapManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.part_shopping_item)
public class ShoppingCartIcon extends RelativeLayout {

    @ViewById
    protected ImageView mLogo;

    @ViewById
    protected TextView mNumberOfItemInCart;

    @ViewById
    protected ImageView mCartImage;

    @ViewById
    protected View mLogoFiller;

    @ViewById
    protected TextView mMerchantName;

    @ViewById
    protected View progressBar;

    @Bean
    protected BitmapManager mBitmapManager;

    /**
     * The defaults of false and 0 mean that an updateUI run before any setter shows the unselected
     * empty cart with the badge hidden.
     */
    private Boolean mIsInCartEdit = false;

    private Integer mItemCount = 0;

    public ShoppingCartIcon(Context context) {
        super(context);
    }

    public ShoppingCartIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingCartIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    public void updateUI(){
        // Edit mode uses the selected drawables. Outside edit mode the cart image is always the
        // off icon, and only the badge background reflects the count.
        if (mIsInCartEdit){
            // A count of zero or below counts as empty, so a negative count is drawn the same as
            // 0.
            if (mItemCount <= 0) {
                mCartImage
                        .setImageResource(R.drawable.cart_icon_empty_selected);
            } else {
                mCartImage.setImageResource(R.drawable.cart_icon_cart_selected);
                // The 11sp text size is set only on this branch, so in the other cases the badge
                // keeps whatever size it already had.
                mNumberOfItemInCart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                mNumberOfItemInCart
                        .setBackgroundResource(R.drawable.cart_icon_ball_selected);
            }
        } else {
            mCartImage.setImageResource(R.drawable.cart_icon_empty_off);

            mNumberOfItemInCart.setBackgroundResource(mItemCount > 0 ? R.drawable.bag_enable : R.drawable.bag_disable);
        }

        // For example, a count of 3 shows the badge with the text "3". A count of 0 hides it with
        // GONE, so it takes no space in the layout.
        if (mItemCount <= 0)
            mNumberOfItemInCart.setVisibility(View.GONE);
        else {
            mNumberOfItemInCart.setVisibility(View.VISIBLE);
            mNumberOfItemInCart.setText(mItemCount.toString());
        }
    }

    public void animateBadge(){
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.cart_icon_enlarge);
        mNumberOfItemInCart.startAnimation(animation);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden views keep their layout space and the
     * surrounding layout does not shift while the progress view shows.
     */
    public void setProgressBar(boolean enable){
        if(enable){
            mCartImage.setVisibility(INVISIBLE);
            mNumberOfItemInCart.setVisibility(INVISIBLE);
            progressBar.setVisibility(VISIBLE);
        }else{
            mCartImage.setVisibility(VISIBLE);
            mNumberOfItemInCart.setVisibility(VISIBLE);
            progressBar.setVisibility(INVISIBLE);
        }
    }

    public Boolean getmIsInCartEdit() {
        return mIsInCartEdit;
    }

    /**
     * Only stores the flag. The drawables change on the next updateUI call.
     */
    public void setmIsInCartEdit(Boolean mIsInCartEdit) {
        this.mIsInCartEdit = mIsInCartEdit;
    }

    public Integer getmItemCount() {
        return mItemCount;
    }

    /**
     * Only stores the count. Call updateUI afterwards for the badge to change.
     */
    public void setItemCount(Integer mItemCount) {
        this.mItemCount = mItemCount;
    }

}
