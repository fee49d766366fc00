/*
 * Supplies ViewPager pages that each show one image path from the inherited imageList in a
 * ProgressImageView filling the container. Each page view is added to the container and returned
 * as the page's key object.
 */
package com.belranix.znap.core;

import android.view.ViewGroup;

import com.belranix.znap.core.widget.ProgressImageView;
import com.belranix.znap.core.widget.ProgressImageView_;
import com.belranix.znap.delib.v3.util.Log;

import java.util.ArrayList;

public class ZoomableImagePagerAdapter extends ImagePagerAdapter {

    private static final String TAG = ZoomableImagePagerAdapter.class.getSimpleName();

    public ZoomableImagePagerAdapter(ArrayList<String> imageList) {
        super(imageList);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.v(TAG,"instantiateItem: "+position);
        ProgressImageView img = ProgressImageView_.build(container.getContext(), true);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        container.addView(img, lp);
        // Loads the string at position; the position must lie within imageList.
        img.loadImage(imageList.get(position));
        return img;
    }
}
