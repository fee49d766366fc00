/*
 * Carries out the selectCoupon call over HTTP: it sets a JSON Accept header, sends the
 * SelectCouponRequest as the POST body and decodes the reply into a SelectCouponResponse. The
 * constructor fixes the root URL for this service and appends the JSON and custom string
 * converters to a new RestTemplate, which the call then uses.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.couponpos.SelectCouponRequest;
import com.belranix.mobile.rs.api.couponpos.SelectCouponResponse;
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

public final class CouponPosRESTService_
        implements CouponPosRESTService
{
    /**
     * With no handler, a RestClientException leaves selectCoupon unchanged. With one, the handler
     * receives the exception and selectCoupon returns null.
     */
    private RestErrorHandler restErrorHandler;
    private RestTemplate restTemplate;
    private String rootUrl;

    public CouponPosRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/cpp/mapi/v3/pos";
        // The Jackson converter comes before the custom string converter, so Jackson wins for any
        // type both can handle. Both still come after the template's default converters.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public SelectCouponResponse selectCoupon(String u, String d, SelectCouponRequest scr) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        final HttpEntity<SelectCouponRequest> httpEntity = new HttpEntity<SelectCouponRequest>(scr, httpHeaders);
        final HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        SelectCouponResponse result = null;
        try {
            // For u = "s9" and d = "q", this posts to rootUrl + /s9/sc;d=q. Spring expands the
            // placeholders from the map by their names.
            result = restTemplate.exchange((rootUrl).concat("/{u}/sc;d={d}"), HttpMethod.POST, httpEntity, SelectCouponResponse.class, urlVariables).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result;
    }
}
