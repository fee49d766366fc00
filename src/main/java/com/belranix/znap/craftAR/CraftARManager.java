/*
 * Ties camera frame sampling to cloud image recognition. Frames go to ScannedImageSampler, a ready
 * bitmap is sent to ImageRecognitionApiHelper, and the reply comes back through the
 * CraftArApiResponseHandler methods. The sampler's waiting flag is set when a search starts and
 * cleared on success or failure, so new samples are held back while a search is pending.
 * initManager must be called with the activity before sampling, so that the recognition helper is
 * set up and the receiver of the URL is known.
 */
package com.belranix.znap.craftAR;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.client.android.camera.CameraManager;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class CraftARManager implements ScannedImageSampler.ScannedImageSamplerListener, CraftArApiResponseHandler {
    @Bean
    ScannedImageSampler scannedImageSampler;
    @Bean
    ImageRecognitionApiHelper imageRecognitionApiHelper;

    /**
     * Set only when the activity passed to initManager implements the interface. Otherwise
     * recognised URLs are dropped.
     */
    StartableZnapInfoInterface startableZnapInfoInterface;

    @AfterInject
    public void init(){
        scannedImageSampler.setScannedImageSamplerListener(this);
    }

    public void startTimer(){
        scannedImageSampler.startTimer();
    }

    public void doSampling(byte[] pictureData, int width, int height, CameraManager cameraManager) {
        scannedImageSampler.doSampling(pictureData, width, height, cameraManager);
    }

    @Override
    public void onScannedImageReady(Bitmap bitmap) {
        imageRecognitionApiHelper.requestImageReceived(bitmap);
        // Marks a search as pending so the sampler skips frames until a response clears the flag.
        scannedImageSampler.setIsWaitingTimeOut(true);
    }

    public void pauseImageSampling(){
        scannedImageSampler.setIsSamplingPause(true);
    }

    public void resumeImageSampling(){
        scannedImageSampler.setIsSamplingPause(false);
    }

    public void setScannedImageSampler(ScannedImageSampler scannedImageSampler) {
        this.scannedImageSampler = scannedImageSampler;
    }

    public void initManager(Activity activity){
        imageRecognitionApiHelper.init(activity);
        if(activity instanceof StartableZnapInfoInterface){
            this.startableZnapInfoInterface = (StartableZnapInfoInterface)activity;
        }
        imageRecognitionApiHelper.setCraftArApiResponseHandler(this);
    }

    @Override
    public void onCraftArResponseSuccess(String url) {
        // An empty URL, which the helper sends when nothing matched, is not forwarded. Either way,
        // sampling resumes below.
        if(startableZnapInfoInterface != null && !TextUtils.isEmpty(url)){
            startableZnapInfoInterface.onZnapInfoRequest(url);
        }
        scannedImageSampler.setIsWaitingTimeOut(false);
    }

    @Override
    public void onCraftArResponseFail(String errorMessage) {
        scannedImageSampler.setIsWaitingTimeOut(false);
    }
}
