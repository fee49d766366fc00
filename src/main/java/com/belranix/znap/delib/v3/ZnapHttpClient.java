package com.belranix.znap.delib.v3;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The one AsyncHttpClient of the v3 requests, shared so that cancelRequests reaches every request
 * that ServiceRequestDispatcher has sent.
 */
public final class ZnapHttpClient {

    private static AsyncHttpClient client = null;

    private ZnapHttpClient() {
    }

    public static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
