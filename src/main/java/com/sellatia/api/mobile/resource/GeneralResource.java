package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.payment.GetPaymentResultResponse;
import com.sellatia.api.mobile.model.polling.PollTaskStatusResponse;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(
        converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class},
        rootUrl = "",
        interceptors = {})
@Accept(MediaType.APPLICATION_JSON_VALUE)
public interface GeneralResource {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    /**
     * Get the task status given the polling url.
     *
     * @return  object that conforms to {@code PollTaskStatusResponse} mobile specific data structure
     */
    @Get("{url}")
    PollTaskStatusResponse getPollTaskStatus(String url);

    /**
     * Get the payment result status given the polling url.
     *
     * @param url polling url
     * @return  object that conforms to {@code GetPaymentResultResponse} mobile specific data structure
     */
            @Get("{url}")
    GetPaymentResultResponse getPaymentResult(String url);


}
