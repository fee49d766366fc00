/*
 * Builds one TextView tab per adapter page inside a LinearLayout held by this scroll view, and
 * keeps the tab selection and the pager's current item in step in both directions. A tap goes
 * through setCurrentItem to the pager, and a page swipe reaches onPageSelected, which calls
 * setCurrentItem too. setViewPager must be called first, since setCurrentItem throws
 * IllegalStateException without a bound pager and notifyDataSetChanged reads the pager's adapter.
 * The selected index survives rebuilds, clamped to the new page count.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of page titles for a ViewPager. Tapping a tab selects its page; the tab of the
 * selected page is marked selected and scrolled to the middle. Page events go on to the listener
 * set with setOnPageChangeListener.
 */
public class ZnapTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Selected tabs draw black and all others gray; the empty state set matches every view, so it
     * has to stay last because the first matching entry wins.
     */
    private static final ColorStateList TAB_TEXT_COLOR = new ColorStateList(
            new int[][] { { android.R.attr.state_selected }, {} }, new int[] { Color.BLACK, Color.GRAY });

    /**
     * Child index equals page index, which both the click listener and setCurrentItem rely on.
     */
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedTabIndex;

    private final OnClickListener mTabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            setCurrentItem(mTabLayout.indexOfChild(view));
        }
    };

    public ZnapTabPageIndicator(Context context) {
        this(context, null);
    }

    public ZnapTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow wider than this view, which is what makes it
        // scroll.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Binding again, to the same pager or another, rebuilds the tabs from the pager's adapter.
     */
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            // Detach from the previous pager so that its page events stop moving these tabs.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * One tab per page, titled by getPageTitle. The selection is kept where the new page count
     * allows it.
     */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 16 dp in pixels, truncated: at density 1.5 this is 24 px, at 2.625 it is 42 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(TAB_TEXT_COLOR);
            tab.setOnClickListener(mTabClickListener);
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            // Clamp the remembered index: index 5 with 3 pages selects page 2. With no pages
            // nothing is selected and the index is kept.
            setCurrentItem(Math.min(mSelectedTabIndex, count - 1));
        }
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            final View tab = mTabLayout.getChildAt(i);
            tab.setSelected(i == item);
            if (i == item) {
                // The scroll is posted because newly added tabs have no position or size until the
                // next layout pass. Centering example: tab left 300, tab width 100 and view width
                // 400 give scroll x 300 - 150 = 150.
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                    }
                });
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs in step when the user swipes, before the outside listener hears of the
        // page.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
