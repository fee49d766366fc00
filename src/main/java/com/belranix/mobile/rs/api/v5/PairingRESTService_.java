/*
 * Client for the four pairing POST endpoints, implementing PairingRESTService. All four calls
 * share one RestTemplate, a fixed root URL and an optional error handler. Each call wraps its
 * request object as the body of an HttpEntity whose Accept header asks for JSON. It then posts to
 * the root URL plus a fixed path and returns the deserialized body. No URI template variables are
 * used, so the target URL depends only on rootUrl and the path. The root URL and the two extra
 * message converters are set up once in the constructor, so they apply to the template created
 * here.
 */
package com.belranix.mobile.rs.api.v5;

import com.belranix.mobile.rs.api.pairing.v5.ConfirmPairingRequest;
import com.belranix.mobile.rs.api.pairing.v5.ConfirmPairingResponse;
import com.belranix.mobile.rs.api.pairing.v5.GetSecurityQuestionRequest;
import com.belranix.mobile.rs.api.pairing.v5.GetSecurityQuestionResponse;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingRequest;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingResponse;
import com.belranix.mobile.rs.api.pairing.v5.RequestOTPRequest;
import com.belranix.mobile.rs.api.pairing.v5.RequestOTPResponse;

public final class PairingRESTService_
        implements PairingRESTService
{
    private org.springframework.web.client.RestTemplate restTemplate;

    {
        // This must run before the constructor body, which adds converters to this template;
        // otherwise those calls would dereference null.
        restTemplate = new org.springframework.web.client.RestTemplate();
    }

    private String rootUrl;
    /**
     * With no handler, each call rethrows RestClientException. With a handler, the handler is
     * notified and the call returns null, so callers must expect null then.
     */
    private org.androidannotations.api.rest.RestErrorHandler restErrorHandler;

    public PairingRESTService_() {
        rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v5/pair";
        // The two converters are appended after the template's defaults. RestTemplate picks the
        // first converter that accepts the body or response type, so earlier ones win for types
        // they both support.
        restTemplate.getMessageConverters().add(new org.springframework.http.converter.json.MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new com.belranix.znap.delib.v4.CustomStringHttpMessageConverter());
    }

    public org.springframework.web.client.RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * The new template replaces the one configured in the constructor, so the JSON and custom
     * string converters added there are not carried over.
     */
    public void setRestTemplate(org.springframework.web.client.RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public RequestOTPResponse requestOneTimePassword(RequestOTPRequest request) {
        org.springframework.http.HttpHeaders httpHeaders_ = new org.springframework.http.HttpHeaders();
        java.util.List<org.springframework.http.MediaType> mediaTypeList_ = new java.util.ArrayList<org.springframework.http.MediaType>();
        mediaTypeList_ .add(org.springframework.http.MediaType.parseMediaType("application/json"));
        httpHeaders_ .setAccept(mediaTypeList_);
        // The request object becomes the body, and a converter chosen by the template serializes
        // it. The headers only set Accept, so the content type comes from the converter.
        org.springframework.http.HttpEntity<RequestOTPRequest> httpEntity_ = new org.springframework.http.HttpEntity<RequestOTPRequest>(request, httpHeaders_);
        org.springframework.http.ResponseEntity<RequestOTPResponse> responseEntity_;
        try {
            // The plain string URL has no variables to expand. The result is simply rootUrl +
            // "/rpp".
            responseEntity_  = getRestTemplate().exchange(rootUrl+"/rpp", org.springframework.http.HttpMethod.POST,httpEntity_, RequestOTPResponse.class);
            // getBody() can be null if the response has no body, so a null return does not always
            // mean the error handler ran.
            return responseEntity_.getBody();
        } catch (final org.springframework.web.client.RestClientException e) {
            if (restErrorHandler == null) {
                // Rethrown unchanged, so the caller sees the original exception type and message.
                throw e;
            } else {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            }
        }
    }

    @Override
    public ConfirmPairingResponse confirmPairing(ConfirmPairingRequest request) {
        org.springframework.http.HttpHeaders httpHeaders_ = new org.springframework.http.HttpHeaders();
        java.util.List<org.springframework.http.MediaType> mediaTypeList_ = new java.util.ArrayList<org.springframework.http.MediaType>();
        mediaTypeList_ .add(org.springframework.http.MediaType.parseMediaType("application/json"));
        httpHeaders_ .setAccept(mediaTypeList_);
        org.springframework.http.HttpEntity<ConfirmPairingRequest> httpEntity_ = new org.springframework.http.HttpEntity<ConfirmPairingRequest>(request, httpHeaders_);
        org.springframework.http.ResponseEntity<ConfirmPairingResponse> responseEntity_;
        try {
            // Same flow as requestOneTimePassword; only the path "/cp" and the request and
            // response types differ.
            responseEntity_  = getRestTemplate().exchange(rootUrl+"/cp", org.springframework.http.HttpMethod.POST,httpEntity_, ConfirmPairingResponse.class);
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
    public GetSecurityQuestionResponse getSecurityQuestion(GetSecurityQuestionRequest request) {
        org.springframework.http.HttpHeaders httpHeaders_ = new org.springframework.http.HttpHeaders();
        java.util.List<org.springframework.http.MediaType> mediaTypeList_ = new java.util.ArrayList<org.springframework.http.MediaType>();
        mediaTypeList_ .add(org.springframework.http.MediaType.parseMediaType("application/json"));
        httpHeaders_ .setAccept(mediaTypeList_);
        org.springframework.http.HttpEntity<GetSecurityQuestionRequest> httpEntity_ = new org.springframework.http.HttpEntity<GetSecurityQuestionRequest>(request, httpHeaders_);
        org.springframework.http.ResponseEntity<GetSecurityQuestionResponse> responseEntity_;
        try {
            // Posts to rootUrl + "/gsq" and maps the JSON reply to GetSecurityQuestionResponse.
            responseEntity_  = getRestTemplate().exchange(rootUrl+"/gsq", org.springframework.http.HttpMethod.POST,httpEntity_, GetSecurityQuestionResponse.class);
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
    public InitPairingResponse initPair(InitPairingRequest request) {
        org.springframework.http.HttpHeaders httpHeaders_ = new org.springframework.http.HttpHeaders();
        java.util.List<org.springframework.http.MediaType> mediaTypeList_ = new java.util.ArrayList<org.springframework.http.MediaType>();
        mediaTypeList_ .add(org.springframework.http.MediaType.parseMediaType("application/json"));
        httpHeaders_ .setAccept(mediaTypeList_);
        org.springframework.http.HttpEntity<InitPairingRequest> httpEntity_ = new org.springframework.http.HttpEntity<InitPairingRequest>(request, httpHeaders_);
        org.springframework.http.ResponseEntity<InitPairingResponse> responseEntity_;
        try {
            // Posts to rootUrl + "/i". Error handling is the same as in the other three calls.
            responseEntity_  = getRestTemplate().exchange(rootUrl+"/i", org.springframework.http.HttpMethod.POST,httpEntity_, InitPairingResponse.class);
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
}
