/*
 * Pages through a list of image keys, showing each one as a ProgressImageView whose bitmap
 * BitmapManager loads asynchronously. instantiateItem adds the view to the pager at once and fills
 * it when the bitmap arrives, resizing the pager container to the bitmap's aspect ratio. A load
 * error shows a placeholder drawable instead. Each page object is its own view, which is why
 * isViewFromObject compares by identity and destroyItem can remove and clear it directly.
 */
package com.belranix.znap.core;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belranix.util.Preconditions;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.core.widget.ProgressImageView;
import com.belranix.znap.core.widget.ProgressImageView_;
import com.belranix.znap.delib.v3.util.Log;

import java.util.ArrayList;

@Deprecated
public class ImagePagerAdapter extends PagerAdapter {

    private static final String TAG = ImagePagerAdapter.class.getSimpleName();

    protected final ArrayList<String> imageList;

    /**
     * Rejects a null or empty list, so getCount is at least one.
     */
    public ImagePagerAdapter(ArrayList<String> imageList) {
        Preconditions.checkArgument(imageList != null);
        Preconditions.checkArgument(imageList.size() > 0);
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.v(TAG, "destroyItem: " + position);
        container.removeView((View) object);
        ProgressImageView imageView = (ProgressImageView) object;
        // Clears the image so the destroyed page no longer holds its bitmap.
        imageView.setImage((Bitmap) null);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Log.v(TAG, "instantiateItem: " + position);

        final ProgressImageView imageView = ProgressImageView_.build(container.getContext(), false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        container.addView(imageView, params);

        BitmapManager_.getInstance_(container.getContext()).get(imageList.get(position), new BitmapManager.BitmapReadyListener() {

            @Override
            public void onBitmapReady(Bitmap bitmap) {
                Log.v(TAG, "finished loading: " + imageList.get(position));

                imageView.setImage(bitmap);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
                params.width = container.getMeasuredWidth();
                // The height keeps the bitmap's ratio at the container's measured width. For
                // example, width 1080 with an 800x600 bitmap gives 1080 * 600 / 800 = 810. This
                // runs for every loaded page, so the container ends up sized by whichever page
                // finished last.
                params.height = (int) ((float) params.width * bitmap.getHeight() / bitmap.getWidth());
                container.setLayoutParams(params);
            }

            @Override
            public void onError() {
                imageView.setImage(R.drawable.generic_dummy_image);
            }
        });
        return imageView;
    }
}
