/*
 * Declares the user registration calls as an AndroidAnnotations REST interface. There are two JSON
 * POSTs under one root URL with the same two converters. UserRegistrationRESTService_ repeats
 * these paths and the root literally, and UserRegistrationRESTServiceInfoFactory finds the methods
 * reflectively by name.
 */
package com.belranix.mobile.rs.api.v5;

import com.belranix.mobile.rs.api.user.v5.PolicyReferenceRequest;
import com.belranix.mobile.rs.api.user.v5.PolicyReferenceResponse;
import com.belranix.mobile.rs.api.user.v5.RegisterUserRequest;
import com.belranix.mobile.rs.api.user.v5.RegisterUserResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v5/urs",
      converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class})
public interface UserRegistrationRESTService {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    // Posts to rootUrl + "/cu" and expects a JSON reply.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/cu")
    RegisterUserResponse createUser(RegisterUserRequest request);

    // Posts to rootUrl + "/tcpp".
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/tcpp")
    PolicyReferenceResponse requestPolicy(PolicyReferenceRequest request);

}
