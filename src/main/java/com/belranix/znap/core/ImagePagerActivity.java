package com.belranix.znap.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.belranix.znap.core.util.DisplayUtils;
import com.belranix.znap.core.widget.ImagePagerIndicator;

import java.util.ArrayList;

/**
 * Full-screen pager over the images at the URLs in the "intentUrlList" extra, which the user can
 * zoom. It opens at the index in "intentImageDefaultItem" (0 if absent); a row of dots shows the
 * page when there is more than one.
 */
public class ImagePagerActivity extends Activity {

    public static final String EXTRA_URL_LIST = "intentUrlList";
    public static final String EXTRA_DEFAULT_ITEM = "intentImageDefaultItem";

    private static final int INDICATOR_BOTTOM_MARGIN_DP = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        ArrayList<String> urlList = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_URL_LIST);
        int defaultItem = getIntent().getIntExtra(EXTRA_DEFAULT_ITEM, 0);

        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // An id lets the pager keep its page across a configuration change.
        pager.setId(View.generateViewId());
        pager.setAdapter(new ZoomableImagePagerAdapter(urlList));
        pager.setCurrentItem(defaultItem);
        root.addView(pager, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        if (urlList.size() > 1) {
            final ImagePagerIndicator indicator = new ImagePagerIndicator(urlList.size(), defaultItem, this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = DisplayUtils.convertDpToPixel(this, INDICATOR_BOTTOM_MARGIN_DP);
            root.addView(indicator, params);
            pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.setCurrentPage(position);
                }
            });
        }
        setContentView(root);
    }
}
