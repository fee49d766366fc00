/*
 * Supplies a ViewPager with one ProgressImageView per string in imageList. Each page is added as a
 * square whose side is the shorter screen dimension. The image for a position is requested from
 * the BitmapManager instance using that position's string. Its listener shows the bitmap, or a
 * fallback drawable on error, and then pins the pager's layout size to its measured size.
 * destroyItem removes the page and clears its image, and the page view itself serves as the key
 * object the pager tracks.
 */
package com.belranix.znap.widgets.cell.v2;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.core.widget.ProgressImageView;
import com.belranix.znap.core.widget.ProgressImageView_;
import com.belranix.znap.delib.v3.util.Log;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private static final String TAG = ImagePagerAdapter.class.getSimpleName();

    protected final List<String> imageList;

    public ImagePagerAdapter(List<String> imageList) {
        // A null list is refused here, while an empty one is accepted and gives a pager with no
        // pages.
        Preconditions.checkArgument(imageList != null);
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This works because instantiateItem returns the page view itself as its key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.v(TAG, "destroyItem: " + position);
        container.removeView((View) object);
        //help to release bitmap
        ProgressImageView imageView = (ProgressImageView) object;
        imageView.setImage((Bitmap) null);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Log.v(TAG, "instantiateItem: " + position);
        DisplayMetrics displayMetrics = container.getContext().getResources().getDisplayMetrics();
        // For example, on a 1080x1920 screen each page is laid out at 1080 by 1080 pixels, in
        // either orientation.
        int size = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        final ProgressImageView imageView = ProgressImageView_.build(container.getContext(), false);

        container.addView(imageView, new ViewGroup.LayoutParams(size, size));

        if (1 <= this.getCount()) {
            // Until onBitmapReady or onError runs, the page keeps the look that
            // ProgressImageView_.build gave it.
            BitmapManager_.getInstance_(container.getContext()).get(imageList.get(position), new BitmapManager.BitmapReadyListener() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    Log.v(TAG, "finished loading: " + imageList.get(position));
                    imageView.setImage(bitmap);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setAdjustViewBounds(false);
                    imageView.setBackgroundColor(container.getResources().getColor(R.color.color_box_white));

                    // The cast requires the pager's params to be LinearLayout params, meaning it
                    // sits in a LinearLayout; width and height are then fixed to its current
                    // measured size.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
                    params.width = container.getMeasuredWidth();
                    params.height = container.getMeasuredHeight();
                    container.setLayoutParams(params);
                }

                @Override
                public void onError() {
                    imageView.setImage(R.drawable.generic_dummy_image);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setAdjustViewBounds(false);
                    imageView.setBackgroundColor(container.getResources().getColor(R.color.color_box_white));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
                    params.width = container.getMeasuredWidth();
                    params.height = container.getMeasuredHeight();
                    container.setLayoutParams(params);
                }
            });
        } else {
            // This uses CENTER_CROP, unlike the FIT_CENTER used for loaded or failed images.
            imageView.setImage(R.drawable.list_product_default_normal);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        return imageView;
    }
}
