/*
 * Shows a paged list of images from URLs through ImagePagerAdapter, with an ImagePagerIndicator
 * placed at the bottom when there is more than one image. init runs after the views bind and again
 * from setData. Each run sets a fresh adapter, selects defaultImage, installs touch and page
 * listeners that ask the parent not to intercept touches, and replaces any earlier indicator.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belranix.znap.core.ImagePagerAdapter;
import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.core.widget.ImagePagerIndicator;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@Deprecated
@EViewGroup(resName = "cell_image_pager")
public class ImagePagerCell extends ZnapListCell {
    /**
     * Bottom margin of the indicator in dp, converted to pixels when the indicator is placed.
     */
    private static final int INDICATOR_BOTTOM_MARGIN = 15;
    /**
     * Data for the constructor that takes only a context and attributes, which is the form used
     * when inflating from XML. It holds a single-image list with default index 0.
     */
    private static final ImagePagerCellData dummyData;
    static {
        ArrayList<String> images = new ArrayList<String>();
        images.add("http://www.topgear.co.za/wp-content/uploads/004-bmw-x4-concept-leaked-images-620x310.jpg");
        dummyData = new ImagePagerCellData(images, 0);
    }

    @ViewById protected ViewPager imagePagerMain;
    @ViewById protected ViewGroup imagePagerRoot;
    /**
     * Stays null until data with more than one image is shown. It is kept in a field so init can
     * remove it before adding another.
     */
    protected ImagePagerIndicator pagerIndicator = null;

    private ImagePagerCellData cellData;

    public ImagePagerCell(Context context, AttributeSet attrs) {
        this(dummyData, context, attrs);
    }

    public ImagePagerCell(ZnapListCell.ZnapListCellData data, Context context) {
        this(data, context, null);
    }

    public ImagePagerCell(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        this.cellData = (ImagePagerCellData)data;
    }

    /**
     * Calls init again, which sets a new adapter. It removes any earlier indicator and, for data
     * with several images, adds a new one.
     */
    public void setData(ImagePagerCellData data) {
        this.cellData = data;
        init();
    }

    @AfterViews
    protected void init() {
        // A new adapter is set on each call, so the pages always reflect the current cellData
        // list.
        imagePagerMain.setAdapter(new ImagePagerAdapter(cellData.imageUrlList));
        imagePagerMain.setCurrentItem(cellData.defaultImage);
        imagePagerMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;

                // The child count is the number of page views the pager currently holds, not the
                // total number of images. With more than one, the parent is told not to intercept
                // this gesture, and returning false lets the pager handle it. Otherwise, returning
                // true consumes the touch, so the pager's own handling is skipped.
                if (1 < imagePagerMain.getChildCount()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    result = false;
                } else {
                    result = true;
                }
                return result;
            }
        });
        imagePagerMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position) {}
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                if (1 < imagePagerMain.getChildCount()) {
                    imagePagerMain.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // Removing the old indicator keeps repeated init calls from stacking indicators.
        if (pagerIndicator != null) {
            imagePagerRoot.removeView(pagerIndicator);
            pagerIndicator = null;
        }

        // A list with one image, or none, gets no indicator.
        if(1 < cellData.imageUrlList.size()) {
            pagerIndicator = new ImagePagerIndicator(
                    cellData.imageUrlList.size(), cellData.defaultImage,
                    this.getContext());
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.bottomMargin = DisplayUtils.convertDpToPixel(getContext(), INDICATOR_BOTTOM_MARGIN);
            // Index 1 puts the indicator right after the root's first child, so the root must
            // already have at least one child. Children added later draw above it.
            imagePagerRoot.addView(pagerIndicator, 1, params);
            // ViewPager keeps only one such listener, so this replaces the one set above. For data
            // with more than one image, page changes then only update the indicator.
            imagePagerMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageSelected(int position) {
                    pagerIndicator.setCurrentPage(position);
                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }
}
