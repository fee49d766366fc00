/*
 * Declares the REST client for the coupon selection call: a single POST to /{u}/sc with d as a
 * matrix parameter. It sends a SelectCouponRequest as JSON and expects a SelectCouponResponse, and
 * it adds accessors for the RestTemplate behind it.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.couponpos.SelectCouponRequest;
import com.belranix.mobile.rs.api.couponpos.SelectCouponResponse;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl="http://192.168.2.31:9080/cpp/mapi/v3/pos",converters={org.springframework.http.converter.json.MappingJackson2HttpMessageConverter.class , com.belranix.znap.delib.v4.CustomStringHttpMessageConverter.class})
public interface CouponPosRESTService {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    @Post("/{u}/sc;d={d}")
    @Accept("application/json")
    SelectCouponResponse selectCoupon(String u, String d, SelectCouponRequest scr);
}
