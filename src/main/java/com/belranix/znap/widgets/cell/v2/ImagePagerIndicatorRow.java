/*
 * Draws a horizontal row of dot images, one per page, where the dot at the selected index uses the
 * selected drawable. setTotalPages rebuilds every dot. setActive only swaps drawables on the
 * existing children, so it relies on setTotalPages having set a count that matches them.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.DisplayUtils;

public class ImagePagerIndicatorRow extends LinearLayout {
    protected static final int IMAGE_MARGIN = 4;
    /**
     * Starts at 1, so the constructor builds a single dot, selected because selectedIndex starts
     * at 0.
     */
    private int totalPages = 1;
    private int selectedIndex;

    public ImagePagerIndicatorRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        buildUI();
    }

    private void buildUI() {
        Context context = getContext();
        // Clearing first lets repeated setTotalPages calls replace the dots instead of adding
        // more.
        removeAllViews();

        // IMAGE_MARGIN is in dp; it is converted to pixels once per rebuild and set on all four
        // sides of each dot.
        int pxMargin = DisplayUtils.convertDpToPixel(context, IMAGE_MARGIN);
        for (int i = 0; i < totalPages; i++) {
            ImageView thumbView = new ImageView(context);
            thumbView.setAdjustViewBounds(true);
            thumbView.setImageResource(selectedIndex == i ? R.drawable.progress_dot_selected
                    : R.drawable.progress_dot_normal);
            thumbView.setScaleType(ImageView.ScaleType.FIT_XY);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(pxMargin, pxMargin, pxMargin, pxMargin);
            addView(thumbView, params);
        }
    }

    public void setTotalPages(int totalPages, int selectedIndex) {
        this.totalPages = totalPages;
        this.selectedIndex = selectedIndex;
        buildUI();
    }

    private void setActive(int index, boolean active) {
        Preconditions.checkArgument(index < totalPages);
        ImageView thumbView = (ImageView) getChildAt(index);
        if (active) {
            thumbView.setImageResource(R.drawable.progress_dot_selected);
        } else {
            thumbView.setImageResource(R.drawable.progress_dot_normal);
        }
    }

    public void setActive(int index) {
        for (int i = 0; i < totalPages; i++) {
            // Every dot is rewritten, so exactly one ends up selected when index is between 0 and
            // totalPages - 1, and none otherwise.
            setActive(i, index == i);
        }
    }
}
