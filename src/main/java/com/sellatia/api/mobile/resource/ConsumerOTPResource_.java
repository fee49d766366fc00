/*
 * Implements ConsumerOTPResource by posting JSON requests over a RestTemplate built in the
 * constructor: sendOTP to the base URL and verifyOTP to its /verify path. Both methods set an
 * Accept: application/json header, send the request object as the body and return the parsed
 * response body. A RestClientException goes to restErrorHandler when that field is set, and the
 * call then returns null; otherwise the exception reaches the caller.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.otp.GetOneTimePasswordRequest;
import com.sellatia.api.mobile.model.otp.GetOneTimePasswordResponse;
import com.sellatia.api.mobile.model.otp.VerifyOneTimePasswordRequest;
import com.sellatia.api.mobile.model.otp.VerifyOneTimePasswordResponse;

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

public final class ConsumerOTPResource_
    implements ConsumerOTPResource
{
    private RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    public ConsumerOTPResource_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/sellatia/v1/consumers/otp";
        // Appended after the RestTemplate's default converters, so the defaults are tried first
        // for any type they can handle.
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
     * Posts to rootUrl unchanged, since the path suffix is empty. There are no URI variables, so
     * the URL is used as given.
     */
    @Override
    public GetOneTimePasswordResponse sendOTP(GetOneTimePasswordRequest query) {
        GetOneTimePasswordResponse result = null;
        HttpHeaders headers;
        HttpEntity<? extends Object> request;
        headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        request = new HttpEntity<GetOneTimePasswordRequest>(query, headers);
        try {
            ResponseEntity<GetOneTimePasswordResponse> re = restTemplate.exchange(((rootUrl+"")), HttpMethod.POST, request, GetOneTimePasswordResponse.class);
            // Null if the server returns an empty body.
            result = re.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw(e);
            }
        }
        return result;
    }

    /**
     * Same flow as sendOTP, posting to rootUrl + "/verify". Returns null only on an empty body or
     * a handled error.
     */
    @Override
    public VerifyOneTimePasswordResponse verifyOTP(VerifyOneTimePasswordRequest query) {
        VerifyOneTimePasswordResponse result = null;
        HttpHeaders headers;
        HttpEntity<? extends Object> request;
        headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        request = new HttpEntity<VerifyOneTimePasswordRequest>(query, headers);
        try {
            ResponseEntity<VerifyOneTimePasswordResponse> re = restTemplate.exchange(((rootUrl+"/verify")), HttpMethod.POST, request, VerifyOneTimePasswordResponse.class);
            result = re.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw(e);
            }
        }
        return result;
    }
}
