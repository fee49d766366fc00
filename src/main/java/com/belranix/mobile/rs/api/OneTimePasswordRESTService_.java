/*
 * Performs the one-time password call over HTTP with Spring's RestTemplate. An instance
 * initializer builds the template and the root URL. The request method then builds headers, body
 * and URL variables and posts them through whichever template is current, so setRestTemplate
 * affects every later call.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse;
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

public final class OneTimePasswordRESTService_

        implements OneTimePasswordRESTService {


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
        // Runs for every instance before any constructor body, so each object gets its own
        // template with the default converters already in it.
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/otps";
        // These are appended after the defaults, so the converters already in the list are tried
        // first.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * A replacement template keeps none of the converters added above; it must carry its own.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }


    @Override
    public OneTimePasswordResponse requestOneTimePassword(String u, String d, OneTimePasswordRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<OneTimePasswordRequest> requestEntity_ = new HttpEntity<OneTimePasswordRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        // With u "abc" and d "dev1", the URL expands to rootUrl followed by /abc/otp;d=dev1.
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        try {
            ResponseEntity<OneTimePasswordResponse> responseEntity_ = restTemplate.exchange(rootUrl + "/{u}/otp;d={d}", HttpMethod.POST, requestEntity_, OneTimePasswordResponse.class, urlVariables);
            return responseEntity_.getBody();
        } catch (RestClientException e) {
            // If an error handler is present, it receives the exception and the method falls
            // through to return null; otherwise the exception propagates to the caller.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return null;
    }

}
