/*
 * Shows one image per page, split into vertical rows of at most ROW_MAX ImagePagerIndicatorRow
 * views. The constructor builds all the rows and highlights the current page. setCurrentPage then
 * clears the old image and highlights the new one. A page maps to row page/ROW_MAX and column
 * page%ROW_MAX.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Widget used to display an image pager indicator (pages count and current
 * selected)
 */
@Deprecated
public class ImagePagerIndicator extends LinearLayout {

    protected static final int ROW_MAX = 16;
    protected final int totalPages;
    protected int currentPage;

    public ImagePagerIndicator(int totalPages, int currentPage, Context context) {
        this(totalPages, currentPage, context, null);
    }

    public ImagePagerIndicator(int totalPages, int currentPage, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.totalPages = totalPages;
        this.currentPage = currentPage;
        setOrientation(LinearLayout.VERTICAL);
        int remainingPages = totalPages;
        int row = 0;
        // Each pass takes up to ROW_MAX pages, so 40 pages give rows of 16, 16 and 8; a totalPages
        // of zero or less adds no row.
        while (remainingPages > 0) { // Build rows
            ImagePagerIndicatorRow rowView = new ImagePagerIndicatorRow(
                    Math.min(ROW_MAX, remainingPages), context, attrs);
            addView(rowView);
            // For example, page 20 falls in row 20/16 = 1 at column 20%16 = 4.
            if (row == currentPage / ROW_MAX) {
                rowView.setActive(currentPage % ROW_MAX, true);
            }
            remainingPages -= ROW_MAX;
            row++;
        }        
    }

    public void setCurrentPage(int index) {
        // Reselecting the same page does nothing; otherwise the old image is cleared before the
        // new one is set, so only one image stays active.
        if (index != currentPage) {
            int currentRow = currentPage / ROW_MAX;
            ImagePagerIndicatorRow c = (ImagePagerIndicatorRow) getChildAt(currentRow);
            c.setActive(currentPage % ROW_MAX, false);
            int newRow = index / ROW_MAX;
            c = (ImagePagerIndicatorRow) getChildAt(newRow);
            c.setActive(index % ROW_MAX, true);
            currentPage = index;
        }
    }

}
