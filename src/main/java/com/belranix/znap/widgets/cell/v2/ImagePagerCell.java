/*
 * A cell that shows a list of image strings in a swipeable pager with a row of indicator dots.
 * setLayout sets the pager height to the shorter screen side and removes margins. onCellDataChange
 * must receive an ImagePagerCellData; it looks up the pager and indicator, installs a new
 * ImagePagerAdapter, and registers this cell for touch and page-change events. Touches on the
 * pager go to a GestureDetector, so only a confirmed single tap calls the listener given to
 * setOnClickListener. Page changes move the active dot.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.util.Preconditions;
import com.belranix.znap.R;

import java.util.List;

import org.androidannotations.annotations.EView;

@EView
public class ImagePagerCell extends PowaCell
        implements View.OnTouchListener, ViewPager.OnPageChangeListener {
    /**
     * This is assigned only in onCellDataChange, so getIndexForCurrentItem and setCurrentItem need
     * the cell to be bound first.
     */
    protected ViewPager imagePagerMain;
    protected ImagePagerIndicatorRow imagePagerIndicatorRow;

    private final GestureDetector tapGestureDetector = new GestureDetector(getContext(), new TapGestureListener());
    private OnClickListener onClickListener;

    public ImagePagerCell(Context context, AttributeSet attrs) {
        super(context, attrs, -1, null, R.layout.cell_image_pager, -1, null);
    }

    @Override
    public void setLayout() {
        super.setLayout();

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // For example, a 720x1280 display gives a 720-pixel pager height, matching the square
        // pages that ImagePagerAdapter adds.
        int size = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        View viewPag = findViewById(R.id.imagePagerMain);
        ViewGroup.LayoutParams params = viewPag.getLayoutParams();
        params.height = size;
        removeAllMargins();
    }

    public int getIndexForCurrentItem() {
        return imagePagerMain.getCurrentItem();
    }

    public void setCurrentItem(int index) {
        imagePagerMain.setCurrentItem(index);
    }

    @Override
    public void onCellDataChange(BaseCellData cellData) {
        // Any other cell data type fails here, and a null image list fails just below.
        Preconditions.checkArgument(cellData instanceof ImagePagerCellData);
        ImagePagerCellData imagePagerCellData = (ImagePagerCellData) cellData;

        List<String> images = imagePagerCellData.getImages();
        Preconditions.checkNotNull(images);

        imagePagerMain = (ViewPager) findViewById(R.id.imagePagerMain);
        imagePagerIndicatorRow = (ImagePagerIndicatorRow) findViewById(R.id.imagePagerIndicatorRow);
        imagePagerMain.setAdapter(new ImagePagerAdapter(images));
        imagePagerMain.setOnTouchListener(this);
        imagePagerMain.setOnPageChangeListener(this);

        // The indicator shows only for two or more images and starts with the first dot active;
        // with one image or none it is hidden.
        if (1 < images.size()) {
            imagePagerIndicatorRow.setTotalPages(images.size(), 0);
            imagePagerIndicatorRow.setVisibility(View.VISIBLE);
        } else {
            imagePagerIndicatorRow.setVisibility(View.GONE);
        }
        baseCellDelegate.getBaseCellContainer().setBackgroundColor(getContext().getResources().getColor(R.color.color_box_white));
        setPadding(0, 0, 0, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The pager's own touch handling runs only when this returns false, so the detector's
        // answer decides whether the touch reaches it.
        return tapGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // keep the parent from taking over the swipe while paging between images
        if (1 < imagePagerMain.getChildCount()) {
            imagePagerMain.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The page index matches the dot index because the indicator was built with images.size()
        // dots.
        imagePagerIndicatorRow.setActive(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // The listener is kept so the tap detector can call it, since taps on the pager go to the
        // touch listener.
        this.onClickListener = l;
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (null != onClickListener) {
                onClickListener.onClick(ImagePagerCell.this);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    public static class ImagePagerCellData extends PowaCellData {
        private List<String> images;

        public ImagePagerCellData(List<String> images) {
            this.images = images;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
