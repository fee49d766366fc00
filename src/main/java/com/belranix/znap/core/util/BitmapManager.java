/*
 * Serves bitmaps through get: a hit in the LRU cache is delivered straight away, anything else is
 * downloaded over HTTP on a pool thread, shrunk by getScaledBitmap, cached under a key of URL and
 * requested bounds, and then delivered. Each path delivers through deliver, which posts to the
 * main looper, so a listener is never called synchronously inside get, even on a hit. The static
 * helpers draw badges, overlays and rounded corners and do not touch the cache.
 */
package com.belranix.znap.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.TypedValue;

import com.belranix.znap.core.R;
import com.belranix.znap.delib.v3.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.androidannotations.annotations.EBean;

/**
 * Loads images from URLs off the main thread and keeps them in a memory cache shared by the whole
 * app, keyed by URL and requested size. Listeners are called on the main thread.
 */
@EBean(scope = EBean.Scope.Singleton)
public class BitmapManager {

    private static final String TAG = BitmapManager.class.getSimpleName();
    private static final int DOWNLOAD_THREADS = 4;
    private static final int TIMEOUT_MS = 15000;
    private static final float BADGE_DIAMETER_DP = 20f;
    private static final float BADGE_TEXT_SP = 12f;
    private static final float CORNER_RADIUS_RATIO = 0.1f;

    public interface BitmapReadyListener {
        void onBitmapReady(Bitmap bitmap);

        void onError();
    }

    /**
     * The budget is an eighth of the VM's maximum heap in bytes, e.g. 32 MB when maxMemory is 256
     * MB; beyond it, least recently used entries are evicted.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counts bytes to match the budget: a 200x100 ARGB_8888 bitmap has 800 row bytes, so
            // it costs 80,000.
            return value.getRowBytes() * value.getHeight();
        }
    };
    /**
     * At most four downloads run at a time; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(DOWNLOAD_THREADS);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void get(String url, BitmapReadyListener listener) {
        get(url, listener, null, null);
    }

    /**
     * width and height, where not null, bound the size of the delivered bitmap; the aspect ratio
     * is kept.
     */
    public void get(final String url, final BitmapReadyListener listener, final Integer width, final Integer height) {
        // Checked before the URL test; a null URL is a miss here and falls to the error path
        // below.
        final Bitmap cached = getFromCache(url, width, height);
        if (cached != null) {
            deliver(listener, cached);
            return;
        }
        // Null or empty URLs end in onError on the main thread, without a network call.
        if (url == null || url.isEmpty()) {
            deliver(listener, null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Scaling happens before caching, so only the bounded copy is kept; a failed
                // download passes through getScaledBitmap as null.
                Bitmap bitmap = getScaledBitmap(download(url), width, height);
                if (bitmap != null) {
                    // Failed loads are not cached, so the same URL is tried again on the next
                    // request.
                    cache.put(key(url, width, height), bitmap);
                }
                deliver(listener, bitmap);
            }
        });
    }

    /**
     * A cached bitmap that a view has since recycled, e.g. on detach, counts as not cached.
     */
    public Bitmap getFromCache(String url, Integer width, Integer height) {
        // The key includes the bounds, so get(url, l, 200, null) and get(url, l) are separate
        // entries.
        Bitmap cached = url == null ? null : cache.get(key(url, width, height));
        return cached == null || cached.isRecycled() ? null : cached;
    }

    public Bitmap getScaledBitmap(Bitmap bitmap, Integer width, Integer height) {
        // With neither bound given, the bitmap comes back as is.
        if (bitmap == null || (width == null && height == null)) {
            return bitmap;
        }
        // A missing bound counts as unlimited and the smaller ratio wins: for 1000x500 with width
        // 200 and height 200, min(0.2, 0.4) = 0.2 gives 200x100.
        float scale = Math.min(width == null ? Float.MAX_VALUE : (float) width / bitmap.getWidth(),
                height == null ? Float.MAX_VALUE : (float) height / bitmap.getHeight());
        // Never enlarges: a bitmap already inside the bounds is returned unchanged.
        if (scale >= 1f) {
            return bitmap;
        }
        // Math.max keeps each side at least one pixel, since createScaledBitmap rejects a zero
        // width or height.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * A red dot with the text in white at its center, for example a count on an icon.
     */
    public static BitmapDrawable writeOnCircleDrawable(Context context, String text) {
        float diameter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BADGE_DIAMETER_DP, context.getResources().getDisplayMetrics());
        Bitmap bitmap = Bitmap.createBitmap(Math.round(diameter), Math.round(diameter), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.color_text_red));
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, BADGE_TEXT_SP, context.getResources().getDisplayMetrics()));
        // ascent is negative, so subtracting half of descent+ascent moves the baseline down to
        // centre the glyphs; with ascent -11 and descent 3 it sits 4 px below the centre.
        canvas.drawText(text, diameter / 2, diameter / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * A copy of base with overlay drawn on it, its top-left corner at (left, top).
     */
    public static Bitmap overlayBitmaps(Bitmap base, Bitmap overlay, float left, float top) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(overlay, left, top, null);
        return result;
    }

    /**
     * The bitmap with its corners rounded by a tenth of its shorter side.
     */
    public static Drawable getRoundedDrawable(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A 300x200 bitmap gets a corner radius of 20 px.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) * CORNER_RADIUS_RATIO;
        new Canvas(result).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return new BitmapDrawable(null, result);
    }

    private void deliver(final BitmapReadyListener listener, final Bitmap bitmap) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null bitmap, from any failure path, is reported as onError.
                if (bitmap != null) {
                    listener.onBitmapReady(bitmap);
                } else {
                    listener.onError();
                }
            }
        });
    }

    private static String key(String url, Integer width, Integer height) {
        // Null bounds appear literally, e.g. "u@200xnull" when only width 200 is given.
        return url + "@" + width + "x" + height;
    }

    /**
     * Null on any failure, which is logged.
     */
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 counts as a failure and yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP " + connection.getResponseCode() + " for " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which also ends in onError.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "could not load " + url + ": " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
