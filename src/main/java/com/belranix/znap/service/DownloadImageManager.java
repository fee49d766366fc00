/*
 * Downloads a set of images in parallel and saves each one to the image cache under a matching
 * file name. proceedDownload starts one background task per URL, passing the URL, its index as a
 * string, and its cache name. Each task fetches and decodes its bitmap off the main thread, then
 * saves it on the main thread and marks its index as done. isAllImageDownloadFinish returns a flag
 * that is recomputed after each successful save.
 */
package com.belranix.znap.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.belranix.znap.delib.v3.util.Log;

import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadImageManager {
    protected  static String  TAG = DownloadImageManager.class.getSimpleName();
    Context context;
    String[] urls;
    String[] cacheFileNames;
    /**
     * This is recomputed only after a successful save, so a download that yields no bitmap leaves
     * its index unmarked and this flag stays false.
     */
    private boolean allImageDownloadFinish = false;
    Bitmap.CompressFormat bitmapType;
    /**
     * There is one entry per URL, and each starts as false so that the scan in updateFinishedList
     * never unboxes a null.
     */
    Boolean[] finishedList;

    public DownloadImageManager(Context context, String[] urls, String[] cacheFileNames, Bitmap.CompressFormat bitmapType){
        this.context = context;
        this.urls = urls;
        this.cacheFileNames = cacheFileNames;
        this.bitmapType = bitmapType;
        // cacheFileNames is read at the same indices as urls, so it must be at least as long as
        // urls.
        finishedList = new Boolean[urls.length];
        Arrays.fill(finishedList, false);
    }

    public void proceedDownload(){
        int i;
        for (i=0; i<urls.length; i++) {
            Log.d(TAG, "start-download time: " + i + " " + System.currentTimeMillis());
            ImageDownloader manager = new ImageDownloader();
            // The thread pool executor lets the downloads run at the same time. The index travels
            // as a string and comes back in onPostExecute to mark finishedList.
            manager.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls[i], String.valueOf(i), cacheFileNames[i]);
        }
    }

    private class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
        /**
         * Each task keeps its own parameters, so onPostExecute knows which cache name and index
         * belong to its result.
         */
        String url=null;
        String id=null;
        String cacheFileName=null;

        @Override
        protected Bitmap doInBackground(String... param) {
            url=param[0];
            id=param[1];
            cacheFileName=param[2];
            return downloadBitmap(url);
        }

        @Override
        protected void onPreExecute() {
            android.util.Log.i(TAG, "onPreExecute Called");
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            android.util.Log.i(TAG, "onPostExecute Called");
            // A null bitmap means the fetch or the decode failed, so nothing is saved and the
            // index stays unmarked.
            if(result != null)
            {
                android.util.Log.i(TAG, "image height is : "+result.getHeight());
                android.util.Log.d(TAG, "end-download time: "+ url + " "+System.currentTimeMillis());
                ImageCache.saveFile(context, result, cacheFileName, bitmapType);
                // onPostExecute runs on the main thread, so finishedList and the flag are only
                // written there.
                allImageDownloadFinish = updateFinishedList(id);
            }
        }

        /**
         * Returns null for any status other than 200, for a missing body, when the decoder returns
         * null, or on any exception, which also aborts the request.
         */
        private Bitmap downloadBitmap(String url1) {
            // initialize the default HTTP client object
            final DefaultHttpClient client = new DefaultHttpClient();

            //forming a HttpGet request
            final HttpGet getRequest = new HttpGet(url1);
            try {

                HttpResponse response = client.execute(getRequest);

                //check 200 OK for success
                final int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode != HttpStatus.SC_OK) {
                    android.util.Log.w(TAG, "Error " +
                            statusCode + " while retrieving bitmap from " + url1);
                    return null;

                }

                final HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream inputStream = null;
                    try {
                        // getting contents from the stream
                        inputStream = entity.getContent();

                        // decoding stream data back into image Bitmap that android understands
                        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                        return bitmap;
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        // Runs after the decoded bitmap is computed and before it is returned,
                        // which releases the response body.
                        entity.consumeContent();
                    }
                }
            } catch (Exception e) {
                getRequest.abort();
                android.util.Log.e(TAG, "Something went wrong while" +
                        " retrieving bitmap from " + url1 + e.toString());
            }

            return null;
        }

    }
    private boolean updateFinishedList(String id){
        boolean res = true;
        // For example, with three URLs, id "1" marks index 1, and the scan then stops at index 0
        // and returns false if that entry is still unset.
        finishedList[Integer.parseInt((id))] = true;
        int i;
        for(i=0; i<finishedList.length; i++){
            if(!finishedList[i]){
                res = false;
                break;
            }
        }
        return res;
    }
    public boolean isAllImageDownloadFinish(){
        return allImageDownloadFinish;
    }
}
