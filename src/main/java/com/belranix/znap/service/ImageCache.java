package com.belranix.znap.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belranix.znap.delib.v3.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps downloaded images as files in the app's cache directory, by file name.
 */
public final class ImageCache {

    private static final String TAG = ImageCache.class.getSimpleName();
    private static final int QUALITY = 100;

    private ImageCache() {
    }

    /**
     * A failed write is logged and leaves no partial file behind.
     */
    public static void saveFile(Context context, Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        File file = new File(context.getCacheDir(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, QUALITY, out);
        } catch (IOException e) {
            Log.w(TAG, "could not save " + fileName + ": " + e.getMessage());
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.w(TAG, "could not close " + fileName + ": " + e.getMessage());
                }
            }
        }
    }

    /**
     * Null when no such file is cached or it does not decode.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
