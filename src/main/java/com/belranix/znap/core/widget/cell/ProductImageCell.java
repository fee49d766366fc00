/*
 * Shows a product's images from ProductImageCellData.urlList. The constructor picks the layout by
 * count: a fixed row for up to three images, a horizontally scrolling row for more. Once the views
 * are bound, initScrollView links the arrow indicators to scrolling and initImages adds one
 * ProgressImageView per URL, or a single placeholder when there are none. onLayout sizes each
 * child to a third of the width. onSizeChanged and onAttachedToWindow fetch the bitmaps at the
 * middle child's width. onDetachedFromWindow releases them.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.widget.ProgressImageView;
import com.belranix.znap.core.widget.ProgressImageView_;
import com.belranix.znap.core.widget.ZnapHorizontalScrollView;
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class ProductImageCell extends ZnapListCell {

  /**
   * Receives the zero-based position, in urlList, of the image that was tapped.
   */
  public interface OnImageClickListener {

    void onImageClicked(int index);
  }

  private static final String TAG = ProductImageCell.class.getSimpleName();

  @Bean
  protected BitmapManager bitmapManager;

  /**
   * Cast from the generic data in the constructor; urlList must not be null, since its size is
   * read right away.
   */
  protected final ProductImageCellData cellData;

  @ViewById
  protected ViewGroup cell_product_image_list;

  @ViewById
  protected ZnapHorizontalScrollView cell_product_image_scrollview;

  /**
   * While null, taps on images are ignored.
   */
  protected OnImageClickListener onImageClickListener = null;

  /**
   * The width from the last onLayout pass that changed the bounds.
   */
  protected int layoutWidth = 0;

  public ProductImageCell(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
    super(data, context, attrs);
    cellData = (ProductImageCellData) data;

    int totalImages = cellData.urlList.size();
    Log.v(TAG, "Total images: " + totalImages);

    // For example, zero to three URLs use cell_product_image_single and four or more use the
    // scrolling cell_product_image.
    if (3 >= totalImages) {
      inflate(context, R.layout.cell_product_image_single, this);
    } else {
      inflate(context, R.layout.cell_product_image, this);
    }
  }

  public ProductImageCell(ZnapListCell.ZnapListCellData data, Context context) {
    this(data, context, null);
  }

  @AfterViews
  protected void initScrollView() {
    // The arrows follow the scroll view's callbacks; INVISIBLE rather than GONE keeps their space
    // in the layout.
    if (cell_product_image_list instanceof LinearLayout) { //we are using horizontal scrolling
      cell_product_image_scrollview
          .setOnArrowChangeListener(new ZnapHorizontalScrollView.OnArrowChangeListener() {

            @Override
            public void onShowRightArrow(boolean show) {
              findViewById(R.id.cell_product_image_right_arrow).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onShowLeftArrow(boolean show) {
              findViewById(R.id.cell_product_image_left_arrow).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
          });

    }
  }

  @AfterViews
  protected void initImages() {
    Log.v(TAG, "initImages()");
    int totalImages = cellData.urlList.size();

    if (0 == totalImages) {
      //hm, we need at least 1 image for placeholder purposes
      final ProgressImageView imageView = ProgressImageView_.build(getContext(), false);
      imageView.loadImage(null);

      ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

      cell_product_image_list.addView(imageView, params);
    }

    for (int i = 0; i < totalImages; i++) {
      final ProgressImageView imageView = ProgressImageView_.build(getContext(), false);
      // Copied into a final local so each listener reports its own position and not the loop's
      // final value.
      final int index = i;
      imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (null != onImageClickListener) {
            onImageClickListener.onImageClicked(index);
          }
        }
      });

      ViewGroup.LayoutParams params;
      // One image is centred. With two or three, index 0 sits on the left, index 1 in the centre
      // and index 2 on the right, each centred vertically. With four or more, the LinearLayout
      // params give each image the full height.
      if (1 == totalImages) {   //only 1 image
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      } else if (3 >= totalImages) {   //2 or 3 images
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (0 == i) {
          ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
          ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else if (1 == i) {
          ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        } else {
          ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
          ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }
      } else {   //more than 3 images, we do scrolling here
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
      }
      // Children are added in urlList order, so child i matches URL i for loadImages and for click
      // indices.
      cell_product_image_list.addView(imageView, params);
    }

  }

  /**
   * The index wraps around the child count, for example currentImage 5 with 4 children selects
   * child 1. initImages always adds at least one child, so the modulo never divides by zero. The
   * child's own bounds are passed, so ancestors such as the scroll view bring that whole child
   * into view. Nothing scrolls when there is only one child.
   */
  public void selectImage(int currentImage) {
    int index = currentImage % cell_product_image_list.getChildCount();
    for (int i = 0; i < cell_product_image_list.getChildCount(); i++) {
      final View view = cell_product_image_list.getChildAt(i);
      if (index == i && 1 < cell_product_image_list.getChildCount()) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()));
      }
    }
  }

  public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
    this.onImageClickListener = onImageClickListener;
  }

  /**
   * Clears each child's bitmap while the cell is off screen. The cast holds because initImages
   * adds only ProgressImageView children.
   */
  @Override
  protected void onDetachedFromWindow() {
    for (int i = 0; i < cell_product_image_list.getChildCount(); i++) {
      final ProgressImageView imageView = (ProgressImageView) cell_product_image_list.getChildAt(i);
      imageView.setImage((Bitmap) null);
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Reloads the bitmaps that onDetachedFromWindow cleared, at the width onSizeChanged uses. On
    // the first attach the width is still 0, and onSizeChanged loads them once it is known.
    if (getWidth() > 0) {
      // Same width formula as onSizeChanged, so a reattach requests the same size as the first
      // load.
      loadImages(getWidth() - getWidth() / 3 * 2, null);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Runs only when the bounds change. The middle child (index 1) takes the remainder, so three
    // children fill the width exactly; for example 100 gives 33, 34 and 33. In the scrolling
    // layout, every child other than index 1 is a third of the width.
    if (changed) {
      layoutWidth = r - l;
      final int imageWidth = layoutWidth / 3;
      for (int i = 0; i < cell_product_image_list.getChildCount(); i++) {
        ProgressImageView imageView = (ProgressImageView) cell_product_image_list.getChildAt(i);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (1 == i) {
          params.width = layoutWidth - imageWidth * 2;
        } else {
          params.width = imageWidth;
        }
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(params);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (w != oldw) {
      // Here images are requested only when the width changes (a reattach reloads them too), at
      // the middle child's width. For example, w = 100 gives 100 - 33 * 2 = 34.
      loadImages(w - w / 3 * 2, null);
    }
  }

  /**
   * Pairs child i with URL i; the counts agree because initImages added one child per URL. Each
   * image starts loading in its view and is also requested from bitmapManager. A successful result
   * or the generic dummy image on error is then set and topped with the shadow overlay. Both
   * callers pass null for h.
   */
  protected void loadImages(Integer w, Integer h) {
    for (int i = 0; i < cell_product_image_list.getChildCount(); i++) {
      final ProgressImageView imageView = (ProgressImageView) cell_product_image_list.getChildAt(i);
      if (cellData.urlList.size() > 0) {
        imageView.loadImage(cellData.urlList.get(i), w, h);
        bitmapManager.get(cellData.urlList.get(i), new BitmapManager.BitmapReadyListener() {
          @Override
          public void onBitmapReady(Bitmap bitmap) {
            imageView.setImage(bitmap);
            addForegroundOverlay(imageView);
          }

          @Override
          public void onError() {
            imageView.setImage(R.drawable.generic_dummy_image);
            addForegroundOverlay(imageView);
          }
        }, w, h);
      } else {
        imageView.loadImage(null);
        addForegroundOverlay(imageView);
      }

    }
  }

  /**
   * The shadow is a plain View added as the image view's last child at full size, so it draws over
   * the picture.
   */
  private void addForegroundOverlay(ProgressImageView imageView) {
    final View dummyView = new View(getContext());
    dummyView.setBackgroundResource(R.drawable.product_image_shadow);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    imageView.addView(dummyView, params);
  }
}
