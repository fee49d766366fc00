/*
 * Describes one gateway endpoint for AndroidAnnotations' @Rest support, giving its root URL, its
 * two converters and its template accessors; GatewayModeRESTService_ implements it with a
 * RestTemplate.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.GatewayModeZnapInfoResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v4/gw", converters = { MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class })
public interface GatewayModeRESTService {

    // POSTs rq to rootUrl + /zi expecting JSON. GatewayModeRESTServiceInfoFactory looks this
    // method up by name and parameter type, so renaming it breaks that lookup.
    @Post(value = "/zi")
    @Accept("application/json")
    GatewayModeZnapInfoResponse getZnapInfo(GatewayModeZnapInfoRequest rq);

    // Lets callers read or swap the implementation's template.
    RestTemplate getRestTemplate();
    void setRestTemplate(RestTemplate restTemplate);

}
