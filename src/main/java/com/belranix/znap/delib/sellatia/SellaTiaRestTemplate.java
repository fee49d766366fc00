package com.belranix.znap.delib.sellatia;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belranix.mobile.rs.BaseZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.manager.CDSManager;
import com.belranix.znap.delib.v3.manager.CrashlyticsManager;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.MerchantProfileManager;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.AesStateMaintainer;
import com.belranix.znap.delib.v4.AesStateMaintainer_;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.belranix.znap.delib.v4.E2ELogManager_;
import com.belranix.znap.delib.v4.RsApiException;
import com.belranix.znap.delib.v4.RsApiUtils;
import com.belranix.znap.delib.v4.SetHttpHeaderInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.Assert;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RequestCallback;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.ResponseExtractor;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * RestTemplate for the service API. Every exchange goes through exchangeInternal, which fills in
 * the user or merchant URI variables, syncs the server timestamp and advances the CDS request
 * number. getResponse then encrypts the request and decrypts the response as RsApiEncryptionConfig
 * decides.
 */
public class SellaTiaRestTemplate extends RestTemplate {
    private static final String TAG = SellaTiaRestTemplate.class.getSimpleName();

    // Network timeout
    private static final int DEFAULT_TIMEOUT = 30000;

    // special URL value
    private static final String PARAM_URL_STRING = "{url}";
    private static final String PARAM_URL = "url";

    // parameters name
    private static final String PARAM_USER_ID = "u";
    private static final String PARAM_POS_ID = "posId";
    private static final String PARAM_DEVICE_ID_MMA = "deviceId";

    // PKI validation error code
    private static final int PKI_ERROR_CODE = 11024;

    // number of consecutive timed-out calls, used to avoid duplicate CDS number increments
    private long retryNextCall = 0;

    // singleton instance
    private static SellaTiaRestTemplate INSTANCE = null;

    protected final Context context;
    private final ObjectMapper objectMapper = new ObjectMapper();

    private AesStateMaintainer mAesKeyRequestHandler;

    protected SellaTiaRestTemplate(final Context context) {
        this.context = context;
        init();
    }

