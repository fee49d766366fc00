/*
 * Declares the billing calls as an AndroidAnnotations REST interface. The @Rest annotation fixes
 * the root URL and the JSON and custom string converters, and each method maps to a POST. Its path
 * is built from two String arguments, and its body is the request object.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.bill.BillingRequest;
import com.belranix.mobile.rs.api.bill.BillingResponse;
import com.belranix.mobile.rs.api.bill.BillingScheduleRequest;
import com.belranix.mobile.rs.api.bill.BillingScheduleResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/bs", interceptors = {  }, converters = {
    MappingJackson2HttpMessageConverter.class,
    CustomStringHttpMessageConverter.class
})
public interface BillingRESTService {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    // The {u} and {d} placeholders are filled from the parameters of the same names. With u "a"
    // and d "b", the call posts to the root URL plus "/a/s;d=b".
    @Post("/{u}/s;d={d}")
    @Accept("application/json")
    BillingResponse scheduleBill(String u, String d, BillingRequest billingRequest);

    @Post("/{u}/sl;d={d}")
    @Accept("application/json")
    BillingScheduleResponse getSchedules(String u, String d, BillingScheduleRequest billingScheduleRequest);

    // Same path shape as scheduleBill, with "r" in place of "s". The parameter order (String,
    // String, request) is what the info factory's reflective lookup depends on.
    @Post("/{u}/r;d={d}")
    @Accept("application/json")
    BillingResponse removeSchedule(String u, String d, BillingRequest billingRequest);

}
