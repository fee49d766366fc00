// Stand-in for the CraftAR cloud image recognition (not served): a map from the SHA-1 of a query image's bytes to an item URL.
package com.craftar;

import android.os.Handler;
import android.os.Looper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The map is filled through addReference. Answers come on the main thread, after the call returns. */
public class CraftARCloudRecognition {

    private static final int REQUEST_CONNECT = 1;
    private static final int REQUEST_SEARCH = 2;

    private static final Map<String, String> REFERENCES = new HashMap<String, String>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CraftARItemFactory itemFactory = new CraftARItemFactory();
    private CraftARResponseHandler responseHandler;
    private String collectionToken;
    private boolean connected;

    /** Stores a reference image of the collection: a query with the same bytes (EXIF left out) finds url. */
    public static synchronized void addReference(byte[] jpeg, String url) {
        REFERENCES.put(hash(UtilsImage.removeEXIFfromJpegByteArray(jpeg).toByteArray()), url);
    }

    public void setItemsFactory(CraftARItemFactory itemFactory) {
        this.itemFactory = itemFactory;
    }

    public void setResponseHandler(CraftARResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setCollectionToken(String collectionToken) {
        this.collectionToken = collectionToken;
    }

    public void connect(final String token) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No server is asked here: the token only has to equal the one given to
                // setCollectionToken, while the CraftAR cloud checks it against the collection
                // online.
                if (token == null || !token.equals(collectionToken)) {
                    fail(REQUEST_CONNECT, "Unknown collection token");
                } else {
                    connected = true;
                    if (responseHandler != null) {
                        responseHandler.connectCompleted();
                    }
                }
            }
        });
    }

    public void searchWithImage(final String token, final CraftARImage image) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = image == null ? null : image.getBytes();
                if (!connected || token == null || !token.equals(collectionToken)) {
                    fail(REQUEST_SEARCH, "Not connected to the collection");
                } else if (bytes == null) {
                    fail(REQUEST_SEARCH, "No image");
                } else if (responseHandler != null) {
                    ArrayList<CraftARItem> results = new ArrayList<CraftARItem>();
                    String url;
                    synchronized (CraftARCloudRecognition.class) {
                        // A match needs the very same bytes outside EXIF, so any re-encoded or
                        // cropped photo gives an empty result, unlike the CraftAR cloud, which
                        // matches images by what they show.
                        url = REFERENCES.get(hash(bytes));
                    }
                    if (url != null) {
                        results.add(itemFactory.createItem(url));
                    }
                    responseHandler.searchCompleted(results);
                }
            }
        });
    }

    private void fail(int requestType, String message) {
        if (responseHandler != null) {
            responseHandler.requestFailedResponse(requestType, new CraftARCloudRecognitionError(message));
        }
    }

    private static String hash(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
