/*
 * Client for the create-user and policy POST endpoints, implementing UserRegistrationRESTService.
 * Both calls share one RestTemplate, a fixed root URL and an optional error handler. Each call
 * sends its request as the body of an HttpEntity with a JSON Accept header to the root URL plus a
 * fixed path, and returns the deserialized response body. The converters are added to the template
 * in the constructor.
 */
package com.belranix.mobile.rs.api.v5;

import com.belranix.mobile.rs.api.user.v5.PolicyReferenceRequest;
import com.belranix.mobile.rs.api.user.v5.PolicyReferenceResponse;
import com.belranix.mobile.rs.api.user.v5.RegisterUserRequest;
import com.belranix.mobile.rs.api.user.v5.RegisterUserResponse;

public final class UserRegistrationRESTService_
        implements UserRegistrationRESTService
{
    private org.springframework.web.client.RestTemplate restTemplate;

    {
        // Runs before the constructor body, which needs the template to exist so it can add
        // converters.
        restTemplate = new org.springframework.web.client.RestTemplate();
    }

    private String rootUrl;
    /**
     * A null handler means failures propagate as RestClientException. A set handler receives the
     * exception and the call returns null instead.
     */
    private org.androidannotations.api.rest.RestErrorHandler restErrorHandler;

    public UserRegistrationRESTService_() {
        rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v5/urs";
        restTemplate.getMessageConverters().add(new org.springframework.http.converter.json.MappingJackson2HttpMessageConverter());
        // Appended after the default converters. The first converter able to handle a type is the
        // one RestTemplate uses.
        restTemplate.getMessageConverters().add(new com.belranix.znap.delib.v4.CustomStringHttpMessageConverter());
    }

    public org.springframework.web.client.RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public void setRestTemplate(org.springframework.web.client.RestTemplate restTemplate) {
        // A replacement template does not get the converters added in the constructor.
        this.restTemplate = restTemplate;
    }

    @Override
    public RegisterUserResponse createUser(RegisterUserRequest request) {
        org.springframework.http.HttpHeaders httpHeaders_ = new org.springframework.http.HttpHeaders();
        java.util.List<org.springframework.http.MediaType> mediaTypeList_ = new java.util.ArrayList<org.springframework.http.MediaType>();
        mediaTypeList_ .add(org.springframework.http.MediaType.parseMediaType("application/json"));
        httpHeaders_ .setAccept(mediaTypeList_);
        org.springframework.http.HttpEntity<RegisterUserRequest> httpEntity_ = new org.springframework.http.HttpEntity<RegisterUserRequest>(request, httpHeaders_);
        org.springframework.http.ResponseEntity<RegisterUserResponse> responseEntity_;
        try {
            // No URI variables are used: the URL is always rootUrl + "/cu".
            responseEntity_  = getRestTemplate().exchange(rootUrl+"/cu",
                    org.springframework.http.HttpMethod.POST,httpEntity_, RegisterUserResponse.class);
            // The body may be null when the server returns none.
            return responseEntity_.getBody();
        } catch (final org.springframework.web.client.RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            } else {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            }
        }
    }

    @Override
    public PolicyReferenceResponse requestPolicy(PolicyReferenceRequest request) {
        org.springframework.http.HttpHeaders httpHeaders_ = new org.springframework.http.HttpHeaders();
        java.util.List<org.springframework.http.MediaType> mediaTypeList_ = new java.util.ArrayList<org.springframework.http.MediaType>();
        mediaTypeList_ .add(org.springframework.http.MediaType.parseMediaType("application/json"));
        httpHeaders_ .setAccept(mediaTypeList_);
        org.springframework.http.HttpEntity<PolicyReferenceRequest> httpEntity_ = new org.springframework.http.HttpEntity<PolicyReferenceRequest>(request, httpHeaders_);
        org.springframework.http.ResponseEntity<PolicyReferenceResponse> responseEntity_;
        try {
            // Same flow as createUser, posting to rootUrl + "/tcpp" and reading
            // PolicyReferenceResponse.
            responseEntity_  = getRestTemplate().exchange(rootUrl+"/tcpp",
                    org.springframework.http.HttpMethod.POST,httpEntity_, PolicyReferenceResponse.class);
            return responseEntity_.getBody();
        } catch (final org.springframework.web.client.RestClientException e) {
            // Without a handler, the exception reaches the caller unchanged.
            if (restErrorHandler == null) {
                throw e;
            } else {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            }
        }
    }
}