    /**
     * The first caller's context is kept for the life of the instance; contexts passed on later
     * calls are ignored.
     */
    public static SellaTiaRestTemplate getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SellaTiaRestTemplate(context);
        }
        return INSTANCE;
    }

    private void init() {
        // set converters.
        getMessageConverters().add(new CustomStringHttpMessageConverter());
        getMessageConverters().add(new MappingJackson2HttpMessageConverter());

        // setup HTTPS connection factory
        HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            factory.getHttpClient().getConnectionManager().getSchemeRegistry().register(new Scheme("https", sf, 9443));
            factory.getHttpClient().getConnectionManager().getSchemeRegistry().register(new Scheme("https", sf, 443));
        } catch (Exception e) {
            // A failure here is only logged, and the factory is still installed with its default
            // schemes.
            Log.e(TAG, e.getMessage(), e);
        }

        // using HTTPS request factory, set connection timeout for SSL
        setRequestFactory(factory);
        // This must run before setInterceptors. Once interceptors are set, Spring's
        // getRequestFactory returns an intercepting wrapper that matches neither instanceof check,
        // so no timeout would be set. DEFAULT_TIMEOUT is in milliseconds, so 30000 gives 30 s for
        // both connect and read.
        ClientHttpRequestFactory requestFactory = getRequestFactory();
        if (requestFactory instanceof SimpleClientHttpRequestFactory) {
            ((SimpleClientHttpRequestFactory) requestFactory).setConnectTimeout(DEFAULT_TIMEOUT);
            ((SimpleClientHttpRequestFactory) requestFactory).setReadTimeout(DEFAULT_TIMEOUT);
        } else if (requestFactory instanceof HttpComponentsClientHttpRequestFactory) {
            ((HttpComponentsClientHttpRequestFactory) requestFactory).setConnectTimeout(DEFAULT_TIMEOUT);
            ((HttpComponentsClientHttpRequestFactory) requestFactory).setReadTimeout(DEFAULT_TIMEOUT);
        }

        // set interceptor to add HTTP headers
        SetHttpHeaderInterceptor temp = new SetHttpHeaderInterceptor(E2ELogManager_.getInstance_(context), context);
        List<ClientHttpRequestInterceptor> interceptors = new ArrayList<>();
        interceptors.add(temp);
        // setInterceptors replaces the whole list, so the header interceptor is the only one.
        setInterceptors(interceptors);

        // holder of the AES keys used for encrypted calls
        mAesKeyRequestHandler = AesStateMaintainer_.getInstance_(context);
    }

    /**
     * The caller's map is passed on as is, and exchangeInternal puts u, deviceId and posId into
     * it. Callers see those entries afterwards.
     */
    @Override
    public <T> ResponseEntity<T> exchange(String url, HttpMethod method, HttpEntity<?> requestEntity, Class<T> responseType, Map<String, ?> uriVariables)
            throws RestClientException {

        return exchangeInternal(url, method, requestEntity, responseType, (Map<String, Object>) uriVariables);
    }

    @Override
    public <T> ResponseEntity<T> exchange(String url, HttpMethod method, HttpEntity<?> requestEntity, Class<T> responseType, Object... uriVariables)
            throws RestClientException {

        // Template values come only from the entries exchangeInternal puts into this fresh map.
        return exchangeInternal(url, method, requestEntity, responseType, new HashMap<String, Object>());
    }

    /**
     * Synchronized because this is a shared singleton: retryNextCall and the CDS increments are
     * updated by one request at a time.
     */
    protected synchronized <T> ResponseEntity<T> exchangeInternal(String url, HttpMethod method, HttpEntity<?> requestEntity,
                                                                  Class<T> responseType, Map<String, Object> uriVariableMap) throws RestClientException {
        // if no parameter map is provided, provide one
        if (uriVariableMap == null) {
            uriVariableMap = new HashMap<>();
        }

        // verify whether full URL is used, instead of path
        boolean useFullUrl = PARAM_URL_STRING.equals(url);

        // if full URL is provided, just use the given value
        // else build the full URL by get the service provider
        // from server.
        String requestUrl;
        if (useFullUrl) {
            requestUrl = (String) uriVariableMap.get(PARAM_URL);
        } else {
            int urlStart = url.indexOf("://");
            Preconditions.checkArgument(-1 != urlStart);
            int urlEnd = url.indexOf('/', urlStart + 3);
            Preconditions.checkArgument(-1 != urlEnd);
            requestUrl = DelibManager.getInstance(context).getServiceProvider(true) + url.substring(urlEnd);
        }

        // Only URLs carrying "{u}" are per-user calls, and only those move the CDS number or reset
        // the retry counter.
        boolean replaceParams = requestUrl.contains("{" + PARAM_USER_ID + "}");
        // add users id to parameter map
        if (replaceParams) {
            // If "{posId}" is present it is a merchant call: u is the merchant id, and deviceId
            // and posId are added too. Otherwise u is the user id.
            Boolean isMerchant = requestUrl.contains("{" + PARAM_POS_ID + "}");
            if (!isMerchant) {
                uriVariableMap.put(PARAM_USER_ID, UserProfileManager.getInstance(context).getUserId());
            } else {
                String merchantId = MerchantProfileManager.getInstance(context).getMerchantId();
                String deviceId = MerchantProfileManager.getInstance(context).getDeviceId();
                Long posId = MerchantProfileManager.getInstance(context).getPosId();

                uriVariableMap.put(PARAM_USER_ID, merchantId);
                uriVariableMap.put(PARAM_DEVICE_ID_MMA, deviceId);
                uriVariableMap.put(PARAM_POS_ID, posId);
            }
        }

        ResponseEntity<T> response;
        try {
            // retrieve the response from server, using the full API URL
            // with the URL variables prepared above
            response = getResponse(requestUrl, method, requestEntity, responseType, uriVariableMap);
        } catch (ResourceAccessException e) {
            // Only socket timeouts raise the counter. While it is nonzero, a following server
            // error does not increment the CDS number.
            if (e.getCause() instanceof SocketTimeoutException) {
                // keep track of retry number, if needed
                retryNextCall++;
                Log.v(TAG, "Retry number: " + retryNextCall);
            }
            // just rethrow the exception, because we still need to
            // catch it, eventually.
            throw e;
        } catch (HttpServerErrorException e) {
            // on a server error, increment CDS rq index unless
            // the previous call timed out, and reset the retry counter
            if (replaceParams && 0 == retryNextCall) {
                CDSManager.getInstance(context).incrementCdsNumber();
            }
            retryNextCall = 0;
            // just rethrow, because we are not handling this exception
            // only increment the CDS number
            throw e;
        } catch (RsApiException e) {
            // resurrect response object
            ZnapResponse znapResponse = e.getZnapResponse();

            // update timestamp
            if (znapResponse != null) {
                // Error responses carrying a body still sync the server time.
                Long timestamp = znapResponse.getTimestamp();
                if (timestamp != null) {
                    TimeManager.getInstance(context).updateTimestamp(timestamp);
                }

                // Both PKI error 11024 and a null error code leave the CDS number and retry
                // counter untouched. A null code is what a JSON parse failure produces, because
                // that exception has no response.
                Integer errorCode = znapResponse.getErrorCode();
                // increment CDS number as none PKI error happen
                // then increment and reset retry counter
                if (replaceParams && errorCode != null && PKI_ERROR_CODE != errorCode) {
                    CDSManager.getInstance(context).incrementCdsNumber();
                    retryNextCall = 0;
                }
            }

            // just rethrow, because we are not handling this exception
            throw e;
        }

        // update timestamp
        ZnapResponse znapResponse = (ZnapResponse) response.getBody();
        // getResponse only accepts ZnapResponse types, so this cast holds for any body it returns.
        Long timestamp = znapResponse.getTimestamp();
        if (timestamp != null) TimeManager.getInstance(context).updateTimestamp(timestamp);

        // increment CDS rq index, and reset the retry counter
        if (replaceParams) {
            // Every successful per-user call advances the CDS number once and clears any timeout
            // count.
            CDSManager.getInstance(context).incrementCdsNumber();
            retryNextCall = 0;
        }

        return response;
    }

    /**
     * Sends the request, encrypting it and decrypting the response when required,
     * and throws RsApiException on an error response.
     */
    protected <T> ResponseEntity<T> getResponse(String url, HttpMethod method, HttpEntity<?> requestEntity, Class<T> responseType, Map<String, Object> uriVariableMap)
            throws RestClientException, ResourceAccessException {

        // Read once so that the OUT and IN log lines of this call share one track id.
        String currentTrackId = E2ELogManager_.getInstance_(context).getTrackId();

        // Rejects non-ZnapResponse result types before any network work.
        Preconditions.checkArgument(ZnapResponse.class.isAssignableFrom(responseType));


        // requestEntity itself must not be null. A null body is allowed, and then no request is
        // logged.
        BaseZnapRequest znapRequest = (BaseZnapRequest) requestEntity.getBody();

        // put URL and parameters to the log.
        String paramsLog = "";
        // Example: {u=42, posId=7} gives ",u=42,posId=7". The order follows the HashMap.
        for (String key : uriVariableMap.keySet()) {
            paramsLog += "," + key + "=" + uriVariableMap.get(key);
        }

        Log.d(TAG, "[" + method.toString() + "]: " + url + paramsLog);

        CrashlyticsManager.getInstance(context).setApiUrl("[" + method.toString() + "]: " + url + paramsLog);
        CrashlyticsManager.getInstance(context).setTrackId(currentTrackId);

        // prepare configuration for encryption/ decryption
        RsApiEncryptionConfig config = RsApiEncryptionConfig.getConfig(context, url, znapRequest, mAesKeyRequestHandler);

        // check if it is going to be encrypted
        final boolean securedCall = !RsApiEncryptionConfig.NO_ENCRYPTION.equals(config);

        // log the request object, if there is one
        if (null != znapRequest) {
            logObject("OUT", currentTrackId, znapRequest, znapRequest.getClass().getSimpleName());
            String request = logCrashlytics(znapRequest, znapRequest.getClass().getSimpleName());
            CrashlyticsManager.getInstance(context).setRequest(request);
        }

        // declare these variable for decrypted/ undecrypted response
        final ZnapResponse originalResponse;
        final HttpHeaders responseHeaders;
        final HttpStatus responseStatus;

        if (securedCall) {
            // check decrypt / encryption key
            Preconditions.checkState(config.getEncryptKey().length() > 0);
            Preconditions.checkState(config.getDecryptKey().length() > 0);

            // encrypt object stuff
            BaseZnapRequest encryptedRequest = RsApiUtils.encrypt(config.getEncAlg(), znapRequest, config.getEncryptKey());

            logObject("OUT-ENCRYPTED", currentTrackId, encryptedRequest, null);

            // do actual request
            // response type is STILL ZnapResponse
            // they have just a different object format
            ResponseEntity<ZnapResponse> responseEntity = super.exchange(url, method, new HttpEntity<BaseZnapRequest>(encryptedRequest), ZnapResponse.class, uriVariableMap);


            originalResponse = responseEntity.getBody();
            responseHeaders = responseEntity.getHeaders();
            responseStatus = responseEntity.getStatusCode();

        } else {
            // do actual request with normal json
            ResponseEntity<String> stringResponseEntity = super.exchange(url, method, requestEntity, String.class, uriVariableMap);
            String stringResponse = stringResponseEntity.getBody();

            Log.v(TAG, "Received bytes: " + stringResponse.length());
            Log.logLongString(TAG, "raw data", stringResponse);

            // response type is ZnapResponse OR child of it
            try {
                // A parse failure becomes an RsApiException with no response, so exchangeInternal
                // skips the timestamp and CDS updates.
                originalResponse = (ZnapResponse) RsApiUtils.readJsonObject(stringResponse, responseType);
            } catch (IOException e) {
                throw new RsApiException(null, e.getMessage(), e);
            }
            responseHeaders = stringResponseEntity.getHeaders();
            responseStatus = stringResponseEntity.getStatusCode();
        }

        // written here to separated from other debug log
        logObject("IN", currentTrackId, originalResponse, responseStatus.value() + ": " + originalResponse.getClass().getSimpleName());

        String crashlyticsResponse = logCrashlytics(originalResponse, originalResponse.getClass().getSimpleName());
        CrashlyticsManager.getInstance(context).setResponse(crashlyticsResponse);

        // handle error result properly
        // all the data checking and decryption MUST come after
        // this checking successfully
        // so it won't get NPE from unverified response
        if (originalResponse.getErrorCode() != 0) {
            throw new RsApiException(originalResponse);
        }

        // then handle successful case
        // check encrypted data here as well
        // if decrypted_object is NOT null, then override the errorCode and the rest
        if (securedCall) {
            // check data
            Object decrypted;
            final T decryptedResponse;
            // A successful secured reply without data is treated as an error.
            if (originalResponse.getData() == null) {
                throw new RsApiException(originalResponse);
            }
            try {
                decrypted = RsApiUtils.decrypt(config.getDecAlg(), originalResponse, config.getDecryptKey(), responseType);
            } catch (JsonProcessingException e) {
                Log.w(TAG, e);
                throw new RsApiException(originalResponse);
            }
            // The decrypted object takes the timestamp and error code (0 at this point) from the
            // outer envelope. Only this path returns the response headers.
            decryptedResponse = (T) decrypted;
            logObject("IN-DECRYPTED", currentTrackId, decryptedResponse, responseStatus.value() + ": " + decryptedResponse.getClass().getSimpleName());
            ((ZnapResponse) decryptedResponse).setTimestamp(originalResponse.getTimestamp());
            ((ZnapResponse) decryptedResponse).setErrorCode(originalResponse.getErrorCode());
            //noinspection unchecked
            return new ResponseEntity<>(decryptedResponse, responseHeaders, responseStatus);
        } else {
            // just return directly
            return new ResponseEntity<>((T) originalResponse, responseStatus);
        }
    }

    /**
     * This overload logs without a track id.
     */
    protected void logObject(final String tag, final Object object) {
        logObject(tag, object, null);
    }

    /**
     * Output looks like "[OUT][track] (Note): {json}", and the track id and note are optional. A
     * serialization failure throws IllegalArgumentException, which aborts the request even though
     * this only logs.
     */
    protected void logObject(final String tag, final String trackId, final Object object, final String note) {
        String message = "[" + tag + "]";
        if (null != trackId) {
            message += "[" + trackId + "]";
        }
        if (null != note) {
            message += " (" + note + ")";
        }
        message += ": ";

        String msg;
        try {
            msg = objectMapper.writeValueAsString(object);
            Log.v(TAG, message + msg);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e.getOriginalMessage(), e);
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " not JSON-serializable!", e);
        }
    }

    protected void logObject(final String tag, final Object object, final String note) {
        logObject(tag, null, object, note);
    }

    /**
     * Same JSON as logObject without tag or track id: " (Note): {json}", or ": {json}" when note
     * is null. It fails the same way on unserializable objects.
     */
    protected String logCrashlytics(final Object object, final String note) {
        String message = "";

        if (null != note) {
            message += " (" + note + ")";
        }

        message += ": ";

        String msg;
        try {
            msg = objectMapper.writeValueAsString(object);

        } catch (JsonProcessingException e) {
            Log.e(TAG, e.getOriginalMessage(), e);
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " not JSON-serializable!", e);
        }

        return message + msg;
    }

    /*
     * Base code to handle all types of REST object
     */
    @Override
    protected <T> T doExecute(URI url, HttpMethod method, RequestCallback requestCallback, ResponseExtractor<T> responseExtractor)
            throws RestClientException {

        Assert.notNull(url, "'url' must not be null");
        Assert.notNull(method, "'method' must not be null");
        ClientHttpResponse response = null;
        try {
            ClientHttpRequest request = createRequest(url, method);
            if (requestCallback != null) {
                requestCallback.doWithRequest(request);
            }
            response = request.execute();
            // Error statuses not sent to handleResponseError are extracted like a success, so the
            // error code in their body reaches getResponse.
            if (getErrorHandler().hasError(response)) {
                // just call error handler
                // if received data from server is out of range
                // otherwise, this might be ZnapStatus different
                if (response.getStatusCode().value() > 500 || response.getStatusCode().value() > 400) {
                    handleResponseError(method, url, response);
                } else {
                    logResponseStatus(method, url, response);
                }
            } else {
                logResponseStatus(method, url, response);
            }
            // The body must be consumed here, because finally closes the response straight after.
            return (responseExtractor != null ? responseExtractor.extractData(response) : null);
        } catch (IOException ex) {
            // exchangeInternal checks this exception's cause for SocketTimeoutException to count
            // retries.
            throw new ResourceAccessException("I/O error: " + ex.getMessage(), ex);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private void logResponseStatus(HttpMethod method, URI url, ClientHttpResponse response) {
        // Logged only when DEBUG is loggable for TAG. A failure reading the status is ignored.
        if (android.util.Log.isLoggable(TAG, android.util.Log.DEBUG)) {
            try {
                android.util.Log.d(TAG, method.name() + " request for \"" + url + "\" resulted in " + response.getStatusCode() + " ("
                        + response.getStatusText() + ")");
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private void handleResponseError(HttpMethod method, URI url, ClientHttpResponse response) throws IOException {
        if (android.util.Log.isLoggable(TAG, android.util.Log.WARN)) {
            try {
                android.util.Log.w(TAG, method.name() + " request for \"" + url + "\" resulted in " + response.getStatusCode() + " ("
                        + response.getStatusText() + "); invoking error handler");
            } catch (IOException e) {
                // ignore
            }
        }

        // A 5xx body is only logged and no exception is raised here, so the extractor then reads
        // the 5xx body. Other statuses go to the configured error handler.
        HttpStatus statusCode = response.getStatusCode();
        if (statusCode.series() == HttpStatus.Series.SERVER_ERROR) {
            // only log the body of server errors
            InputStream inputStream = response.getBody();
            String body = IOUtils.toString(new InputStreamReader(inputStream, "UTF_8"));
            IOUtils.closeQuietly(inputStream);

            Log.d(TAG, "[ERROR]: " + body);
        } else {
            getErrorHandler().handleError(response);
        }
    }

}
