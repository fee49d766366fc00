/*
 * Declares the four pairing calls as an AndroidAnnotations REST interface. The @Rest root URL and
 * converter list, together with each @Post path and @Accept type, describe a JSON POST for each
 * request type. PairingRESTService_ implements it with the same root, paths and converters written
 * out literally, so an annotation change here must be matched there. PairingRESTServiceInfoFactory
 * looks these methods up by name and parameter type.
 */
package com.belranix.mobile.rs.api.v5;

import com.belranix.mobile.rs.api.pairing.v5.ConfirmPairingRequest;
import com.belranix.mobile.rs.api.pairing.v5.ConfirmPairingResponse;
import com.belranix.mobile.rs.api.pairing.v5.GetSecurityQuestionRequest;
import com.belranix.mobile.rs.api.pairing.v5.GetSecurityQuestionResponse;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingRequest;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingResponse;
import com.belranix.mobile.rs.api.pairing.v5.RequestOTPRequest;
import com.belranix.mobile.rs.api.pairing.v5.RequestOTPResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v5/pair",
      converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class })
public interface PairingRESTService {

    // These expose the underlying template so callers can inspect or replace it.
    RestTemplate getRestTemplate();
    void setRestTemplate(RestTemplate restTemplate);

    // Each @Post path is appended to rootUrl, so "/rpp" posts to rootUrl + "/rpp".
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/rpp")
    RequestOTPResponse requestOneTimePassword(RequestOTPRequest request);

    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/cp")
    ConfirmPairingResponse confirmPairing(ConfirmPairingRequest request);

    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/gsq")
    GetSecurityQuestionResponse getSecurityQuestion(GetSecurityQuestionRequest request);

    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/i")
    InitPairingResponse initPair(InitPairingRequest request);

}
