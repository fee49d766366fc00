/*
 * Declares the REST client for the gateway-mode pre-registration and info calls. preRegisterUser
 * POSTs to /pr and getZnapInfo to /zi, each with its request object as the JSON body and no path
 * variables, and each asks for a JSON reply.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.payment.GatewayModePreRegisterRequest;
import com.belranix.mobile.rs.api.payment.GatewayModePreRegisterResponse;
import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoResponse;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl="http://192.168.2.31:9080/zmrs/oapi/v3/gw",converters={org.springframework.http.converter.json.MappingJackson2HttpMessageConverter.class , com.belranix.znap.delib.v4.CustomStringHttpMessageConverter.class})
public interface GatewayModeRESTService {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    // GatewayModeRESTServiceInfoFactory matches these method names as strings, so renaming one
    // requires changing the matching string there too.
    @Post("/pr")
    @Accept("application/json")
    GatewayModePreRegisterResponse preRegisterUser(GatewayModePreRegisterRequest gmprr);

    @Post("/zi")
    @Accept("application/json")
    GatewayModeZnapInfoResponse getZnapInfo(GatewayModeZnapInfoRequest gmzir);
}
