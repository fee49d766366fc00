// Stand-in for the zxing Android client's camera manager (no artifact): no camera device; its preview frames are handed in.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The preview frames are the ones handed to setPreviewFrame (e.g. by a test); decoding is left to the callers with
 * zxing core.
 */
public final class CameraManager {

    private boolean open;
    private boolean previewing;
    private byte[] frame;
    private int frameWidth;
    private int frameHeight;
    private Handler previewHandler;
    private int previewMessage;

    public CameraManager(Context context) {
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public synchronized void closeDriver() {
        stopPreview();
        open = false;
    }

    public synchronized void startPreview() {
        previewing = open;
    }

    public synchronized void stopPreview() {
        previewing = false;
        previewHandler = null;
    }

    /** Luminance (Y) plane first, as a camera delivers NV21; a pending frame request gets it at once. */
    public synchronized void setPreviewFrame(byte[] data, int width, int height) {
        frame = data;
        frameWidth = width;
        frameHeight = height;
        deliverFrame();
    }

    /** The next frame goes to handler as message: arg1 width, arg2 height, obj the data. */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        previewHandler = handler;
        previewMessage = message;
        deliverFrame();
    }

    /** The centred scan square, 5/8 of the frame's shorter side; null before the first frame. */
    public synchronized Rect getFramingRect() {
        if (frame == null) {
            return null;
        }
        int side = Math.min(frameWidth, frameHeight) * 5 / 8;
        int left = (frameWidth - side) / 2;
        int top = (frameHeight - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** The screen shows the frame unscaled, so the rectangle is the same in preview coordinates. */
    public synchronized Rect getFramingRectInPreview() {
        return getFramingRect();
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }

    private void deliverFrame() {
        if (previewing && previewHandler != null && frame != null) {
            previewHandler.obtainMessage(previewMessage, frameWidth, frameHeight, frame).sendToTarget();
            previewHandler = null;
        }
    }
}
