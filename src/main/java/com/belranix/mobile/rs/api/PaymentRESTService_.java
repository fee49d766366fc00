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

    private RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    public PaymentRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/ps";
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public PaymentResultResponse result(String pUsername, String pDeviceId, PaymentResultRequest pRq) {
        HttpHeaders zPrefsHeaders = new HttpHeaders();
        List<MediaType> zPrefsAcceptableMediaTypes = new ArrayList<MediaType>();
        zPrefsAcceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        zPrefsHeaders.setAccept(zPrefsAcceptableMediaTypes);
        HttpEntity<PaymentResultRequest> zPrefsRequestEntity = new HttpEntity<PaymentResultRequest>(pRq, zPrefsHeaders);
        ResponseEntity<PaymentResultResponse> zPrefsResponseEntity = null;
        PaymentResultResponse zPrefsResult = null;
        Map<String, Object> zPrefsUrlVariables = new HashMap<String, Object>();
        zPrefsUrlVariables.put("d", pDeviceId);
        zPrefsUrlVariables.put("u", pUsername);
        try {
            zPrefsResponseEntity = restTemplate.exchange((rootUrl.concat("/{u}/r;d={d}")), HttpMethod.POST, zPrefsRequestEntity, PaymentResultResponse.class, zPrefsUrlVariables);
            zPrefsResult = zPrefsResponseEntity.getBody();
        } catch (RestClientException zPrefsException) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(zPrefsException);
            } else {
                throw zPrefsException;
            }
        }
        return zPrefsResult;
    }

    public PaymentResponse payWithPreCalculateProduct(String pUsername, String pDeviceId, PayWithPreCalculateProductRequest pRq) {
        HttpHeaders zPrefsHeaders = new HttpHeaders();
        List<MediaType> zPrefsAcceptableMediaTypes = new ArrayList<MediaType>();
        zPrefsAcceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        zPrefsHeaders.setAccept(zPrefsAcceptableMediaTypes);
        HttpEntity<PayWithPreCalculateProductRequest> zPrefsRequestEntity = new HttpEntity<PayWithPreCalculateProductRequest>(pRq, zPrefsHeaders);
        ResponseEntity<PaymentResponse> zPrefsResponseEntity = null;
        PaymentResponse zPrefsResult = null;
        Map<String, Object> zPrefsUrlVariables = new HashMap<String, Object>();
        zPrefsUrlVariables.put("d", pDeviceId);
        zPrefsUrlVariables.put("u", pUsername);
        try {
            zPrefsResponseEntity = restTemplate.exchange((rootUrl.concat("/{u}/pwpp;d={d}")), HttpMethod.POST, zPrefsRequestEntity, PaymentResponse.class, zPrefsUrlVariables);
            zPrefsResult = zPrefsResponseEntity.getBody();
        } catch (RestClientException zPrefsException) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(zPrefsException);
            } else {
                throw zPrefsException;
            }
        }
        return zPrefsResult;
    }

    public GetTransactionDetailResponse getTransactionDetail(String pUsername, String pDeviceId, GetTransactionDetailRequest pRq) {
        HttpHeaders zPrefsHeaders = new HttpHeaders();
        List<MediaType> zPrefsAcceptableMediaTypes = new ArrayList<MediaType>();
        zPrefsAcceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        zPrefsHeaders.setAccept(zPrefsAcceptableMediaTypes);
        HttpEntity<GetTransactionDetailRequest> zPrefsRequestEntity = new HttpEntity<GetTransactionDetailRequest>(pRq, zPrefsHeaders);
        ResponseEntity<GetTransactionDetailResponse> zPrefsResponseEntity = null;
        GetTransactionDetailResponse zPrefsResult = null;
        Map<String, Object> zPrefsUrlVariables = new HashMap<String, Object>();
        zPrefsUrlVariables.put("d", pDeviceId);
        zPrefsUrlVariables.put("u", pUsername);
        try {
            zPrefsResponseEntity = restTemplate.exchange((rootUrl.concat("/{u}/gtxd;d={d}")), HttpMethod.POST, zPrefsRequestEntity, GetTransactionDetailResponse.class, zPrefsUrlVariables);
            zPrefsResult = zPrefsResponseEntity.getBody();
        } catch (RestClientException zPrefsException) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(zPrefsException);
            } else {
                throw zPrefsException;
            }
        }
        return zPrefsResult;
    }

    public PaymentResponse pay(String pUsername, String pDeviceId, PaymentRequest pRq) {
        HttpHeaders zPrefsHeaders = new HttpHeaders();
        List<MediaType> zPrefsAcceptableMediaTypes = new ArrayList<MediaType>();
        zPrefsAcceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        zPrefsHeaders.setAccept(zPrefsAcceptableMediaTypes);
        HttpEntity<PaymentRequest> zPrefsRequestEntity = new HttpEntity<PaymentRequest>(pRq, zPrefsHeaders);
        ResponseEntity<PaymentResponse> zPrefsResponseEntity = null;
        PaymentResponse zPrefsResult = null;
        Map<String, Object> zPrefsUrlVariables = new HashMap<String, Object>();
        zPrefsUrlVariables.put("d", pDeviceId);
        zPrefsUrlVariables.put("u", pUsername);
        try {
            zPrefsResponseEntity = restTemplate.exchange((rootUrl.concat("/{u}/p;d={d}")), HttpMethod.POST, zPrefsRequestEntity, PaymentResponse.class, zPrefsUrlVariables);
            zPrefsResult = zPrefsResponseEntity.getBody();
        } catch (RestClientException zPrefsException) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(zPrefsException);
            } else {
                throw zPrefsException;
            }
        }
        return zPrefsResult;
    }

    public PaymentHistoryResponse getTxList(String pUsername, String pDeviceId, PaymentHistoryRequest pRq) {
        HttpHeaders zPrefsHeaders = new HttpHeaders();
        List<MediaType> zPrefsAcceptableMediaTypes = new ArrayList<MediaType>();
        zPrefsAcceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        zPrefsHeaders.setAccept(zPrefsAcceptableMediaTypes);
        HttpEntity<PaymentHistoryRequest> zPrefsRequestEntity = new HttpEntity<PaymentHistoryRequest>(pRq, zPrefsHeaders);
        ResponseEntity<PaymentHistoryResponse> zPrefsResponseEntity = null;
        PaymentHistoryResponse zPrefsResult = null;
        Map<String, Object> zPrefsUrlVariables = new HashMap<String, Object>();
        zPrefsUrlVariables.put("d", pDeviceId);
        zPrefsUrlVariables.put("u", pUsername);
        try {
            zPrefsResponseEntity = restTemplate.exchange((rootUrl.concat("/{u}/gtxls;d={d}")), HttpMethod.POST, zPrefsRequestEntity, PaymentHistoryResponse.class, zPrefsUrlVariables);
            zPrefsResult = zPrefsResponseEntity.getBody();
        } catch (RestClientException zPrefsException) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(zPrefsException);
            } else {
                throw zPrefsException;
            }
        }
        return zPrefsResult;
    }

}
