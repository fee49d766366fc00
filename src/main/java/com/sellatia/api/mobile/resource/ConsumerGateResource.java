/*
 * Declares the consumer gate endpoints for passcodes and passwords as an AndroidAnnotations REST
 * interface. The class-level annotation names the JSON and string converters and the root URL, and
 * each method's @Post path is appended to that root. A parameter named like a path placeholder
 * fills it, and the remaining request object is sent as the POST body. Callers read back either a
 * MobileResponse or a ConsumerGateTokenResponse.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.gate.ConsumerChangePasscodeRequest;
import com.sellatia.api.mobile.model.gate.ConsumerChangePasswordRequest;
import com.sellatia.api.mobile.model.gate.ConsumerGateTokenResponse;
import com.sellatia.api.mobile.model.gate.ConsumerResetPasscodeRequest;
import com.sellatia.api.mobile.model.gate.ConsumerResetPasswordRequest;
import com.sellatia.api.mobile.model.gate.ConsumerValidatePasscodeRequest;
import com.sellatia.api.mobile.model.gate.ConsumerValidatePasswordRequest;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * The root URL ends at /consumers, so paths under /paired include that segment themselves, unlike
 * the basket client, whose root already ends in /paired.
 */
@Rest(converters = {
        MappingJackson2HttpMessageConverter.class, 
        CustomStringHttpMessageConverter.class
        }, rootUrl = "http://192.168.2.31:9080/sellatia/v1/consumers")
@Accept("application/json")
public interface ConsumerGateResource {

    @Post("/paired/{u}/passcodes/set")
    public MobileResponse setPasscode(String u, 
                ConsumerChangePasscodeRequest changePasscodeRequest);
    
    @Post("/paired/{u}/passcodes/reset")
    public MobileResponse resetPasscode(String u, 
                ConsumerResetPasscodeRequest resetPasscodeRequest);

    @Post("/paired/{u}/passwords/change")  
    public MobileResponse changePassword(String u, 
                ConsumerChangePasswordRequest changePasswordRequest);
    
    // The only method without u: its path sits outside /paired, so only the request body is sent.
    @Post("/passwords/reset")  
    public MobileResponse resetPassword(
                ConsumerResetPasswordRequest resetPasswordRequest);
    
    // Returns a token response rather than the plain MobileResponse; validatePassword below does
    // the same.
    @Accept("application/json")
    @Post("/paired/{u}/passcodes/validate")  
    public ConsumerGateTokenResponse validatePasscode(String u, 
                ConsumerValidatePasscodeRequest validatePasscodeRequest);
    
    @Accept("application/json")
    @Post("/paired/{u}/passwords/validate")  
    public ConsumerGateTokenResponse validatePassword(String u, 
                ConsumerValidatePasswordRequest validatePasswordRequest);
    
    // Exposes the template so callers can swap it, which changes every later call through this
    // interface.
    public RestTemplate getRestTemplate();

    public void setRestTemplate(RestTemplate restTemplate);
}
