/*
 * Declares the pairing calls that take no user or device path values. They cover fetching a random
 * security question, requesting a pairing one-time password, and two deprecated steps to start and
 * confirm pairing. Each call sends only its request body and expects a JSON reply.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.api.pairing.PairResponse;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * This root sits under oapi rather than the mapi roots used by the paired and one-time password
 * services.
 */
@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v3/pair",
        converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class}
)
public interface PairingRESTService {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    /**
     * Initiates the pairing
     */
    @Deprecated
    @Post("/i")
    @Accept("application/json")
    PairResponse initPairing(PairRequest request);

    /**
     * returns a random security question
     */
    @Post("/grsq") //get random security question
    @Accept("application/json")
    SecurityQuestionResponse getRandomSecurityQuestion(SecurityQuestionRequest request);

    /**
     * requests a one-time password for pairing
     */
    @Post("/rpp")
    @Accept("application/json")
    PairResponse requestPairingOneTimePassword(PairRequest request);

    /**
     * Confirms the pairing
     */
    @Deprecated
    @Post("/cp")
    @Accept("application/json")
    PairResponse confirmPairing(PairRequest request);

}
