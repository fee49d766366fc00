/*
 * Declares the bootstrap service as an AndroidAnnotations REST interface whose annotations
 * describe each call: the root URL and converters at type level, and the HTTP method, path and
 * accepted media type on each method. Each method takes one request object, sends it as the POST
 * body to its path under the root, asks for a JSON reply and returns the decoded response. An
 * implementing class reads these annotations, so changing a path or a converter here changes the
 * wire behaviour.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.bootstrap.AirportRequest;
import com.belranix.mobile.rs.api.bootstrap.AirportResponse;
import com.belranix.mobile.rs.api.bootstrap.BankCardRequest;
import com.belranix.mobile.rs.api.bootstrap.BankCardResponse;
import com.belranix.mobile.rs.api.bootstrap.BeaconQueryRequest;
import com.belranix.mobile.rs.api.bootstrap.BeaconQueryResponse;
import com.belranix.mobile.rs.api.bootstrap.BeaconUuidQueryRequest;
import com.belranix.mobile.rs.api.bootstrap.BeaconUuidQueryResponse;
import com.belranix.mobile.rs.api.bootstrap.PolicyReferenceRequest;
import com.belranix.mobile.rs.api.bootstrap.PolicyReferenceResponse;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.api.bootstrap.StaticDataPUIRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataPUIResponse;
import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataResponse;
import com.belranix.mobile.rs.api.bootstrap.VersionRequest;
import com.belranix.mobile.rs.api.bootstrap.VersionResponse;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/boot/v3/api",
        converters = { MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class })
public interface ApiRESTService {
    // Exposes the underlying RestTemplate so callers can inspect it or swap it for another one.
    RestTemplate getRestTemplate();
    void setRestTemplate(RestTemplate restTemplate);

    @Accept("application/json")
    @Post(value = "/version")
    VersionResponse checkVersion(VersionRequest request);

    @Accept("application/json")
    @Post(value = "/sd")
    StaticDataResponse getStaticData(StaticDataRequest request);

    @Accept("application/json")
    @Post(value = "/sdp")
    StaticDataPUIResponse getStaticDataPUI(StaticDataPUIRequest request);

    // Uses the same request type and response type as getStaticDataPUI, and only the path, /sdpt,
    // differs.
    @Accept("application/json")
    @Post(value = "/sdpt")
    StaticDataPUIResponse getStaticDataPUITree(StaticDataPUIRequest request);

    @Accept("application/json")
    @Post(value = "/sdc")
    StaticDataCountryResponse getStaticDataCountry(StaticDataCountryRequest request);

    @Accept("application/json")
    @Post(value = "/bc")
    BankCardResponse getBinMapping(BankCardRequest request);

    @Accept("application/json")
    @Post(value = "/tcpp")
    PolicyReferenceResponse requestPolicy(PolicyReferenceRequest request);

    // This call is served under the bootstrap root even though its request and response types come
    // from the user package.
    @Accept("application/json")
    @Post(value = "/lsq")
    SecurityQuestionResponse listSecurityChallenge(SecurityQuestionRequest request);

    @Accept("application/json")
    @Post(value = "/bq")
    BeaconQueryResponse getBeaconQuery(BeaconQueryRequest request);

    @Accept("application/json")
    @Post(value = "/buq")
    BeaconUuidQueryResponse getBeaconUuidList(BeaconUuidQueryRequest request);

    // Posts an AirportRequest to /ap and decodes the reply as AirportResponse, like the other
    // calls here.
    @Accept("application/json")
    @Post(value = "/ap")
    AirportResponse getAirport(AirportRequest request);

}
