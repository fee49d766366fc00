/*
 * Declares a REST client interface through AndroidAnnotations' @Rest annotations, which fix the
 * base URL, the JSON and custom string converters, and each method's POST path and Accept header
 * in the /{u}/<code>;d={d} form.
 */
package com.belranix.mobile.rs.api.v4;

import com.belranix.mobile.rs.api.payment.ZnapAbortRequest;
import com.belranix.mobile.rs.api.payment.ZnapAbortResponse;
import com.belranix.mobile.rs.api.payment.ZnapInfoRequest;
import com.belranix.mobile.rs.api.payment.ZnapInfoResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Converters are listed in order, JSON first, then the custom string converter.
 */
@Rest(rootUrl="http://192.168.2.31:9080/zmrs/mapi/v4/zis", converters={MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class })
public interface ZnapInfoRESTService {
    RestTemplate getRestTemplate();
    
    void setRestTemplate(RestTemplate restTemplate);
    
    // u and d fill the path placeholders by name, and body is sent as the POST content.
    @Accept("application/json")    
    @Post("/{u}/zi;d={d}")
    ZnapInfoResponse getZnapInfo(String u, String d, ZnapInfoRequest body);

    // Same parameters and path form as getZnapInfo, under the za code.
    @Accept("application/json")
    @Post("/{u}/za;d={d}")
    ZnapAbortResponse znapAbort(String u, String d, ZnapAbortRequest body);
}
