/*
 * Posts schedule requests with a JSON Accept header and returns the decoded responses, filling the
 * {u} and {d} placeholders of each path from the call's arguments. The constructor sets up one
 * RestTemplate with extra converters and the root URL, and both calls share them. Each call builds
 * its own headers, entity and variable map. When restErrorHandler is set, a RestClientException
 * goes to it and the call returns null; otherwise the exception propagates to the caller.
 */
package com.belranix.mobile.rs.api;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.ArrayList;
import java.util.HashMap;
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

public final class ScheduleRESTService_ implements ScheduleRESTService {

    private org.springframework.web.client.RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    public ScheduleRESTService_() {
        restTemplate = new org.springframework.web.client.RestTemplate();
        // The extra converters go after the template's defaults, and since converters are
        // consulted in list order, the defaults are tried first.
        List<HttpMessageConverter<?>> converters =  restTemplate.getMessageConverters();
        converters.add(new MappingJackson2HttpMessageConverter());
        converters.add((new CustomStringHttpMessageConverter()));
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/sche";
    }

    @Override
    public org.springframework.web.client.RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public void setRestTemplate(org.springframework.web.client.RestTemplate restTemplate) {
        // The new template fully replaces the one from the constructor, so it lacks the added
        // converters unless they were configured on it.
        this.restTemplate = restTemplate;
    }

    @Override
    public com.belranix.mobile.rs.api.schedule.ListScheduledTransactionResponse listScheduledTransaction(String u, String d, com.belranix.mobile.rs.api.schedule.ListScheduledTransactionRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<?> requestEntity = new HttpEntity<Object>(request, httpHeaders);
        ResponseEntity<com.belranix.mobile.rs.api.schedule.ListScheduledTransactionResponse> responseEntity;
        // Placeholder names must match these map keys exactly; a placeholder with no key makes URL
        // expansion fail before any request is sent.
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("d", d);
        _urlVariables.put("u", u);
        try {
            // Example: u "42" and d "abc" expand to the root URL followed by /42/lst;d=abc, and
            // the values are URI-encoded during expansion.
            responseEntity = restTemplate.exchange((rootUrl + ("/{u}/lst;d={d}")), HttpMethod.POST, requestEntity, com.belranix.mobile.rs.api.schedule.ListScheduledTransactionResponse.class, _urlVariables);
            // This is null when the response has no body.
            return responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
            // Reached only when the handler has taken the exception, so null here means failure
            // rather than an empty result.
            return null;
        }
    }

    @Override
    public com.belranix.mobile.rs.api.schedule.GetScheduledTransactionDetailResponse getScheduledTransactionDetail(String u, String d, com.belranix.mobile.rs.api.schedule.GetScheduledTransactionDetailRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<?> requestEntity = new HttpEntity<Object>(request, httpHeaders);
        ResponseEntity<com.belranix.mobile.rs.api.schedule.GetScheduledTransactionDetailResponse> responseEntity;
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("d", d);
        _urlVariables.put("u", u);
        try {
            // Same flow as listScheduledTransaction, posting to the gstd path instead.
            responseEntity = restTemplate.exchange((rootUrl + ("/{u}/gstd;d={d}")), HttpMethod.POST, requestEntity, com.belranix.mobile.rs.api.schedule.GetScheduledTransactionDetailResponse.class, _urlVariables);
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
