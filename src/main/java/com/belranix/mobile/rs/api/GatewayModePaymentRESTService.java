/*
 * Declares the REST client for gateway-mode payments: two POSTs that take no path variables. pay
 * sends a GatewayModePaymentRequest and result sends a GatewayModePaymentResultRequest, each as
 * the JSON body, and each expects a JSON reply of its own response type.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.payment.GatewayModePaymentRequest;
import com.belranix.mobile.rs.api.payment.GatewayModePaymentResponse;
import com.belranix.mobile.rs.api.payment.GatewayModePaymentResultRequest;
import com.belranix.mobile.rs.api.payment.GatewayModePaymentResultResponse;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl="http://192.168.2.31:9080/zmrs/oapi/v3/gp",converters={org.springframework.http.converter.json.MappingJackson2HttpMessageConverter.class , com.belranix.znap.delib.v4.CustomStringHttpMessageConverter.class})
public interface GatewayModePaymentRESTService {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    // The method name result is the string the info factory looks up through reflection, so
    // renaming it breaks resultInfo.
    @Post("/result")
    @Accept("application/json")
    GatewayModePaymentResultResponse result(GatewayModePaymentResultRequest gmprr);

    @Post("/pay")
    @Accept("application/json")
    GatewayModePaymentResponse pay(GatewayModePaymentRequest gmpr);
}
