package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataResponse;
import com.belranix.mobile.rs.api.user.RegisterUserRequest;
import com.belranix.mobile.rs.api.user.RegisterUserResponse;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v3/urs", converters = { MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class })
public interface UserRegistrationRESTService {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    /** 
     * This operation initializes a user registration.
     * @param __body RegisterUserRequest
     * @return RegisterUserResponse Response entity
     */
    @Accept("application/json")
    @Post("/i")
    RegisterUserResponse init(RegisterUserRequest __body);

    /** 
     * This operation creates a user.
     * @param __body RegisterUserRequest
     * @return RegisterUserResponse Response entity
     */
    @Accept("application/json")
    @Post("/cu")
    RegisterUserResponse createUser(RegisterUserRequest __body);

    /** 
     * This operation adds a security question and answer to the user's account.
     * @param __body SecurityQuestionRequest
     * @return RegisterUserResponse Response entity
     */
    @Accept("application/json")
    @Post("/asq")
    RegisterUserResponse addSecurityChallenge(SecurityQuestionRequest __body);

    /** 
     * This operation retrieves listing of countries.
     * @param __body StaticDataRequest
     * @return StaticDataResponse Response entity
     */
    @Accept("application/json")
    @Post("/lcnty")
    @Deprecated
    StaticDataResponse listCountries(StaticDataRequest __body);

    /** 
     * This operation list all SecurityQuestion.
     * @param __body SecurityQuestionRequest
     * @return SecurityQuestionResponse Response entity
     */
    @Accept("application/json")
    @Post("/lsq")
    @Deprecated
    SecurityQuestionResponse listSecurityChallenge(SecurityQuestionRequest __body);
}
