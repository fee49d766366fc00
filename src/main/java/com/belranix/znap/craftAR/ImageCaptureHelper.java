/*
 * Turns camera preview bytes into bitmaps and can save a bitmap to storage. byteToCompressedBitmap
 * crops the frame to the camera manager's framing rectangle and renders it through
 * PowaPlanarYUVLuminanceSource's compressed image. byteToBitmap instead uses the camera manager's
 * own luminance source and its thumbnail. Both return null when no image can be built, and
 * ScannedImageSampler treats a null result as no frame.
 */
package com.belranix.znap.craftAR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.client.android.camera.CameraManager;
import com.belranix.znap.delib.v3.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.androidannotations.annotations.EBean;

@EBean
public class ImageCaptureHelper {
    private static final String TAG = ImageCaptureHelper.class.getSimpleName();
    private static final int COMPRESSION_QUALITY = 75;

    public static void saveBitmap(Bitmap bitmap, Context context) {
        // The fixed name means each call overwrites the same file at the root of external storage.
        String QR_CODE_FILE_NAME = "barcodeScan.jpg";
        String filepath = Environment.getExternalStorageDirectory().toString();

        File file = new File(filepath,QR_CODE_FILE_NAME);
        try {

            FileOutputStream fOut = new FileOutputStream(file.getAbsolutePath());

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

            fOut.flush();

            fOut.close();



            // The stream is closed before this call, so the media store reads the complete JPEG.
            // The file name is used as both title and description.
            MediaStore.Images.Media.insertImage(
                    context.getContentResolver(),
                    file.getAbsolutePath(),
                    file.getName(),
                    file.getName()
            );
        } catch (FileNotFoundException e) {
            Log.e(TAG , "saveBitmap error: "+e.getMessage());
        } catch (IOException e) {
            Log.e(TAG , "saveBitmap error: "+e.getMessage());
        }

    }

    public Bitmap byteToCompressedBitmap(byte[] pictureData, int width, int height, CameraManager cameraManager) {
        Bitmap sourceBmp = null;
        // Without a framing rectangle there is nothing to crop, so the method returns null at
        // once.
        Rect rect = cameraManager.getFramingRectInPreview();
        if(rect== null){
            return sourceBmp;
        }
        // The crop window is the framing rectangle in preview coordinates. For example, a rect
        // from (100,50) to (400,350) passes left 100, top 50, width 300 and height 300.
        PowaPlanarYUVLuminanceSource source = new PowaPlanarYUVLuminanceSource(pictureData,
                width, height, rect.left, rect.top, rect.width(), rect.height(), false);

        if (source != null) {

            int[] pixels = source.renderCompressedImage();
            int pixelsWidth = source.getCompressedWidth();
            int pixelsHeight = source.getCompressedHeight();

            // The rendered pixels are rows of the compressed width laid end to end, so the stride
            // equals that width and the offset is 0.
            sourceBmp = Bitmap.createBitmap(pixels, 0, pixelsWidth, pixelsWidth, pixelsHeight, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            sourceBmp.compress(Bitmap.CompressFormat.JPEG, 75, localByteArrayOutputStream);
        }else{
            Log.e(TAG, "empty scanned image data abort bpyteToCompressedBitmap");
        }

        return sourceBmp;
    }

    public Bitmap byteToBitmap(byte[] pictureData, int width, int height, CameraManager cameraManager) {
        Bitmap sourceBmp = null;

        // Here the camera manager chooses the region itself, and a null source is the only case
        // that returns null.
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(pictureData,
                width, height);

        if (source != null) {
            int[] pixels = source.renderThumbnail();
            int pixelsWidth = source.getThumbnailWidth();
            int pixelsHeight = source.getThumbnailHeight();

            sourceBmp = Bitmap.createBitmap(pixels, 0, pixelsWidth, pixelsWidth, pixelsHeight, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            sourceBmp.compress(Bitmap.CompressFormat.JPEG, 75, localByteArrayOutputStream);
        }else{
            Log.e(TAG,"empty scanned image data abort byteToBitmap");
        }

        return sourceBmp;
    }
}
