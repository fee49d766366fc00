/*
 * Shows a merchant header with either its name or its logo, plus a cart icon with an item-count
 * badge whose look depends on cart-edit mode. updateUI() reads the current CartMerchantCellData
 * and sets the name, logo, icon and badge views; it runs once the views are bound and again on
 * each setData(). Taps on the cart area go to an optional OnImageClickListener, and
 * setProgressBar() swaps the cart area for a progress view while work is pending.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.BitmapManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "cell_cart_merchant")
public class CartMerchantCell extends ZnapListCell {

    /**
     * Shared by every instance built from XML without data: its count of 4 and edit flag true
     * render a selected cart icon with a "4" badge until setData() supplies real data. Because it
     * is static and mutable, a count change on it affects all such instances.
     */
    private static CartMerchantCellData dummyData = new CartMerchantCellData("BelraNix Service", null, 4, true);

    @ViewById protected ImageView mCartImage;
    @ViewById protected TextView mMerchantName;
    @ViewById protected ImageView mLogo;
    @ViewById protected View mLogoFiller;
    @ViewById protected FrameLayout mCartCanvas;
    @ViewById protected TextView mNumberOfItemInCart;
    @ViewById protected View progressBar;

    @Bean protected BitmapManager mBitmapManager;

    private CartMerchantCellData mData;
    private OnImageClickListener listener;

    public CartMerchantCell(Context context) {
        this(context, null);
    }

    public CartMerchantCell(Context context, AttributeSet attrs) {
        this(dummyData, context, attrs);
    }

    public CartMerchantCell(ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public CartMerchantCell(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        mData = (CartMerchantCellData) data;
    }

    /**
     * Needs the views bound first, since updateUI() dereferences them directly.
     */
    public void setData(CartMerchantCellData data) {
        mData = data;
        updateUI();
    }

    @AfterViews
    public void updateUI(){
        mMerchantName.setText(mData.mMerchantName);
        // A null or empty URL shows the text name; otherwise the logo and its filler replace it
        // and the bitmap is requested.
        if (TextUtils.isEmpty(mData.mMerchantUrl)) {
            mMerchantName.setVisibility(View.VISIBLE);
            mLogo.setVisibility(View.GONE);
            mLogoFiller.setVisibility(View.GONE);
        } else {
            mMerchantName.setVisibility(View.GONE);
            mLogo.setVisibility(View.VISIBLE);
            mLogoFiller.setVisibility(View.VISIBLE);
            mBitmapManager.get(mData.mMerchantUrl, new BitmapManager.BitmapReadyListener() {

                @Override
                public void onBitmapReady(Bitmap b) {
                    // set image
                    mLogo.setImageBitmap(b);
                    invalidate();
                }

                @Override
                public void onError() {
                    mLogo.setImageBitmap(null);
                    mLogo.setVisibility(View.GONE);
                    mLogoFiller.setVisibility(View.GONE);
                    mMerchantName.setVisibility(View.VISIBLE);
                }
            });
        }

        // for cart edit
        if (mData.mIsInCartEdit) {
            // Example: count 0 hides the badge and shows the empty selected icon; count 3 shows
            // the selected cart icon with a badge reading "3" at 11sp.
            if (mData.getItemNumber() <= 0) {
                mCartImage.setImageResource(R.drawable.cart_icon_empty_selected);
                mNumberOfItemInCart.setVisibility(View.GONE);
            } else {
                mCartImage.setImageResource(R.drawable.cart_icon_cart_selected);
                mNumberOfItemInCart.setVisibility(View.VISIBLE);
                mNumberOfItemInCart.setText(mData.getItemNumber().toString());
                mNumberOfItemInCart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                mNumberOfItemInCart.setBackgroundResource(R.drawable.cart_icon_ball_selected);
            }
        } else { 
            // Outside edit mode the icon is the same for any count; only the badge varies, and its
            // text size is not reset here.
            mCartImage.setImageResource(R.drawable.cart_icon_empty_off);
            if (mData.getItemNumber() <= 0) {
                mNumberOfItemInCart.setVisibility(View.GONE);
            } else {
                mNumberOfItemInCart.setVisibility(View.VISIBLE);
                mNumberOfItemInCart.setText(mData.getItemNumber().toString());
                mNumberOfItemInCart.setBackgroundResource(R.drawable.bag_enable);
            }
        }
    }

    @Click
    protected void mCartCanvas() {
        // A tap with no listener set is ignored.
        if (listener != null) {
            listener.onImageClick();
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setProgressBar(boolean enable) {
        if (enable) {
            // INVISIBLE rather than GONE keeps both views' space, so toggling does not shift the
            // surrounding layout.
            mCartCanvas.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            mCartCanvas.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    
    public void animateBadge() {
        // Loads the animation resource on each call and starts it on the badge, even when the
        // badge is hidden.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.cart_icon_enlarge);
        mNumberOfItemInCart.startAnimation(animation);
    }

    public static interface OnImageClickListener {
        public void onImageClick();
    }
}
