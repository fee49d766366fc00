package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.checkout.CheckoutRequest;
import com.sellatia.api.mobile.model.checkout.CheckoutResponse;
import com.sellatia.api.mobile.model.payment.GetPaymentResultResponse;
import com.sellatia.api.mobile.model.payment.PayRequest;
import com.sellatia.api.mobile.model.payment.PayResponse;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(
        converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class},
        rootUrl = "http://192.168.2.31:9080/sellatia/v1/consumers",
        interceptors = {})
@Accept(MediaType.APPLICATION_JSON_VALUE)
public interface PaymentResource {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    /**
     * Request a checkout for the given consumer.
     *
     * @param u consumer identifier
     * @param tagId sellatia identifier
     * @param checkoutRequest an object that conforms to {@code CheckoutRequest} mobile specific data structure
     * @return  object that conforms to {@code CheckoutResponse} mobile specific data structure
     */
    @Post("/paired/{u}/checkout/{tagId}")
    CheckoutResponse checkout(String u, String tagId, CheckoutRequest checkoutRequest);

    /**
     * Pay with the given order reference.
     *
     * @param u consumer identifier
     * @param orderReference order reference
     * @param payRequest an object that conforms to {@code PayRequest} mobile specific data structure
     * @return  object that conforms to {@code PayResponse} mobile specific data structure
     */
    @Post("/paired/{u}/pay/{orderReference}")
    PayResponse pay(String u, String orderReference, PayRequest payRequest);

    /**
     * Get the payment result for the given order and transaction.
     *
     * @param u consumer identifier
     * @param orderReference order reference
     * @param transactionReference transaction reference
     * @return  object that conforms to {@code GetPaymentResultResponse} mobile specific data structure
     */
    @Post("/paired/{u}/orders/{orderReference}/transactions/{transactionReference}")
    GetPaymentResultResponse getPaymentResult(String u, String orderReference, String transactionReference);

}
