/*
 * Each child after the first gets a divider image, padded 20dp above and below and stretched with
 * FIT_XY.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.DisplayUtils;

/**
 * LinearLayout that inserts a divider image between its child views.
 */
public class IcsLinearLayout extends LinearLayout {

    public IcsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public void addView(View child, int index) {
        // The divider is itself a child, so the count is nonzero for every add after the first.
        // With index -1 (append), the divider lands before the new child; with an explicit index,
        // the child takes that index and pushes the divider after it.
        if (super.getChildCount() > 0) {
            ImageView iv = new ImageView(getContext());
            int px = DisplayUtils.convertDpToPixel(getContext(), 20);
            iv.setPadding(0, px, 0, px);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(R.drawable.gate_form_block_line);
            super.addView(iv, index);
        }
        super.addView(child, index);
    }

}
