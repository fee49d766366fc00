/*
 * Sends billing schedule requests to three endpoints under one root URL and returns the parsed
 * JSON reply. Each method sets a JSON Accept header, wraps its request object as the POST body,
 * fills the path variables u and d from its arguments and runs the exchange through the shared
 * RestTemplate. The constructor sets up the template and root URL once, and every call reuses
 * them. setRestTemplate swaps the template for later calls. A client error either propagates or,
 * when an error handler is present, goes to it and the method returns null.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.bill.BillingRequest;
import com.belranix.mobile.rs.api.bill.BillingResponse;
import com.belranix.mobile.rs.api.bill.BillingScheduleRequest;
import com.belranix.mobile.rs.api.bill.BillingScheduleResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.Collections;
import java.util.HashMap;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class BillingRESTService_
        implements BillingRESTService
{
    /**
     * When null, a RestClientException from any call is rethrown to the caller. When set, it
     * receives the exception instead, and the calling method returns the null it started with.
     */
    private RestErrorHandler restErrorHandler;
    private RestTemplate restTemplate;
    private String rootUrl;

    public BillingRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/bs";
        // add appends, so these two converters sit after the ones the default RestTemplate
        // constructor registers. RestTemplate uses the first converter that can handle a type, so
        // the default converters get the first chance.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * A replacement template keeps none of the converters added in the constructor, so it must
     * bring its own JSON converter to read the responses. Passing null makes every later call fail
     * with a NullPointerException.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public BillingResponse removeSchedule(String u, String d, BillingRequest req) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        final HttpEntity<BillingRequest> httpEntity = new HttpEntity<BillingRequest>(req, httpHeaders);
        final HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        // Variables are matched by name, not by insertion order. With u = "a1" and d = "x", the
        // path becomes /a1/r;d=x, where d travels as a matrix parameter on the r segment.
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        BillingResponse result = null;
        try {
            // getBody() is null when the reply has no body, so callers must handle a null result
            // even when no exception occurred.
            result = restTemplate.exchange((rootUrl).concat("/{u}/r;d={d}"), HttpMethod.POST, httpEntity, BillingResponse.class, urlVariables).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result;
    }

    @Override
    public BillingResponse scheduleBill(String u, String d, BillingRequest req) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        final HttpEntity<BillingRequest> httpEntity = new HttpEntity<BillingRequest>(req, httpHeaders);
        final HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        BillingResponse result = null;
        try {
            result = restTemplate.exchange((rootUrl).concat("/{u}/s;d={d}"), HttpMethod.POST, httpEntity, BillingResponse.class, urlVariables).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result;
    }

    @Override
    public BillingScheduleResponse getSchedules(String u, String d, BillingScheduleRequest req) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        final HttpEntity<BillingScheduleRequest> httpEntity = new HttpEntity<BillingScheduleRequest>(req, httpHeaders);
        final HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        BillingScheduleResponse result = null;
        try {
            // The reply is decoded as BillingScheduleResponse, while the r and s calls both decode
            // into BillingResponse.
            result = restTemplate.exchange((rootUrl).concat("/{u}/sl;d={d}"), HttpMethod.POST, httpEntity, BillingScheduleResponse.class, urlVariables).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result;
    }
}
