/*
 * Sends bitmaps or JPEG bytes to CraftAR cloud recognition and turns the SDK's callbacks into
 * CraftArApiResponseHandler calls. init must run with an activity before any search, because it
 * creates the cloud recognition object, registers this class as its response handler and connects
 * with the collection token. A search reports the URL of the first result, an empty string when
 * there are no results, or the SDK's error message on failure. Images are wrapped into
 * CraftARImage by reflection on SDK internals.
 */
package com.belranix.znap.craftAR;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.craftar.CraftARCloudRecognition;
import com.craftar.CraftARCloudRecognitionError;
import com.craftar.CraftARImage;
import com.craftar.CraftARItem;
import com.craftar.CraftARItemFactory;
import com.craftar.CraftARResponseHandler;
import com.craftar.CraftARSDK;
import com.belranix.znap.delib.v3.util.Log;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean (scope = EBean.Scope.Singleton)
public class ImageRecognitionApiHelper implements CraftARResponseHandler {

    private static final String TAG = ImageRecognitionApiHelper.class.getSimpleName();
    private static final String COLLECTION_TOKEN = "YOUR_COLLECTION_TOKEN";

    @RootContext
    Context context;

    // Null until init runs. Both requestImageReceived overloads call it without a check, so
    // searching before init throws NullPointerException.
    CraftARCloudRecognition mCloudRecognition;
    // Optional. When it is null, search results and failures are only logged.
    CraftArApiResponseHandler craftArApiResponseHandler;

    public ImageRecognitionApiHelper(){

    }

    public void init(Activity activity){
         // Init CloudRecognition on device

        mCloudRecognition = CraftARSDK.getCloudRecognition(activity);

        mCloudRecognition.setItemsFactory(new CraftARItemFactory());
        // This class becomes the response handler, so replies arrive in searchCompleted,
        // connectCompleted and requestFailedResponse.
        mCloudRecognition.setResponseHandler(this);
        mCloudRecognition.setCollectionToken(COLLECTION_TOKEN);
        mCloudRecognition.connect(COLLECTION_TOKEN);
    }

    @Override
    public void searchCompleted(ArrayList<CraftARItem> results) {
        Log.d(TAG, "search_completed"+(results != null ? results.size() : 0));
        if(results != null && results.size() > 0){
            // Only the first result is used; with three matches, the second and third are ignored.
            CraftARItem craftARItem = results.get(0);

            if(craftArApiResponseHandler != null){
                craftArApiResponseHandler.onCraftArResponseSuccess(craftARItem.getUrl());
            }
        }else if(craftArApiResponseHandler != null){
            // No match is reported as a success with an empty URL, so the receiver can clear its
            // pending state just as it does on a hit, as CraftARManager does.
            craftArApiResponseHandler.onCraftArResponseSuccess("");
        }
    }

    @Override
    public void connectCompleted() {
        Log.d(TAG,"connect_completed");
    }

    @Override
    public void requestFailedResponse(int requestType, CraftARCloudRecognitionError error) {
        Log.d(TAG, "requestFailedResponse");
        if(craftArApiResponseHandler != null){
            craftArApiResponseHandler.onCraftArResponseFail(error.getErrorMessage());
        }
    }

    public void requestImageReceived(Bitmap bitmap){
        //Send image for search request
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap is encoded as a full-quality JPEG because the wrapping below strips EXIF from
        // JPEG bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        CraftARImage image = createCraftARIImage(byteArray);
        // When wrapping fails, createCraftARIImage returns null and that null is passed to the
        // search as it is.
        mCloudRecognition.searchWithImage(COLLECTION_TOKEN, image);
    }

    public void requestImageReceived(byte[] scannedImage){
        //Send image for search request
        if(scannedImage != null){
            CraftARImage image = createCraftARIImage(scannedImage);
            mCloudRecognition.searchWithImage(COLLECTION_TOKEN, image);
        }else{
            Log.d(TAG,"scan data is null");
        }

    }

    // Strips EXIF data via the SDK's internal helper and stores the result in the image by reflection
    private CraftARImage createCraftARIImage(byte[] byteArray){
        CraftARImage result = null;
        try{
            Class myClassUtilsImageClass = Class
                    .forName("com.craftar.UtilsImage");
            Constructor constructor = myClassUtilsImageClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            // Looks up, opens and calls a no-argument constructor, so the helper class must
            // declare one.
            Object objUtilsImage = constructor.newInstance(null);
            Method myClassUtilsImageMethod = objUtilsImage.getClass()
                    .getDeclaredMethod("removeEXIFfromJpegByteArray",
                            byte[].class);
            myClassUtilsImageMethod.setAccessible(true);
            // The method is invoked with a null target, which works only for a static method, and
            // its return value is cast to ByteArrayOutputStream.
            ByteArrayOutputStream mOut = (ByteArrayOutputStream) myClassUtilsImageMethod
                    .invoke(null, byteArray);


            result = new CraftARImage();
            Class myClassCraftARIImageClass = result.getClass();
            Field mImageField = myClassCraftARIImageClass
                    .getDeclaredField("mImage");
            mImageField.setAccessible(true);
            // The cleaned stream goes straight into the image's mImage field.
            mImageField.set(result, mOut);
        }catch (Exception e){
            // Any reflection failure, such as a class, method or field of that name missing from
            // the SDK, yields null.
            result = null;
        }
        return result;
    }

    public void setCraftArApiResponseHandler(CraftArApiResponseHandler craftArApiResponse) {
        this.craftArApiResponseHandler = craftArApiResponse;
    }
}
