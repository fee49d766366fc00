/*
 * Shows an image inside a frame with a progress indicator, switching between the two as images are
 * set directly or fetched by URL. URL fetches go through bitmapManager on a shared thread pool.
 * Every setImage variant re-posts itself to the main looper when called from another thread, and
 * URL results return the same way. loadGeneration tags each loadImage call so a late result from
 * an earlier call is dropped. The bitmap field and the static defaultImage track which bitmaps may
 * be recycled. The content is a ZoomableImageView or an ImageView, fixed at construction by the
 * zoomable flag.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.BitmapManager;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.widget.CircleDrawable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "view_progress_image")
public class ProgressImageView extends FrameLayout {
    /**
     * Shared by every instance and decoded lazily from the placeholder resource. setImage(Bitmap)
     * and loadImage skip it when recycling, and it is decoded again if found recycled.
     */
    private static Bitmap defaultImage = null;
    /**
     * One pool for all instances, with as many threads as there are available processors.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    @ViewById
    protected View imageProgress;
    /**
     * Fixed at construction. It chooses the content type and therefore which cast each setter
     * uses.
     */
    private final boolean zoomable;
    private View imageContent;
    /**
     * Task of the latest URL load, cancelled when a newer load starts before it finishes.
     */
    private Future<?> future;
    /**
     * Counts loadImage calls on the main thread, so results of superseded loads are dropped.
     */
    private int loadGeneration;

    @Bean
    protected BitmapManager bitmapManager;
    /**
     * The bitmap from the last load. It is recycled before the next non-empty load unless it is the
     * shared defaultImage.
     */
    private Bitmap bitmap;

    public ProgressImageView(Context context) {
        this(context, false);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public ProgressImageView(Context context, boolean zoomable) {
        this(context, null, zoomable);
    }

    public ProgressImageView(Context context, AttributeSet attrs, boolean zoomable) {
        super(context, attrs);

        this.zoomable = zoomable;

        //create image content
        if (zoomable) {
            imageContent = new ZoomableImageView(context, attrs);
        } else {
            imageContent = new ImageView(context, attrs);

            //if no attribute set is given in the Xml, use default values
            if (attrs == null) {
                ((ImageView) imageContent).setAdjustViewBounds(true);
                ((ImageView) imageContent).setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }

        //add image view to viewgroup
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The content is added here, before any layout inflation, so children inflated into this
        // frame later are drawn on top of it.
        addView(imageContent, layoutParams);

        //set invisible if no image is attached in xml
        if (attrs == null || attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0) <= 0) {
            imageContent.setVisibility(View.INVISIBLE);
        }
    }

    @AfterViews
    protected void init() {
        // Once the progress view is bound, the progress indicator is hidden if the content already
        // holds an image, such as one from android:src.
        boolean finished = false;

        if (zoomable) {
            finished = (((ZoomableImageView) imageContent).getPhotoBitmap() != null);
        } else {
            finished = (((ImageView) imageContent).getDrawable() != null);
        }

        if (finished) {
            imageProgress.setVisibility(View.INVISIBLE);
        }
    }

    public void setImage(final int resId) {
        // Off the main thread the call is posted to the main looper and repeats this check there,
        // so view changes happen only on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            imageProgress.setVisibility(View.INVISIBLE);
            imageContent.setVisibility(View.VISIBLE);
            // Decoded synchronously on the main thread at the resource's full size.
            Bitmap tempBMP = BitmapFactory.decodeResource(getResources(), resId);
            if (zoomable) {
                ((ZoomableImageView) imageContent).setImageBitmap(tempBMP);
            } else {
                ((ImageView) imageContent).setImageBitmap(tempBMP);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setImage(resId);
                }
            });
        }
    }

    /**
     * A null bitmap shows the progress view again. It also recycles the bitmap the plain ImageView
     * held, unless that is defaultImage. The image is then set in both branches.
     */
    public void setImage(final Bitmap bitmap) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A null bitmap returns to the loading state. Only a plain ImageView's previous bitmap
            // is recycled here.
            if (bitmap == null) {
                imageProgress.setVisibility(View.VISIBLE);

                if (!zoomable) {
                    ImageView imgView = (ImageView) imageContent;
                    Drawable origDraw = imgView.getDrawable();
                    // The shared defaultImage is skipped because other instances may still show
                    // it.
                    if (origDraw instanceof BitmapDrawable && ((BitmapDrawable) origDraw).getBitmap() != null
                            && ((BitmapDrawable) origDraw).getBitmap() != defaultImage) {
                        ((BitmapDrawable) origDraw).getBitmap().recycle();
                    }
                }

                imageContent.setVisibility(View.INVISIBLE);
            } else {
                if (bitmap != null) {
                    if (imageContent instanceof ImageView) {
                        ((ImageView) imageContent).setImageBitmap(bitmap);
                    } else if (imageContent instanceof ZoomableImageView) {
                        ((ZoomableImageView) imageContent).setImageBitmap(bitmap);
                    }
                }

                imageProgress.setVisibility(View.INVISIBLE);
                imageContent.setVisibility(View.VISIBLE);
            }

            // Applied again after the branches; for null this clears the content after its old
            // bitmap was recycled.
            if (zoomable) {
                ((ZoomableImageView) imageContent).setImageBitmap(bitmap);
            } else {
                ((ImageView) imageContent).setImageBitmap(bitmap);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setImage(bitmap);
                }
            });
        }
    }

    public void setImage(final Drawable drawable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            boolean success = false;
            // Null returns to the loading state and recycles the bitmap behind the ImageView's
            // current BitmapDrawable.
            if (drawable == null) {
                imageProgress.setVisibility(View.VISIBLE);

                if (!zoomable) {
                    ImageView imgView = (ImageView) imageContent;
                    Drawable origDraw = imgView.getDrawable();
                    if (origDraw instanceof BitmapDrawable && ((BitmapDrawable) origDraw).getBitmap() != null) {
                        ((BitmapDrawable) origDraw).getBitmap().recycle();
                    }
                }

                imageContent.setVisibility(View.INVISIBLE);
            } else {

                // success records whether the drawable was applied. A ZoomableImageView takes no
                // drawable here but is still made visible.
                if (imageContent instanceof ImageView) {
                    ((ImageView) imageContent).setImageDrawable(drawable);
                    success = true;
                } else if (imageContent instanceof ZoomableImageView) {
                    //Not supported yet
                }
                imageProgress.setVisibility(View.INVISIBLE);
                imageContent.setVisibility(View.VISIBLE);
            }

            // For a plain ImageView this sets the drawable when the branch above did not, which
            // includes clearing it for null.
            if (!zoomable && !success) {
                ((ImageView) imageContent).setImageDrawable(drawable);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setImage(drawable);
                }
            });
        }
    }

    public void loadImage(String url) {
        loadImage(url, null, null);
    }

    public void loadImage(String url, boolean isCircle) {
        loadImage(url, null, null, isCircle);
    }

    public void loadImage(String url, Integer width, Integer height) {
        loadImage(url, width, height, false);
    }

    /**
     * Each call takes a new generation number first, so even an empty URL invalidates pending
     * results. Example: loadImage("a") takes 1 and loadImage("b") takes 2; when the result for "a"
     * arrives, its 1 differs from 2 and it is dropped.
     */
    private void loadImage(final String url, final Integer width, final Integer height, final boolean circle) {
        final int generation = ++loadGeneration;
        if (TextUtils.isEmpty(url)) {

            //set default image
            ((ImageView)imageContent).setAdjustViewBounds(true);
            ((ImageView)imageContent).setScaleType(ImageView.ScaleType.FIT_XY);
            // Decoded again when missing or recycled, so all instances share one copy.
            if (defaultImage == null || defaultImage.isRecycled()) {
                defaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.generic_dummy_image);
            }
            if (circle) {
                ((ImageView) imageContent).setImageDrawable(new CircleDrawable(defaultImage));
            } else {
                ((ImageView) imageContent).setImageBitmap(defaultImage);
            }
            imageProgress.setVisibility(View.INVISIBLE);
            imageContent.setVisibility(View.VISIBLE);
        } else {
            // Interrupts an earlier task still running; any results it has already posted are
            // still filtered by generation.
            if (future != null && !future.isDone()) {
                future.cancel(true);
            }

            if (imageContent instanceof ImageView) {
                ((ImageView) imageContent).setImageDrawable(null);
                // The previous URL result is recycled after the drawable is cleared, so the view
                // no longer refers to it. defaultImage and bitmaps already recycled are left
                // alone.
                if (bitmap != null && bitmap != defaultImage && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }

            // bitmapManager.get runs on a pool thread; width and height, possibly null, are passed
            // through for sizing.
            future = executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // Callbacks arrive off the main thread and repost to the main looper, where
                    // results of superseded loads are dropped.
                    bitmapManager.get(url, new BitmapManager.BitmapReadyListener() {
                        @Override
                        public void onBitmapReady(final Bitmap bitmap) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Stale result: a newer loadImage call has started since this
                                    // one.
                                    if (generation != loadGeneration) {
                                        return;
                                    }
                                    Bitmap finalBitmap = bitmap;

                                    // A null result falls back to the shared placeholder.
                                    if (finalBitmap == null) {
                                        finalBitmap = defaultImage;
                                    }

                                    // Recorded so the next URL load can recycle it; that step
                                    // skips defaultImage.
                                    ProgressImageView.this.bitmap = finalBitmap;
                                    if (circle) {
                                        setImage(new CircleDrawable(finalBitmap));
                                    } else {
                                        setImage(finalBitmap);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            // The placeholder is decoded and scaled on the callback's thread. Only
                            // the posted main-thread step checks the generation.
                            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.generic_dummy_image);
                            final Bitmap scaled = BitmapManager_.getInstance_(getContext()).getScaledBitmap(bm, width, height);

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (generation == loadGeneration) {
                                        setImage(scaled);
                                    }
                                }
                            });
                        }
                    }, width, height);
                }
            });
        }
    }

    /**
     * Casts to ImageView, so the content must be one.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        ((ImageView) imageContent).setScaleType(scaleType);
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        ((ImageView) imageContent).setAdjustViewBounds(adjustViewBounds);
    }
}
