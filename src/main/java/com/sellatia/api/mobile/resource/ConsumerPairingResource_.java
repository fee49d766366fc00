/*
 * Implements ConsumerPairingResource over a RestTemplate built in the constructor: initPairing
 * posts to the pairings base URL and confirmPairing to its /confirm path. Each call sends the
 * request object as the body with an Accept: application/json header and returns the parsed
 * response body. When restErrorHandler is set, it receives any RestClientException and the call
 * returns null; otherwise the exception propagates.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingResponse;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingResponse;

import java.util.Collections;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class ConsumerPairingResource_
    implements ConsumerPairingResource
{
    private RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    public ConsumerPairingResource_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/sellatia/v1/consumers/pairings";
        // Added after the default converters; RestTemplate picks the first converter in list order
        // that supports the type.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }
    

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Posts to rootUrl itself, since the suffix is empty, and expands no URI variables.
     */
    @Override
    public ConsumerInitPairingResponse initPairing(ConsumerInitPairingRequest query) {
        ConsumerInitPairingResponse result = null;
        HttpHeaders headers;
        HttpEntity<? extends Object> request;
        headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        request = new HttpEntity<ConsumerInitPairingRequest>(query, headers);
        try {
            ResponseEntity<ConsumerInitPairingResponse> re = restTemplate.exchange(((rootUrl+"")), HttpMethod.POST, request, ConsumerInitPairingResponse.class);
            // Null when the response has no body.
            result = re.getBody();
        } catch (RestClientException e) {
            // A handled exception leaves result null, so callers must check for null.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw(e);
            }
        }
        return result;
    }

    /**
     * Same flow as initPairing, posting to rootUrl + "/confirm" and returning the confirmation
     * body or null.
     */
    @Override
    public ConsumerConfirmPairingResponse confirmPairing(ConsumerConfirmPairingRequest query) {
        ConsumerConfirmPairingResponse result = null;
        HttpHeaders headers;
        HttpEntity<? extends Object> request;
        headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        request = new HttpEntity<ConsumerConfirmPairingRequest>(query, headers);
        try {
            ResponseEntity<ConsumerConfirmPairingResponse> re = restTemplate.exchange(((rootUrl+"/confirm")), HttpMethod.POST, request, ConsumerConfirmPairingResponse.class);
            result = re.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw(e);
            }
        }
        return result;
    }
}
