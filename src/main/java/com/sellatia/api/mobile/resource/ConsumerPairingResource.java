/*
 * Declares the consumer pairing client as two calls: initPairing posts to the pairings root and
 * confirmPairing posts to /confirm. Both accept JSON and convert bodies with Jackson plus the
 * custom string converter.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerConfirmPairingResponse;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingRequest;
import com.sellatia.api.mobile.model.pairing.ConsumerInitPairingResponse;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://192.168.2.31:9080/sellatia/v1/consumers/pairings", converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class})
@Accept("application/json")
public interface ConsumerPairingResource {

    RestTemplate getRestTemplate();
    
    void setRestTemplate(RestTemplate restTemplate);

    @Post("")
    public ConsumerInitPairingResponse initPairing(ConsumerInitPairingRequest request);

    // Resolves to rootUrl + "/confirm". The implementing class hardcodes the same root URL, so a
    // change here needs the same change there.
    @Post("/confirm")
    public ConsumerConfirmPairingResponse confirmPairing(ConsumerConfirmPairingRequest request);
    
}
