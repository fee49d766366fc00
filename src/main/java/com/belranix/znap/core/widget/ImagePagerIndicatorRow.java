/*
 * One horizontal row of totalPages ImageViews, each showing the normal drawable with a 4dp margin
 * on every side. setActive swaps a single image between the active and normal drawables.
 * ImagePagerIndicator creates these rows and chooses which image is active.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belranix.util.Preconditions;
import com.belranix.znap.core.R;
import com.belranix.znap.core.util.DisplayUtils;

/**
 * Widget used to display a row of image pager indicator. shouldn't be used
 * directly use "ImagePagerIndicator" instead
 */
@Deprecated
public class ImagePagerIndicatorRow extends LinearLayout {

    /**
     * The margin is in dp and is converted to pixels for the context's display density before use.
     */
    protected static final int IMAGE_MARGIN = 4;
    protected final int totalPages;

    public ImagePagerIndicatorRow(int totalPages, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.totalPages = totalPages;
        setOrientation(LinearLayout.HORIZONTAL);
        int pxMargin = DisplayUtils.convertDpToPixel(context, IMAGE_MARGIN);
        for (int i = 0; i < totalPages; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView  // auto resize for from standard image
                    .setImageResource(R.drawable.product_image_zoom_normal);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
            params.setMargins(pxMargin, pxMargin, pxMargin, pxMargin);
            addView(imageView, params);
        }
    }
    
    public void setActive(int index, boolean active) {
        // Rejects indexes at or past totalPages. The cast works because every child was added as
        // an ImageView in the constructor.
        Preconditions.checkArgument(index < totalPages);
        ImageView imageView = (ImageView) this.getChildAt(index);
        // Only the drawable changes; the margins and scale type set in the constructor stay.
        if (active) {
            imageView.setImageResource(R.drawable.product_image_zoom_active);
        }
        else {
            imageView.setImageResource(R.drawable.product_image_zoom_normal);
        }
    }

}
