/*
 * Implements CheckinRESTService with a RestTemplate that POSTs a check-in request as JSON to the
 * chkin root and decodes the reply into a CheckinResponse. The constructor fixes the root URL and
 * appends the JSON and custom string converters, and locationCheckin reuses that template on each
 * call.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.checkin.CheckinRequest;
import com.belranix.mobile.rs.api.checkin.CheckinResponse;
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

public final class CheckinRESTService_
        implements CheckinRESTService
{
    /**
     * Decides how locationCheckin handles failure: null means rethrow, and non-null means report
     * the exception and return null.
     */
    private RestErrorHandler restErrorHandler;
    private RestTemplate restTemplate;
    private String rootUrl;

    public CheckinRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/chkin";
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * The new template replaces the one built in the constructor, and the converters added there
     * go with it.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public CheckinResponse locationCheckin(String u, String d, CheckinRequest cr) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        final HttpEntity<CheckinRequest> httpEntity = new HttpEntity<CheckinRequest>(cr, httpHeaders);
        final HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        CheckinResponse result = null;
        try {
            // The URL expands to rootUrl + /{u}/lc;d={d}; for u = "7" and d = "k" that gives
            // /7/lc;d=k. getBody() may be null when the reply is empty.
            result = restTemplate.exchange((rootUrl).concat("/{u}/lc;d={d}"), HttpMethod.POST, httpEntity, CheckinResponse.class, urlVariables).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result;
    }
}
