/*
 * Sends the seven pairing-management calls over HTTP through one shared Spring RestTemplate. An
 * instance initializer sets up the template and the root URL. Each call builds an Accept header
 * for JSON, wraps the PairRequest as the body, expands u and d into its own path, POSTs it and
 * returns the decoded PairResponse. All seven share the same error path and differ only in the
 * path segment after the user value.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.api.pairing.PairResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.Collections;
import java.util.HashMap;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class PairedRESTService_

        implements PairedRESTService {


    /**
     * While this is null, every request failure is rethrown to the caller instead of yielding
     * null.
     */
    private RestErrorHandler restErrorHandler;

    /**
     * The Rest Template.
     */
    private RestTemplate restTemplate;

    /**
     * The Root Url.
     */
    private String rootUrl;

    {
        // Runs before any constructor body, so every instance gets its own template preloaded with
        // the default converters.
        restTemplate = new RestTemplate();
        // Every call appends its own path to this root, so changing it moves all seven endpoints.
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/paired";
        // These are added after the defaults, so they are consulted only when no earlier converter
        // in the list accepts the type and media type.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Swapping the template drops the two converters added above, and the swap affects every later
     * call on this instance.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public PairResponse unpair(String u, String d, PairRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        // Only JSON is accepted; a reply in another media type can fail to convert and surface as
        // a RestClientException.
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PairRequest> requestEntity_ = new HttpEntity<PairRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        // Both values go into a map, so their order does not matter; with u "abc" and d "dev1",
        // the URL becomes rootUrl plus /abc/u;d=dev1.
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            ResponseEntity<PairResponse> responseEntity_ = restTemplate.exchange(rootUrl + "/{u}/u;d={d}", HttpMethod.POST, requestEntity_, PairResponse.class, urlVariables);
            // The body is null when the server sends none, so callers must handle a null
            // PairResponse.
            return responseEntity_.getBody();
        } catch (RestClientException e) {
            // With a handler present, the exception is passed to it and execution falls through to
            // return null; without one, it is rethrown unchanged.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        // Reached only after the error handler has taken an exception.
        return null;
    }

    @Override
    public PairResponse updatePushNotificationId(String u, String d, PairRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PairRequest> requestEntity_ = new HttpEntity<PairRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            // With u "abc" and d "dev1", this posts to rootUrl plus /abc/upni;d=dev1; the rest
            // matches unpair.
            ResponseEntity<PairResponse> responseEntity_ = restTemplate.exchange(rootUrl + "/{u}/upni;d={d}", HttpMethod.POST, requestEntity_, PairResponse.class, urlVariables);
            return responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null;
    }

    @Override
    public PairResponse updateAppVerNumber(String u, String d, PairRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PairRequest> requestEntity_ = new HttpEntity<PairRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            // With u "abc" and d "dev1", this posts to rootUrl plus /abc/uv;d=dev1.
            ResponseEntity<PairResponse> responseEntity_ = restTemplate.exchange(rootUrl + "/{u}/uv;d={d}", HttpMethod.POST, requestEntity_, PairResponse.class, urlVariables);
            return responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null;
    }

    @Override
    public PairResponse unlock(String u, String d, PairRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PairRequest> requestEntity_ = new HttpEntity<PairRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            // With u "abc" and d "dev1", this posts to rootUrl plus /abc/ul;d=dev1.
            ResponseEntity<PairResponse> responseEntity_ = restTemplate.exchange(rootUrl + "/{u}/ul;d={d}", HttpMethod.POST, requestEntity_, PairResponse.class, urlVariables);
            return responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null;
    }

    @Override
    public PairResponse resetPIN(String u, String d, PairRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PairRequest> requestEntity_ = new HttpEntity<PairRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            // The rp segment differs from the rpwotp segment used by resetPINWithOTP, although
            // both send the same PairRequest type.
            ResponseEntity<PairResponse> responseEntity_ = restTemplate.exchange(rootUrl + "/{u}/rp;d={d}", HttpMethod.POST, requestEntity_, PairResponse.class, urlVariables);
            return responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null;
    }

    @Override
    public PairResponse updatePin(String u, String d, PairRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PairRequest> requestEntity_ = new HttpEntity<PairRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            // With u "abc" and d "dev1", this posts to rootUrl plus /abc/up;d=dev1.
            ResponseEntity<PairResponse> responseEntity_ = restTemplate.exchange(rootUrl + "/{u}/up;d={d}", HttpMethod.POST, requestEntity_, PairResponse.class, urlVariables);
            return responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null;
    }

    @Override
    public PairResponse resetPINWithOTP(String u, String d, PairRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PairRequest> requestEntity_ = new HttpEntity<PairRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            // Same steps as resetPIN, but on the rpwotp segment; a failure follows the same
            // rethrow-or-null rule.
            ResponseEntity<PairResponse> responseEntity_ = restTemplate.exchange(rootUrl + "/{u}/rpwotp;d={d}", HttpMethod.POST, requestEntity_, PairResponse.class, urlVariables);
            return responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null;
    }

}
