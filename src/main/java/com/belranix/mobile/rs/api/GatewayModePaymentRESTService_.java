/*
 * Carries out the two gateway-mode payment calls over HTTP. Both methods attach a JSON Accept
 * header, wrap their argument as the POST body and send it through the template built in the
 * constructor, appending a fixed path to the gp root URL. Neither call has placeholders in its
 * path, so both use the exchange overload without a variables map. A RestClientException goes to
 * the error handler when one is present; otherwise it propagates to the caller.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.payment.GatewayModePaymentRequest;
import com.belranix.mobile.rs.api.payment.GatewayModePaymentResponse;
import com.belranix.mobile.rs.api.payment.GatewayModePaymentResultRequest;
import com.belranix.mobile.rs.api.payment.GatewayModePaymentResultResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.Collections;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class GatewayModePaymentRESTService_
        implements GatewayModePaymentRESTService
{
    /**
     * Shared by result and pay: when null, failures are rethrown; otherwise they are passed here,
     * and the method returns null.
     */
    private RestErrorHandler restErrorHandler;
    private RestTemplate restTemplate;
    private String rootUrl;

    public GatewayModePaymentRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v3/gp";
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        // Added after the JSON converter and after the defaults, so it is used only for types that
        // none of the earlier converters accepts.
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * A swapped-in template serves both result and pay from then on. It does not include the
     * converters the constructor added.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public GatewayModePaymentResultResponse result(GatewayModePaymentResultRequest gmprr) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        final HttpEntity<GatewayModePaymentResultRequest> httpEntity = new HttpEntity<GatewayModePaymentResultRequest>(gmprr, httpHeaders);
        GatewayModePaymentResultResponse result = null;
        try {
            // There are no template variables, so the path is appended as is: rootUrl + /result.
            // If the handler swallows an error, result stays null and is returned.
            result = restTemplate.exchange((rootUrl).concat("/result"), HttpMethod.POST, httpEntity, GatewayModePaymentResultResponse.class).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result;
    }

    @Override
    public GatewayModePaymentResponse pay(GatewayModePaymentRequest gmpr) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        final HttpEntity<GatewayModePaymentRequest> httpEntity = new HttpEntity<GatewayModePaymentRequest>(gmpr, httpHeaders);
        GatewayModePaymentResponse result = null;
        try {
            // A null GatewayModePaymentResponse can mean either an empty reply body or an error
            // the handler absorbed.
            result = restTemplate.exchange((rootUrl).concat("/pay"), HttpMethod.POST, httpEntity, GatewayModePaymentResponse.class).getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result;
    }
}
