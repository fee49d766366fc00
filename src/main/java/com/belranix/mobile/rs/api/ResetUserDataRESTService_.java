/*
 * Sends the three one-time-password calls as HTTP POSTs with a JSON Accept header to fixed paths
 * under rootUrl and returns the decoded OneTimePasswordResponse. The constructor builds the
 * RestTemplate and its converters once. Each call then builds its own headers and entity, so the
 * calls share only the template and rootUrl. When restErrorHandler is set, failures from the
 * template go to it and the call returns null; otherwise the RestClientException reaches the
 * caller.
 */
package com.belranix.mobile.rs.api;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;

public final class ResetUserDataRESTService_ implements ResetUserDataRESTService {

    private org.springframework.web.client.RestTemplate restTemplate;
    private String rootUrl;
    /**
     * Decides the failure path of every call: when null, exceptions propagate; when set, they are
     * reported to it and not rethrown.
     */
    private RestErrorHandler restErrorHandler;

    public ResetUserDataRESTService_() {
        restTemplate = new org.springframework.web.client.RestTemplate();
        // Adding to the list the template returns puts these converters after its default ones,
        // and converters are tried in list order, so the defaults get the first chance at reading
        // and writing.
        List<HttpMessageConverter<?>> converters =  restTemplate.getMessageConverters();
        converters.add(new MappingJackson2HttpMessageConverter());
        converters.add((new CustomStringHttpMessageConverter()));
        rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v3/ruds";
    }

    @Override
    public org.springframework.web.client.RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public void setRestTemplate(org.springframework.web.client.RestTemplate restTemplate) {
        // A replacement template is used as it is and does not get the Jackson and custom string
        // converters that the constructor adds.
        this.restTemplate = restTemplate;
    }

    @Override
    public com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse verifyOtp(com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        // No Content-Type is set, so the body format comes from the first converter that can write
        // a OneTimePasswordRequest.
        HttpEntity<?> requestEntity = new HttpEntity<Object>(request, httpHeaders);
        ResponseEntity<com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse> responseEntity;
        try {
            // The path has no placeholders, so the URL is rootUrl followed by /votp with nothing
            // to expand.
            responseEntity = restTemplate.exchange((rootUrl + ("/votp")), HttpMethod.POST, requestEntity, com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse.class);
            // This is null when the response carries no body.
            return responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
            // Reached only after the handler has been notified, so the caller must treat null as a
            // failed call.
            return null;
        }
    }

    @Override
    public com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse getOtp(com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<?> requestEntity = new HttpEntity<Object>(request, httpHeaders);
        ResponseEntity<com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse> responseEntity;
        try {
            // Same flow as verifyOtp, differing only in the /rotp path.
            responseEntity = restTemplate.exchange((rootUrl + ("/rotp")), HttpMethod.POST, requestEntity, com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse.class);
            return responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
            return null;
        }
    }

    @Override
    public com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse resetPassword(com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<?> requestEntity = new HttpEntity<Object>(request, httpHeaders);
        ResponseEntity<com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse> responseEntity;
        try {
            // Same flow as verifyOtp, posting to /rp.
            responseEntity = restTemplate.exchange((rootUrl + ("/rp")), HttpMethod.POST, requestEntity, com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse.class);
            return responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
            return null;
        }
    }
}
