/*
 * Declares two pairing endpoints for AndroidAnnotations' @Rest support. Both POST a PairRequest
 * under the pair root URL, use the JSON and custom string converters, and read a PairResponse.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.api.pairing.PairResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v4/pair", converters = { MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class })
public interface PairingRESTService {

    // Sends rq to rootUrl + /i.
    @Post(value = "/i")
    @Accept("application/json")
    PairResponse initPairing(PairRequest rq);

    // Takes the same PairRequest type as initPairing, so which endpoint is hit depends only on the
    // method called.
    @Post(value = "/cp")
    @Accept("application/json")
    PairResponse confirmPairing(PairRequest rq);

    // Accessors for the template the implementation uses.
    RestTemplate getRestTemplate();
    void setRestTemplate(RestTemplate restTemplate);

}
