/*
 * Declares the transaction management REST calls for AndroidAnnotations. The @Rest annotation
 * supplies the root URL and message converters, each @Post gives a path template under that root,
 * and @Accept sets a JSON Accept header. Every call takes u for the {u} segment, d for the ;d=
 * segment and a request object as the POST body. TxManagementRESTService_ shows how these
 * declarations are carried out.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.txmanagement.GetTxRequestRecordDetailRequest;
import com.belranix.mobile.rs.api.txmanagement.GetTxRequestRecordDetailResponse;
import com.belranix.mobile.rs.api.txmanagement.ListTxRequestRecordReqeust;
import com.belranix.mobile.rs.api.txmanagement.ListTxRequestRecordResponse;
import com.belranix.mobile.rs.api.txmanagement.ManageTransactionRequest;
import com.belranix.mobile.rs.api.txmanagement.ManageTransactionResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl="http://192.168.2.31:9080/zmrs/mapi/v3/txmgt", converters={MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class})
public interface  TxManagementRESTService {

    RestTemplate getRestTemplate();

    // Lets callers swap the template used by all three calls.
    void setRestTemplate(RestTemplate restTemplate);

    @Post("/{u}/gtxmrd;d={d}")
    @Accept("application/json")
    GetTxRequestRecordDetailResponse getTxRequestRecordDetail(String u, String d, GetTxRequestRecordDetailRequest request);

    @Post("/{u}/mtx;d={d}")
    @Accept("application/json")
    ManageTransactionResponse manageTransaction(String u, String d, ManageTransactionRequest request);

    @Post("/{u}/lst;d={d}")
    @Accept("application/json")
    ListTxRequestRecordResponse listTxRequestRecords(String u, String d, ListTxRequestRecordReqeust request);
}
