/*
 * Implements GatewayModeRESTService with a Spring RestTemplate built in the constructor.
 * getZnapInfo POSTs its request as the body to rootUrl + /zi with a JSON Accept header and returns
 * the response body. The path has no URI variables, so the exchange overload without a variable
 * map is used. A RestClientException goes to restErrorHandler when that field is set, and null is
 * then returned; otherwise the exception is rethrown.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.Collections;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class GatewayModeRESTService_
        implements GatewayModeRESTService {
    private RestTemplate restTemplate;
    /**
     * Checked only in the catch block of getZnapInfo; while it is null, failures propagate to the
     * caller.
     */
    private RestErrorHandler restErrorHandler;
    private String rootUrl;

    public GatewayModeRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v4/gw";
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * The replacement is used as is, without the two converters the constructor appends.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public GatewayModeZnapInfoResponse getZnapInfo(GatewayModeZnapInfoRequest rq) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<GatewayModeZnapInfoRequest> requestEntity = new HttpEntity<GatewayModeZnapInfoRequest>(rq, httpHeaders);
        // Null is returned both when the handler absorbs a failure and when the response has no
        // body.
        GatewayModeZnapInfoResponse result = null;
        try {
            ResponseEntity<GatewayModeZnapInfoResponse> responseEntity = restTemplate.exchange((rootUrl + "/zi"), HttpMethod.POST, requestEntity, GatewayModeZnapInfoResponse.class);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }
}
