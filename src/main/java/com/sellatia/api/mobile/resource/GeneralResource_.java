/*
 * Implements GeneralResource with Spring's RestTemplate for two GET calls whose target address is
 * taken whole from the caller's url argument. Each call sets an Accept header for
 * application/json, fills the single {url} placeholder from a variables map, lets exchange send
 * the request and decode the reply into the call's response class, and returns the body. A
 * RestClientException is passed to restErrorHandler with a null result when a handler is set and
 * rethrown otherwise; both calls share the restTemplate field.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.payment.GetPaymentResultResponse;
import com.sellatia.api.mobile.model.polling.PollTaskStatusResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class GeneralResource_
    implements GeneralResource
{

    /**
     * Read on every call, so a template installed by setRestTemplate applies from the next request
     * on; the constructor's converters stay with the original instance.
     */
    private RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    /**
     * Appends the Jackson JSON converter and CustomStringHttpMessageConverter after the new
     * template's defaults; RestTemplate consults converters in list order.
     */
    public GeneralResource_() {
        this.restTemplate = new RestTemplate();
        this.rootUrl = "";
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

    @Override
    public PollTaskStatusResponse getPollTaskStatus(String url) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);

        Map<String, Object> urlVariables = new HashMap<String, Object>();
        // Key "url" must equal the {url} placeholder; the caller's string is substituted there as
        // a template variable rather than concatenated as raw text.
        urlVariables.put("url", url);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("{url}");

        PollTaskStatusResponse responseBody;
        try {
            // Any transport failure or, with the default response error handler, any 4xx or 5xx
            // status surfaces here as a RestClientException subclass.
            ResponseEntity<PollTaskStatusResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.GET, requestEntity, PollTaskStatusResponse.class, urlVariables);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                // The handler consumes the failure and the call returns null, so callers must
                // handle a null status.
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Same request as getPollTaskStatus except that the reply is decoded into
     * GetPaymentResultResponse.
     */
    @Override
    public GetPaymentResultResponse getPaymentResult(String url) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);

        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("url", url);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("{url}");

        GetPaymentResultResponse responseBody;
        try {
            ResponseEntity<GetPaymentResultResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.GET, requestEntity, GetPaymentResultResponse.class, urlVariables);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }


}
