/*
 * Sends four pairing and security-question calls as JSON POSTs to fixed sub-paths under one root
 * URL, all through a RestTemplate built in the constructor. Each call method follows the same
 * steps: it sets an Accept header for application/json, wraps the request body with that header,
 * calls exchange, and returns the decoded body. A RestClientException goes to restErrorHandler
 * when one is present; otherwise it propagates to the caller. Replacing the template through
 * setRestTemplate affects every later call.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.api.pairing.PairResponse;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class PairingRESTService_
    implements PairingRESTService
{

    /**
     * Shared by all four call methods; its message converters turn request objects into the
     * request body and JSON responses back into response objects.
     */
    private RestTemplate restTemplate;
    /**
     * Each call method appends its suffix to this with concat, which adds no separator, so every
     * suffix must begin with "/".
     */
    private String rootUrl;
    /**
     * When non-null, this receives client exceptions in place of the caller, and the failing call
     * returns null instead of throwing.
     */
    private RestErrorHandler restErrorHandler;

    /**
     * The converters are appended after the defaults that a new RestTemplate already holds.
     * RestTemplate tries converters in list order, so a default converter gets the first chance to
     * handle a type it supports.
     */
    public PairingRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v3/pair";
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * The replacement is used exactly as given and does not receive the converters added in the
     * constructor, so it needs its own JSON converter for these calls to decode responses.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Posts the request to rootUrl + "/rpp" and returns the decoded PairResponse. The result is
     * null when the response has no body or when restErrorHandler absorbed an exception.
     */
    public PairResponse requestPairingOneTimePassword(PairRequest request) {
        HttpHeaders headers = new HttpHeaders();
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        headers.setAccept(acceptableMediaTypes);
        // Only Accept is set here; the converter that writes the request body chooses the
        // Content-Type.
        HttpEntity<PairRequest> requestEntity = new HttpEntity<PairRequest>(request, headers);
        ResponseEntity<PairResponse> responseEntity = null;
        PairResponse result = null;
        try {
            // No URI variables are passed, so the concatenated path is used without template
            // expansion.
            responseEntity = restTemplate.exchange((rootUrl.concat("/rpp")), HttpMethod.POST, requestEntity, PairResponse.class);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                // With no handler, the exception is rethrown unchanged, so callers must catch
                // RestClientException for I/O failures and for error statuses that the template
                // reports.
                throw e;
            }
        }
        return result;
    }

    /**
     * Follows the same flow as requestPairingOneTimePassword, but posts to "/grsq" and decodes a
     * SecurityQuestionResponse.
     */
    public SecurityQuestionResponse getRandomSecurityQuestion(SecurityQuestionRequest request) {
        HttpHeaders headers = new HttpHeaders();
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        headers.setAccept(acceptableMediaTypes);
        HttpEntity<SecurityQuestionRequest> requestEntity = new HttpEntity<SecurityQuestionRequest>(request, headers);
        ResponseEntity<SecurityQuestionResponse> responseEntity = null;
        SecurityQuestionResponse result = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl.concat("/grsq")), HttpMethod.POST, requestEntity, SecurityQuestionResponse.class);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Follows the same flow, posting to "/cp" and decoding a PairResponse.
     */
    public PairResponse confirmPairing(PairRequest request) {
        HttpHeaders headers = new HttpHeaders();
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        headers.setAccept(acceptableMediaTypes);
        HttpEntity<PairRequest> requestEntity = new HttpEntity<PairRequest>(request, headers);
        ResponseEntity<PairResponse> responseEntity = null;
        PairResponse result = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl.concat("/cp")), HttpMethod.POST, requestEntity, PairResponse.class);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Follows the same flow, posting to "/i" and decoding a PairResponse; an absorbed exception
     * again yields null.
     */
    public PairResponse initPairing(PairRequest request) {
        HttpHeaders headers = new HttpHeaders();
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        headers.setAccept(acceptableMediaTypes);
        HttpEntity<PairRequest> requestEntity = new HttpEntity<PairRequest>(request, headers);
        ResponseEntity<PairResponse> responseEntity = null;
        PairResponse result = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl.concat("/i")), HttpMethod.POST, requestEntity, PairResponse.class);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

}
