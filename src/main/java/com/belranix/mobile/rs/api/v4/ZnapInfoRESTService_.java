/*
 * Client for the znap info and abort POST endpoints, implementing ZnapInfoRESTService. Both calls
 * share one RestTemplate, a fixed root URL and an optional error handler. Each call wraps its
 * request in an HttpEntity with a JSON Accept header and fills the {u} and {d} URI template
 * variables from its string arguments. It then posts through getRestTemplate() and returns the
 * deserialized response body. The root URL and message converters are set once in the constructor.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.payment.ZnapAbortRequest;
import com.belranix.mobile.rs.api.payment.ZnapAbortResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;

public final class ZnapInfoRESTService_
        implements ZnapInfoRESTService
{
    private org.springframework.web.client.RestTemplate restTemplate;

    {
        // The instance initializer runs before the constructor body, so restTemplate already
        // exists when the constructor adds converters to it. Without this, those calls would hit
        // null.
        restTemplate = new org.springframework.web.client.RestTemplate();
    }

    private String rootUrl;
    /**
     * Decides failure behaviour in both calls. When it is null, a RestClientException propagates
     * to the caller. Otherwise the handler receives the exception and the call returns null.
     */
    private org.androidannotations.api.rest.RestErrorHandler restErrorHandler;

    public ZnapInfoRESTService_() {
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v4/zis";
        // Converters are appended after the ones the default RestTemplate already holds.
        // RestTemplate uses the first converter that can read or write a type, so the earlier ones
        // take precedence for types they support.
        restTemplate.getMessageConverters().add(new org.springframework.http.converter.json.MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new com.belranix.znap.delib.v4.CustomStringHttpMessageConverter());
    }

    public org.springframework.web.client.RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * The converters added in the constructor belong to the old template. A replacement template
     * must be configured with its own converters by the caller.
     */
    public void setRestTemplate(org.springframework.web.client.RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public ZnapInfoResponse getZnapInfo(String u, String d, ZnapInfoRequest zr) {
        org.springframework.http.HttpHeaders httpHeaders_ = new org.springframework.http.HttpHeaders();
        java.util.List<org.springframework.http.MediaType> mediaTypeList_ = new java.util.ArrayList<org.springframework.http.MediaType>();
        mediaTypeList_ .add(org.springframework.http.MediaType.parseMediaType("application/json"));
        httpHeaders_ .setAccept(mediaTypeList_);
        org.springframework.http.HttpEntity<ZnapInfoRequest> httpEntity_ = new org.springframework.http.HttpEntity<ZnapInfoRequest>(zr, httpHeaders_);
        java.util.Map<String,Object> urlVariables_ = new java.util.HashMap<String,Object>();
        // Keys must match the placeholder names in the path. For example, u = "u7" and d = "d3"
        // expand to rootUrl + "/u7/zi;d=d3", where d travels as a matrix parameter on the path
        // segment. Insertion order does not matter because lookup is by name.
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        org.springframework.http.ResponseEntity<ZnapInfoResponse> responseEntity_;
        try {
            responseEntity_  = getRestTemplate().exchange(rootUrl+"/{u}/zi;d={d}", org.springframework.http.HttpMethod.POST,httpEntity_, ZnapInfoResponse.class, urlVariables_);
            // getBody() yields null if the server sent no body.
            return responseEntity_.getBody();
        } catch (final org.springframework.web.client.RestClientException e) {
            // Covers transport errors and error statuses that the template turns into
            // RestClientException.
            if (restErrorHandler == null) {
                throw e;
            } else {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            }
        }
    }

    @Override
    public ZnapAbortResponse znapAbort(String u, String d, ZnapAbortRequest zr) {
        org.springframework.http.HttpHeaders httpHeaders_ = new org.springframework.http.HttpHeaders();
        java.util.List<org.springframework.http.MediaType> mediaTypeList_ = new java.util.ArrayList<org.springframework.http.MediaType>();
        mediaTypeList_ .add(org.springframework.http.MediaType.parseMediaType("application/json"));
        httpHeaders_ .setAccept(mediaTypeList_);
        org.springframework.http.HttpEntity<ZnapAbortRequest> httpEntity_ = new org.springframework.http.HttpEntity<ZnapAbortRequest>(zr, httpHeaders_);
        java.util.Map<String,Object> urlVariables_ = new java.util.HashMap<String,Object>();
        urlVariables_.put("d", d);
        urlVariables_.put("u", u);
        org.springframework.http.ResponseEntity<ZnapAbortResponse> responseEntity_;
        try {
            // Same expansion as getZnapInfo, only the segment differs: u = "u7", d = "d3" gives
            // rootUrl + "/u7/za;d=d3".
            responseEntity_  = getRestTemplate().exchange(rootUrl+"/{u}/za;d={d}", org.springframework.http.HttpMethod.POST,httpEntity_, ZnapAbortResponse.class, urlVariables_);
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
