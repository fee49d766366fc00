/*
 * Implements TxManagementRESTService with a Spring RestTemplate. Each of the three calls sets a
 * JSON Accept header, wraps the request as the POST body, fills the u and d template variables
 * from its arguments, and exchanges against rootUrl plus the path declared on the interface. The
 * constructor sets rootUrl to the same value as the interface's @Rest annotation and registers the
 * same two converters, so both places must change together. Failures surface as
 * RestClientException unless restErrorHandler is set, in which case the handler receives them and
 * the call returns null.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.txmanagement.GetTxRequestRecordDetailRequest;
import com.belranix.mobile.rs.api.txmanagement.GetTxRequestRecordDetailResponse;
import com.belranix.mobile.rs.api.txmanagement.ListTxRequestRecordReqeust;
import com.belranix.mobile.rs.api.txmanagement.ListTxRequestRecordResponse;
import com.belranix.mobile.rs.api.txmanagement.ManageTransactionRequest;
import com.belranix.mobile.rs.api.txmanagement.ManageTransactionResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.Collections;
import java.util.HashMap;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class TxManagementRESTService_
    implements TxManagementRESTService
{

    /**
     * Both converters are appended after the template's defaults. The first converter in list
     * order that can read or write a type is the one used.
     */
    public TxManagementRESTService_() {
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/txmgt";
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * The replacement is used by all later calls and is not given the constructor's converters.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Posts to rootUrl + "/{u}/gtxmrd;d={d}". With u = "u1" and d = "7", the URL becomes rootUrl +
     * "/u1/gtxmrd;d=7". Returns the converted body, or null on an empty body or a handled failure.
     */
    public GetTxRequestRecordDetailResponse getTxRequestRecordDetail(String u, String d, GetTxRequestRecordDetailRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<GetTxRequestRecordDetailRequest> requestEntity_ = new HttpEntity<GetTxRequestRecordDetailRequest>(request, httpHeaders_);
        // Variables are matched by name, so put order is irrelevant. Both keys must be present for
        // expansion to succeed.
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        GetTxRequestRecordDetailResponse _result = null;
        try {
            ResponseEntity<GetTxRequestRecordDetailResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/{u}/gtxmrd;d={d}"), HttpMethod.POST, requestEntity_, GetTxRequestRecordDetailResponse.class, urlVariables);
            _result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return _result;
    }

    /**
     * Same steps, posting to the mtx path. A null return does not by itself show whether the
     * server acted on the request.
     */
    public ManageTransactionResponse manageTransaction(String u, String d, ManageTransactionRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<ManageTransactionRequest> requestEntity_ = new HttpEntity<ManageTransactionRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ManageTransactionResponse _result = null;
        try {
            ResponseEntity<ManageTransactionResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/{u}/mtx;d={d}"), HttpMethod.POST, requestEntity_, ManageTransactionResponse.class, urlVariables);
            _result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return _result;
    }

    /**
     * Same steps, posting to the lst path. The parameter type name is used exactly as declared on
     * the interface.
     */
    public ListTxRequestRecordResponse listTxRequestRecords(String u, String d, ListTxRequestRecordReqeust request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<ListTxRequestRecordReqeust> requestEntity_ = new HttpEntity<ListTxRequestRecordReqeust>(request, httpHeaders_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ListTxRequestRecordResponse _result = null;
        try {
            ResponseEntity<ListTxRequestRecordResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/{u}/lst;d={d}"), HttpMethod.POST, requestEntity_, ListTxRequestRecordResponse.class, urlVariables);
            _result = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return _result;
    }

    /**
     * Read only in the catch blocks. While it is null, failures are rethrown instead of being
     * turned into a null result.
     */
    private RestErrorHandler restErrorHandler;
    private RestTemplate restTemplate;
    private String rootUrl;
}
