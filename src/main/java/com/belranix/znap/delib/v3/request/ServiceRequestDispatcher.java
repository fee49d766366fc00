/*
 * Sends one service request through an asynchronous HTTP client and reports the outcome to a
 * ServiceResponseHandler. After every outcome, including send-time errors, it tells the request
 * queue manager that this dispatcher is finished. start builds the URL, optionally with a CDS
 * sequence suffix, and for POST optionally wraps the body in AES/CBC encryption. It then passes
 * itself to the client as the response callback. onSuccess and onFailure parse the
 * ServiceResponse, record the server timestamp, and then either hand the result to
 * handleSuccessData or report an error. The static retry flag is shared by every dispatcher and
 * decides both the URL suffix and whether the CDS number advances.
 */
package com.belranix.znap.delib.v3.request;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belranix.util.Optional;
import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.ServiceResponse;
import com.belranix.znap.delib.v3.ServiceResponseHandler;
import com.belranix.znap.delib.v3.ZnapHttpClient;
import com.belranix.znap.delib.v3.manager.CDSManager;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance dispatches a single request; a second start after the request was sent throws
 * IllegalStateException.
 */
public final class ServiceRequestDispatcher extends AsyncHttpResponseHandler {
    private static final String TAG = ServiceRequestDispatcher.class.getSimpleName();

    /**
     * Set to true after a transport failure on a CDS request, and cleared on the next HTTP success
     * or the next server-error response. While true, the next CDS URL reuses the current number
     * with a ".1" suffix instead of taking the next number.
     */
    private static boolean retry = false;

    /**
     * Filled by postProcess for ONETIME_PAIR responses and reset to null when the key is absent;
     * being static, the values outlive the dispatcher.
     */
    private static String pairFirstName = null;
    private static String pairLastName = null;

    /**
     * Server error code for which onFailure does not advance the CDS number.
     */
    private static final int PKI_ERROR_CODE = 11024;

    private final ServiceRequest request;
    private final ServiceResponseHandler responseHandler;
    /**
     * Set only after the connectivity check passes, so a start rejected for lack of network can be
     * called again.
     */
    private boolean started = false;
    /**
     * Assigned by start on a worker thread; the callbacks and handleSuccessData rely on it being
     * set.
     */
    private Context context = null;
    private AsyncHttpClient httpClient = null;

    public ServiceRequestDispatcher(final AsyncHttpClient httpClient, final ServiceRequest request, final ServiceResponseHandler handler) {
        this.httpClient = httpClient;
        this.request = request;
        this.responseHandler = handler;
    }

    /**
     * Uses the client returned by ZnapHttpClient.getClient().
     */
    public ServiceRequestDispatcher(final ServiceRequest request, final ServiceResponseHandler handler) {
        this(ZnapHttpClient.getClient(), request, handler);
    }

    public void start(final Context context) {
        start(context, null);
    }

