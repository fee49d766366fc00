/*
 * Carries out the five payment calls as JSON POSTs under one root URL, through a RestTemplate set
 * up in the constructor. Each method builds an Accept: application/json header and wraps the
 * request body with it. It maps the username to {u} and the device id to {d}, expands its path
 * template with these, and returns the decoded response body. Client exceptions go to
 * restErrorHandler when one is present and to the caller otherwise. The path templates match the
 * @Post values declared on PaymentRESTService.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class PaymentRESTService_
    implements PaymentRESTService
{

    /**
     * Shared by all five calls; replacing it through setRestTemplate changes how every later call
     * is sent and decoded.
     */
    private RestTemplate restTemplate;
    /**
     * Joined to each path template with concat, which adds no separator, so every template starts
     * with "/".
     */
    private String rootUrl;
    /**
     * When non-null, exceptions are handed to this and the call returns null instead of throwing.
     */
    private RestErrorHandler restErrorHandler;

    /**
     * The converters are appended after the template's defaults. RestTemplate uses the first
     * converter in list order that supports a type, so this ordering decides which converter
     * handles a given body.
     */
    public PaymentRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/ps";
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * The new template is used as given and does not get the JSON and string converters added in
     * the constructor.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Posts pRq to "/{u}/r;d={d}" and returns the PaymentResultResponse body. The result is null
     * if the body is empty or if a handler took the exception.
     */
    public PaymentResultResponse result(String pUsername, String pDeviceId, PaymentResultRequest pRq) {
        HttpHeaders headers = new HttpHeaders();
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        headers.setAccept(acceptableMediaTypes);
        HttpEntity<PaymentResultRequest> requestEntity = new HttpEntity<PaymentResultRequest>(pRq, headers);
        ResponseEntity<PaymentResultResponse> responseEntity = null;
        PaymentResultResponse result = null;
        // Variables are matched by name, so the order of insertion does not matter. With username
        // "user1" and device id "dev7", the path becomes rootUrl + "/user1/r;d=dev7", and the
        // values are encoded as URI components during expansion.
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", pDeviceId);
        urlVariables.put("u", pUsername);
        try {
            // This overload of exchange expands the template from the map. A placeholder with no
            // map entry makes expansion throw IllegalArgumentException, which the catch below does
            // not intercept.
            responseEntity = restTemplate.exchange((rootUrl.concat("/{u}/r;d={d}")), HttpMethod.POST, requestEntity, PaymentResultResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                // Rethrown unchanged; this covers I/O failures and error statuses reported by the
                // template's error handler.
                throw e;
            }
        }
        return result;
    }

    /**
     * Follows the same flow as result, posting to "/{u}/pwpp;d={d}" and decoding a
     * PaymentResponse.
     */
    public PaymentResponse payWithPreCalculateProduct(String pUsername, String pDeviceId, PayWithPreCalculateProductRequest pRq) {
        HttpHeaders headers = new HttpHeaders();
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        headers.setAccept(acceptableMediaTypes);
        HttpEntity<PayWithPreCalculateProductRequest> requestEntity = new HttpEntity<PayWithPreCalculateProductRequest>(pRq, headers);
        ResponseEntity<PaymentResponse> responseEntity = null;
        PaymentResponse result = null;
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", pDeviceId);
        urlVariables.put("u", pUsername);
        try {
            responseEntity = restTemplate.exchange((rootUrl.concat("/{u}/pwpp;d={d}")), HttpMethod.POST, requestEntity, PaymentResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Follows the same flow, posting to "/{u}/gtxd;d={d}" and decoding a
     * GetTransactionDetailResponse.
     */
    public GetTransactionDetailResponse getTransactionDetail(String pUsername, String pDeviceId, GetTransactionDetailRequest pRq) {
        HttpHeaders headers = new HttpHeaders();
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        headers.setAccept(acceptableMediaTypes);
        HttpEntity<GetTransactionDetailRequest> requestEntity = new HttpEntity<GetTransactionDetailRequest>(pRq, headers);
        ResponseEntity<GetTransactionDetailResponse> responseEntity = null;
        GetTransactionDetailResponse result = null;
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", pDeviceId);
        urlVariables.put("u", pUsername);
        try {
            responseEntity = restTemplate.exchange((rootUrl.concat("/{u}/gtxd;d={d}")), HttpMethod.POST, requestEntity, GetTransactionDetailResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Follows the same flow, posting to "/{u}/p;d={d}"; it shares the PaymentResponse type with
     * payWithPreCalculateProduct.
     */
    public PaymentResponse pay(String pUsername, String pDeviceId, PaymentRequest pRq) {
        HttpHeaders headers = new HttpHeaders();
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        headers.setAccept(acceptableMediaTypes);
        HttpEntity<PaymentRequest> requestEntity = new HttpEntity<PaymentRequest>(pRq, headers);
        ResponseEntity<PaymentResponse> responseEntity = null;
        PaymentResponse result = null;
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", pDeviceId);
        urlVariables.put("u", pUsername);
        try {
            responseEntity = restTemplate.exchange((rootUrl.concat("/{u}/p;d={d}")), HttpMethod.POST, requestEntity, PaymentResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

    /**
     * Follows the same flow, posting to "/{u}/gtxls;d={d}" and decoding a PaymentHistoryResponse;
     * null again signals an empty body or an absorbed exception.
     */
    public PaymentHistoryResponse getTxList(String pUsername, String pDeviceId, PaymentHistoryRequest pRq) {
        HttpHeaders headers = new HttpHeaders();
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        acceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        headers.setAccept(acceptableMediaTypes);
        HttpEntity<PaymentHistoryRequest> requestEntity = new HttpEntity<PaymentHistoryRequest>(pRq, headers);
        ResponseEntity<PaymentHistoryResponse> responseEntity = null;
        PaymentHistoryResponse result = null;
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", pDeviceId);
        urlVariables.put("u", pUsername);
        try {
            responseEntity = restTemplate.exchange((rootUrl.concat("/{u}/gtxls;d={d}")), HttpMethod.POST, requestEntity, PaymentHistoryResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result;
    }

}
