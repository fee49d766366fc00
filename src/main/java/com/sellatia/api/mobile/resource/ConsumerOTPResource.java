/*
 * Declares the one-time-password client for the consumer API. sendOTP posts to the root URL and
 * verifyOTP posts to /verify; both accept JSON and convert bodies with Jackson plus the custom
 * string converter.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.otp.GetOneTimePasswordRequest;
import com.sellatia.api.mobile.model.otp.GetOneTimePasswordResponse;
import com.sellatia.api.mobile.model.otp.VerifyOneTimePasswordRequest;
import com.sellatia.api.mobile.model.otp.VerifyOneTimePasswordResponse;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://192.168.2.31:9080/sellatia/v1/consumers/otp", converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class})
@Accept("application/json")
public interface ConsumerOTPResource {

    RestTemplate getRestTemplate();
    
    void setRestTemplate(RestTemplate restTemplate);

    // An empty path posts to rootUrl itself. The implementing class repeats this URL and the
    // converters as literals, so edits here must be mirrored there.
    @Post("")
    public GetOneTimePasswordResponse sendOTP(GetOneTimePasswordRequest request);

    @Post("/verify")
    public VerifyOneTimePasswordResponse verifyOTP(VerifyOneTimePasswordRequest request);

}
