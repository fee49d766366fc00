/*
 * Declares five payment calls as annotated methods. @Rest fixes the shared root URL and the JSON
 * and string converters, and each @Post template appends a path built from the u and d arguments,
 * with pRq sent as the JSON body.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.payment.GetTransactionDetailRequest;
import com.belranix.mobile.rs.api.payment.GetTransactionDetailResponse;
import com.belranix.mobile.rs.api.payment.PayWithPreCalculateProductRequest;
import com.belranix.mobile.rs.api.payment.PaymentHistoryRequest;
import com.belranix.mobile.rs.api.payment.PaymentHistoryResponse;
import com.belranix.mobile.rs.api.payment.PaymentRequest;
import com.belranix.mobile.rs.api.payment.PaymentResponse;
import com.belranix.mobile.rs.api.payment.PaymentResultRequest;
import com.belranix.mobile.rs.api.payment.PaymentResultResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(
    rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/ps",
    converters = {
        MappingJackson2HttpMessageConverter.class,
        CustomStringHttpMessageConverter.class
    }
)

public interface PaymentRESTService {

    RestTemplate getRestTemplate();

    // Any template swapped in here carries out every call declared below.
    void setRestTemplate(RestTemplate aRestTemplate);

    // Parameters bind to template variables by name, so u fills {u} in the path and d fills the
    // ";d=" matrix parameter; the names must keep matching the placeholders.
    @Post("/{u}/r;d={d}")
    @Accept(value="application/json")
    PaymentResultResponse result(String u, String d, PaymentResultRequest pRq);

    // PaymentRESTServiceInfoFactory looks these methods up by exact name and parameter types, so
    // changing any signature makes its lookup throw.
    @Post("/{u}/pwpp;d={d}")
    @Accept(value="application/json")
    PaymentResponse payWithPreCalculateProduct(String u, String d, PayWithPreCalculateProductRequest pRq);

    @Post("/{u}/gtxd;d={d}")
    @Accept(value="application/json")
    GetTransactionDetailResponse getTransactionDetail(String u, String d, GetTransactionDetailRequest pRq);

    // Returns the same PaymentResponse type as payWithPreCalculateProduct, but posts to the "/p"
    // segment.
    @Post("/{u}/p;d={d}")
    @Accept(value="application/json")
    PaymentResponse pay(String u, String d, PaymentRequest pRq);

    @Post("/{u}/gtxls;d={d}")
    @Accept(value="application/json")
    PaymentHistoryResponse getTxList(String u, String d, PaymentHistoryRequest pRq);

}
