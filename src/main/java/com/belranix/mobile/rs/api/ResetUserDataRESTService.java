/*
 * Declares three JSON POST endpoints, getOtp, verifyOtp and resetPassword, under one root URL. All
 * three take a OneTimePasswordRequest and return a OneTimePasswordResponse.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Uses the same two converters as the other services in this package but a different root path.
 */
@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v3/ruds", converters = { MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class})
public interface ResetUserDataRESTService {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    // This path has no {u} or {d} placeholders, so the request body is the only input the call
    // sends.
    @Post("/rotp")
    @Accept("application/json")
    OneTimePasswordResponse getOtp(OneTimePasswordRequest request);

    // Uses the same request and response types as getOtp and differs only in the "/votp" path.
    @Post("/votp")
    @Accept("application/json")
    OneTimePasswordResponse verifyOtp(OneTimePasswordRequest request);

    // Posts to "/rp" and still returns a OneTimePasswordResponse, the same response type as the
    // two one-time-password calls.
    @Post("/rp")
    @Accept("application/json")
    OneTimePasswordResponse resetPassword(OneTimePasswordRequest request);

}