    public void start(final Context context, final Map<String, String> nameValuePairs) {
        // On the main thread, start re-runs itself on a new thread, so the connectivity check,
        // JSON work and encryption never run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {

            new Thread() {
                @Override
                public void run() {
                    ServiceRequestDispatcher.this.start(context, nameValuePairs);
                }
            }.start();

        } else {
            if (started) {
                throw new IllegalStateException("Request already dispatched!");
            }

            this.context = context;

            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // With no connected network, onFailure receives a NetworkErrorException and null
            // content. That matches none of the socket branches, and since content is null it goes
            // to onError unchanged before the request is finished.
            if (null == networkInfo || !networkInfo.isConnected()) {
                onFailure(new NetworkErrorException(), null);
            } else {
                started = true;

                // send the HTTP request
                String url;
                // The CDS number advances only in onSuccess and onFailure, so with a current
                // number of 7 a normal attempt uses url + ".8", and a retry uses url + ".7.1".
                if (request.useCds) {
                    if (retry) {
                        // if retry, do not increment cds number
                        url = request.url + "." + CDSManager.getInstance(context).getCdsNumber() + ".1";
                    } else {
                        url = request.url + "." + (CDSManager.getInstance(context).getCdsNumber() + 1);
                    }
                } else {
                    url = request.url;
                }

                if (null != request.urlDataString) {
                    url += request.urlDataString;
                }

                // A timeout of -1 keeps the client's current timeout. setTimeout changes the given
                // client instance, so the new value stays in effect for later requests on that
                // instance.
                if (-1 != request.timeout) {
                    Log.v(TAG, "timeout: " + request.timeout);

                    httpClient.setTimeout(request.timeout);
                }

                if (request.usePost) {
                    Log.d(TAG, "POST: " + url);
                    // append additional name value pairs to json if any
                    String rawData;
                    String dataToUse;

                    try {
                        // request.data must parse as a JSON object; each extra pair is put into
                        // it, replacing any existing key of the same name.
                        if (null != nameValuePairs) {
                            JSONObject json = new JSONObject(request.data);

                            for (String s : nameValuePairs.keySet()) {
                                json.put(s, nameValuePairs.get(s));
                            }

                            rawData = json.toString();
                        } else {
                            rawData = request.data;
                        }

                        Log.v(TAG, "[OUT] raw data: " + rawData);

                        // encrypt if necessary
                        if (!ServiceRequestDispatcher.isSkipPKI(context) && null != request.encryptKey) {

                            Preconditions.checkNotNull(request.encryptKey);

                            JSONObject json = new JSONObject();

                            json.put(ServiceKeyName.PKI_DATA.toString(),
                                    DataSecurityUtils.encrypt(false, "AES/CBC/PKCS5Padding", request.encryptKey, rawData));

                            dataToUse = json.toString();

                            Log.v(TAG, "[OUT] encrypted: " + dataToUse);
                        } else {
                            dataToUse = rawData;
                        }
                    } catch (JSONException e) {
                        if (null != responseHandler) {
                            responseHandler.onError(e);
                        }
                        RsApiRequestQueueManager_.getInstance_(context).finishRequest(this);

                        return;
                    } catch (GeneralSecurityException e) {
                        if (null != responseHandler) {
                            responseHandler.onError(e);
                        }
                        RsApiRequestQueueManager_.getInstance_(context).finishRequest(this);

                        return;
                    } catch (UnsupportedEncodingException e) {
                        if (null != responseHandler) {
                            responseHandler.onError(e);
                        }
                        RsApiRequestQueueManager_.getInstance_(context).finishRequest(this);

                        return;
                    }

                    try {
                        // This dispatcher is the response handler, so the client's result comes
                        // back through onSuccess or onFailure.
                        httpClient.post(context, url, new StringEntity(dataToUse, request.charset),
                                request.contentType, this);
                    } catch (UnsupportedEncodingException e) {
                        if (null != responseHandler) {
                            responseHandler.onError(e);
                        }
                        RsApiRequestQueueManager_.getInstance_(context).finishRequest(this);

                    }
                } else {
                    Log.d(TAG, "GET: " + url);
                    // GET sends no body, so nameValuePairs and the encrypt key are not used; the
                    // response may still be decrypted with decryptKey.
                    httpClient.get(context, url, this);
                }
            }
        }
    }

    @Override
    public void onSuccess(final String content) {
        Log.v(TAG, "[IN] raw data: " + content);

        // The CDS number advances on any HTTP success unless this attempt was a retry. retry is
        // cleared before the content is even examined.
        if (request.useCds && !retry) {
            CDSManager.getInstance(context).incrementCdsNumber();
        }

        retry = false;

        // A null body is turned into a plain SocketException, so onFailure handles it like a
        // dropped connection.
        if (null == content) {
            SocketException socketException = new SocketException();
            socketException.initCause(new IllegalArgumentException("no content returned"));

            onFailure(socketException, null);
        } else {
            ServiceResponse serviceResponse;

            try {
                serviceResponse = new ServiceResponse(content);
            } catch (Exception e) {
                Log.w(TAG, e);
                if (null != responseHandler) {
                    responseHandler.onError(e);
                }

                // finishRequest is moved to a new thread whenever this callback runs on the main
                // thread; the same pattern repeats in every finish path below.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread() {
                        @Override
                        public void run() {
                            RsApiRequestQueueManager_.getInstance_(context).finishRequest(ServiceRequestDispatcher.this);
                        }
                    }.start();
                } else {
                    RsApiRequestQueueManager_.getInstance_(context).finishRequest(ServiceRequestDispatcher.this);
                }

                return;
            }

            TimeManager.getInstance(context).updateTimestamp(serviceResponse.timestamp);

            // Error codes 0 and 10 count as success. Any other code goes to onFailure with a null
            // error and the raw content, which re-parses it and reports it through
            // onServerException.
            if (0 == serviceResponse.errorCode || 10 == serviceResponse.errorCode) {
                handleSuccessData(serviceResponse.result);

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread() {
                        @Override
                        public void run() {
                            RsApiRequestQueueManager_.getInstance_(context).finishRequest(ServiceRequestDispatcher.this);
                        }
                    }.start();
                } else {
                    RsApiRequestQueueManager_.getInstance_(context).finishRequest(ServiceRequestDispatcher.this);
                }
            } else {
                onFailure(null, content);
            }
        }
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
        Log.w(TAG, "onFailure", error);

        if (null != content) {
            Log.w(TAG, "content: " + content);
        }

        Throwable throwable;
        ServiceResponse serviceResponse;

        if (null != error) {
            // The order of these checks matters. SocketTimeoutException and exact SocketException
            // advance the CDS number on a first failure. ConnectException, itself a
            // SocketException subclass, is caught before the general socket branch and passed on
            // unchanged. Other socket, interrupted-I/O and unknown-host errors become
            // SocketTimeoutException without an increment.
            if (error instanceof SocketTimeoutException || error.getClass().equals(SocketException.class)) {
                if (!retry && request.useCds) {
                    CDSManager.getInstance(context).incrementCdsNumber();
                }

                throwable = new SocketTimeoutException();

                throwable.initCause(error);
            } else if (error instanceof ConnectException) {
                throwable = error;
            } else if (error instanceof SocketException || error instanceof InterruptedIOException || error instanceof UnknownHostException) {
                throwable = new SocketTimeoutException();

                throwable.initCause(error);
            } else if (null == content) {
                throwable = error;
            } else {
                throwable = null;
            }

            if (null != throwable) {
                // Every error reported here marks the next CDS attempt as a retry.
                if (request.useCds) {
                    retry = true;
                }

                if (null != responseHandler) {
                    responseHandler.onError(throwable);
                }

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread() {
                        @Override
                        public void run() {
                            RsApiRequestQueueManager_.getInstance_(context).finishRequest(ServiceRequestDispatcher.this);
                        }
                    }.start();
                } else {
                    RsApiRequestQueueManager_.getInstance_(context).finishRequest(this);
                }

                return;
            }

            // Captured before retry is cleared, so the number advances only when the failed
            // attempt was not itself a retry.
            boolean increment = !retry;

            retry = false;

            try {
                serviceResponse = new ServiceResponse(content);
            } catch (Exception e) {
                Log.w(TAG, e);

                if (request.useCds) {
                    retry = true;
                }

                if (null != responseHandler) {
                    responseHandler.onError(error);
                }

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread() {
                        @Override
                        public void run() {
                            RsApiRequestQueueManager_.getInstance_(context).finishRequest(ServiceRequestDispatcher.this);
                        }
                    }.start();
                } else {
                    RsApiRequestQueueManager_.getInstance_(context).finishRequest(this);
                }

                return;
            }

            // Example: on a first attempt, a server error of 500 advances the CDS number, while
            // PKI_ERROR_CODE leaves it unchanged.
            if (request.useCds && increment && PKI_ERROR_CODE != serviceResponse.errorCode) {
                CDSManager.getInstance(context).incrementCdsNumber();
            }
        } else {
            // A null error means the call came from onSuccess, which has already advanced the CDS
            // number, so no increment follows here.
            try {
                serviceResponse = new ServiceResponse(content);
            } catch (Exception e) {
                Log.w(TAG, e);

                if (request.useCds) {
                    retry = true;
                }

                if (null != responseHandler) {
                    responseHandler.onError(error);
                }

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread() {
                        @Override
                        public void run() {
                            RsApiRequestQueueManager_.getInstance_(context).finishRequest(ServiceRequestDispatcher.this);
                        }
                    }.start();
                } else {
                    RsApiRequestQueueManager_.getInstance_(context).finishRequest(ServiceRequestDispatcher.this);
                }

                return;
            }
        }

        // Server errors still carry a timestamp, which is recorded before the handler sees the
        // code, message and name-value pairs.
        TimeManager.getInstance(context).updateTimestamp(serviceResponse.timestamp);

        if (null != responseHandler) {
            responseHandler.onServerException(serviceResponse.errorCode, serviceResponse.errorMessage, serviceResponse.nameValuePairs);
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread() {
                @Override
                public void run() {
                    RsApiRequestQueueManager_.getInstance_(context).finishRequest(ServiceRequestDispatcher.this);
                }
            }.start();
        } else {
            RsApiRequestQueueManager_.getInstance_(context).finishRequest(this);
        }
    }

    protected void handleSuccessData(final String content) {
        // The handler is bound to the main looper, so postProcess and every handler callback from
        // this method run on the main thread, while decryption runs on worker thread t.
        final Handler handler = new Handler(context.getMainLooper());

        Thread t =  new Thread(new Runnable() {
            @Override
            public void run() {
                String rawData;

                if (!ServiceRequestDispatcher.isSkipPKI(context) && null != request.decryptKey) {
                    try {
                        JSONObject json;
                        String encryptedData;

                        try {
                            json = new JSONObject(content);
                            encryptedData = json.getString(ServiceKeyName.PKI_DATA.toString());
                        } catch (final JSONException e1) {
                            encryptedData = content;
                        }

                        long startTime = System.currentTimeMillis();

                        String clearData = DataSecurityUtils.decrypt(false,
                                "AES/CBC/PKCS5Padding", request.decryptKey, encryptedData);

                        Log.v(TAG, "Decrpytion completed in " + (System.currentTimeMillis() - startTime) + " ms");

                        // An empty decryption result makes the ciphertext itself be passed on as
                        // the data.
                        if (TextUtils.isEmpty(clearData)) {
                            rawData = encryptedData;
                        } else {
                            rawData = clearData;
                        }

                        Log.v(TAG, "[IN] decrypted: " + rawData);

                    } catch (final Exception e1) {
                        // A decryption failure is reported through onError, on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != responseHandler) {
                                    responseHandler.onError(e1);
                                }
                            }
                        });
                        return;
                    }
                } else {
                    rawData = content;
                }

                final String finalData;

                // Bodies longer than 4000 characters are logged through logLongString; both
                // branches pass the same data on.
                if (4000 < rawData.length()) {
                    Log.logLongString(TAG, "raw data", rawData);

                    finalData = rawData;
                } else {
                    finalData = rawData;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // postProcess runs before onSuccess, so cached pairing and profile
                            // state is updated before the handler sees the data. If postProcess
                            // fails, onError is called and onSuccess is skipped.
                            postProcess(request, finalData);
                        } catch (Exception e) {
                            Log.w(TAG, e);

                            if (null != responseHandler) {
                                responseHandler.onError(e);
                            }

                            return;
                        }

                        if (null != responseHandler) {
                            responseHandler.onSuccess(finalData);
                        }
                    }
                });
            }
        });

        t.start();
    }

    protected void postProcess(final ServiceRequest request, final String body)
            throws JSONException, NoSuchAlgorithmException, InvalidKeySpecException, IOException {
        // The body must be a JSON object or JSONException is thrown; request types not listed
        // below need no caching.
        JSONObject json = new JSONObject(body);

        // cache relevant info
        switch (request.type) {
            case ONETIME_PAIR:
                if (json.has(ServiceKeyName.FIRST_NAME.toString())) {
                    pairFirstName = json.getString(ServiceKeyName.FIRST_NAME.toString());

                    Log.v(TAG, "Caching first name: " + pairFirstName);
                } else {
                    pairFirstName = null;

                    Log.w(TAG, "no first name");
                }

                if (json.has(ServiceKeyName.LAST_NAME.toString())) {
                    pairLastName = json.getString(ServiceKeyName.LAST_NAME.toString());

                    Log.v(TAG, "Caching last name: " + pairLastName);
                } else {
                    pairLastName = null;

                    Log.w(TAG, "no last name");
                }

                break;

            case POS_PAIR:
                // getString and getLong throw when a key is missing, so setMerchantProfile runs
                // only when all eight fields are present.
                final String userId = json.getString(ServiceKeyName.USER_ID.toString());
                final String firstName = json.getString(ServiceKeyName.FIRST_NAME.toString());

                final long posId = json.getLong(ServiceKeyName.POS_ID.toString());
                final String posName = json.getString(ServiceKeyName.POS_NAME.toString());
                final String posExtRef = json.getString(ServiceKeyName.POS_EXT_REF.toString());

                final String deviceId = json.getString(ServiceKeyName.DEVICE_ID.toString());
                final String serverPublicKey = json.getString(ServiceKeyName.SERVER_PUBLIC_KEY.toString());
                final String currency = json.getString(ServiceKeyName.CURRENCY.toString());

                // The last name is always stored as null for POS pairing.
                DelibManager.getInstance(context).setMerchantProfile(userId, firstName, null,
                        posId, posName, posExtRef,
                        deviceId, serverPublicKey, currency);
                break;

            case PAIR_UNPAIR:
                DelibManager.getInstance(context).clearProfiles();

                break;

            default:
                break;
        }
    }

    /**
     * The stored flag applies to every later request, controlling both body encryption in start
     * and response decryption in handleSuccessData.
     */
    public static void setSkipPKI(Context context, boolean skipPKI) {
        Log.w(TAG, "v3 Switch Skip PKI: " + skipPKI);
        DelibManager.setSkipPKI(skipPKI, context);
    }

    /**
     * When no value is stored, the result is false, so encryption and decryption stay enabled by
     * default.
     */
    public static boolean isSkipPKI(Context context) {
        Optional<Boolean> skipPki = DelibManager.isSkipPKI(context);

        if (skipPki.isPresent()) {
            return skipPki.get().booleanValue();
        } else {
            return false;
        }
    }
    
    /**
     * Cancels every request held by the queue manager, not only this dispatcher's request, and
     * moves the call off the main thread.
     */
    public void cancelRequests(final Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {

            new Thread() {
                @Override
                public void run() {
                    RsApiRequestQueueManager_.getInstance_(context).cancelRequests();
                }
            }.start();

        } else {
            RsApiRequestQueueManager_.getInstance_(context).cancelRequests();
        }
    }

}
