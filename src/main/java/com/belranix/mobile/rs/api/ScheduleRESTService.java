/*
 * Declares the REST contract for listing scheduled transactions and fetching the detail of one
 * transaction. Each call is a JSON-accepting POST of a request object under the schedule root URL.
 * Both paths put u into a path segment and d into a matrix parameter, and ScheduleRESTService_
 * implements them by expanding those two values into the URL.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.schedule.GetScheduledTransactionDetailRequest;
import com.belranix.mobile.rs.api.schedule.GetScheduledTransactionDetailResponse;
import com.belranix.mobile.rs.api.schedule.ListScheduledTransactionRequest;
import com.belranix.mobile.rs.api.schedule.ListScheduledTransactionResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class}, rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/sche")
public interface ScheduleRESTService {


    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);
    // Example: u "42" and d "abc" give the root URL followed by /42/lst;d=abc.
    @Post("/{u}/lst;d={d}")
    @Accept("application/json")
    ListScheduledTransactionResponse listScheduledTransaction(String u, String d, ListScheduledTransactionRequest request);
    @Post("/{u}/gstd;d={d}")
    @Accept("application/json")
    GetScheduledTransactionDetailResponse getScheduledTransactionDetail(String u, String d, GetScheduledTransactionDetailRequest request);
}
