/*
 * Throttles camera frames into recognition requests. A frame becomes a bitmap and goes to the
 * listener only when sampling is not paused and, after the first frame, the timer has run longer
 * than sampleRate seconds with no search pending. Each delivered bitmap restarts the timer.
 * CraftARManager sets the waiting and pause flags from outside.
 */
package com.belranix.znap.craftAR;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.client.android.camera.CameraManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ScannedImageSampler {
    private static final String TAG = ScannedImageSampler.class.getSimpleName();
    @RootContext
    Context context;
    @Bean
    TimeCounter timeCounter;
    @Bean
    ImageCaptureHelper imageCaptureHelper;
    private boolean hasStartedSampling = false;
    private ScannedImageSamplerListener scannedImageSamplerListener;
    private boolean isWaitingTimeOut = false;
    private boolean isSamplingPause = false;

    // How much elapsed time for image data to be sampled
    // The the lower the value means quicker scan but also
    // increases the number of times request is made.
    // (example 1 if 0.5 results to 2 requests made in a second)
    private static final double sampleRate = 0.5;

    public void doSampling(byte[] pictureData, int width, int height, CameraManager cameraManager) {
        // The first frame skips the timer check. After that, with sampleRate 0.5, a frame 0.7 s
        // after the last reset passes while one at 0.3 s is dropped, as is any frame while a
        // search is pending.
        if(isSamplingPause || (hasStartedSampling && !isElapseTimeValid())) {
            return;
        }
        // Set even when no bitmap results, so every later frame faces the timer check. resetTimer
        // below runs only for a real bitmap.
        hasStartedSampling = true;
        Bitmap capturedImageBmp = imageCaptureHelper.byteToCompressedBitmap(pictureData,width,height,cameraManager);
        if(capturedImageBmp != null){
            if(scannedImageSamplerListener != null){
                scannedImageSamplerListener.onScannedImageReady(capturedImageBmp);
            }
            // Restarting here measures the interval from the last image sent, not from the first
            // frame.
            timeCounter.resetTimer();
        }
    }

    public void startTimer(){
        timeCounter.startTimer();
    }

    private boolean isElapseTimeValid(){
        return timeCounter.isTimerStarted() && timeCounter.getElaspedTime() > sampleRate && !isWaitingTimeOut;
    }

    public boolean isWaitingTimeOut() {
        return isWaitingTimeOut;
    }

    public void setIsWaitingTimeOut(boolean isWaitingTimeOut) {
        this.isWaitingTimeOut = isWaitingTimeOut;
    }

    public boolean isSamplingPause() {
        return isSamplingPause;
    }

    public void setIsSamplingPause(boolean isSamplingPause) {
        this.isSamplingPause = isSamplingPause;
    }

    public void setScannedImageSamplerListener(ScannedImageSamplerListener scannedImageSamplerListener) {
        this.scannedImageSamplerListener = scannedImageSamplerListener;
    }

    public interface ScannedImageSamplerListener{
        void onScannedImageReady(Bitmap bitmap);
    }

}
