/*
 * Declares the POS endpoints as an AndroidAnnotations REST interface. The @Rest annotation fixes
 * the root URL and the two message converters, and each method's @Post path is appended to that
 * root, so every call POSTs its request object and accepts JSON back. Only initPairing and pair
 * use fixed paths; all other methods take u, d and p, which fill the {u}, {d} and {p}
 * placeholders. PosRESTServiceInfoFactory looks these methods up by name and exact parameter
 * types, so renaming one or changing its signature breaks the matching factory method at run time.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.pos.PayByPosRequest;
import com.belranix.mobile.rs.api.pos.PayByPosResponse;
import com.belranix.mobile.rs.api.pos.PosCancelTxRequest;
import com.belranix.mobile.rs.api.pos.PosCancelTxResponse;
import com.belranix.mobile.rs.api.pos.PosCreateTxRequest;
import com.belranix.mobile.rs.api.pos.PosCreateTxResponse;
import com.belranix.mobile.rs.api.pos.PosGetDataListRequest;
import com.belranix.mobile.rs.api.pos.PosGetDataListResponse;
import com.belranix.mobile.rs.api.pos.PosGetStaffsRequest;
import com.belranix.mobile.rs.api.pos.PosGetStaffsResponse;
import com.belranix.mobile.rs.api.pos.PosGetTxListRequest;
import com.belranix.mobile.rs.api.pos.PosGetTxListResponse;
import com.belranix.mobile.rs.api.pos.PosGetZnapSvgRequest;
import com.belranix.mobile.rs.api.pos.PosGetZnapSvgResponse;
import com.belranix.mobile.rs.api.pos.PosInitPairingRequest;
import com.belranix.mobile.rs.api.pos.PosInitPairingResponse;
import com.belranix.mobile.rs.api.pos.PosInstantRefundTxRequest;
import com.belranix.mobile.rs.api.pos.PosInstantRefundTxResponse;
import com.belranix.mobile.rs.api.pos.PosLoginStaffRequest;
import com.belranix.mobile.rs.api.pos.PosLoginStaffResponse;
import com.belranix.mobile.rs.api.pos.PosLogoutStaffRequest;
import com.belranix.mobile.rs.api.pos.PosLogoutStaffResponse;
import com.belranix.mobile.rs.api.pos.PosPairRequest;
import com.belranix.mobile.rs.api.pos.PosPairResponse;
import com.belranix.mobile.rs.api.pos.PosPollTxResultRequest;
import com.belranix.mobile.rs.api.pos.PosPollTxResultResponse;
import com.belranix.mobile.rs.api.pos.PosRefundTxRequest;
import com.belranix.mobile.rs.api.pos.PosRefundTxResponse;
import com.belranix.mobile.rs.api.pos.PosUnpairRequest;
import com.belranix.mobile.rs.api.pos.PosUnpairResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/pos", converters = {MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class })
public interface PosRESTService {
    
    // Gives access to the template that carries the converters named in @Rest; a template passed
    // to setRestTemplate replaces it for all later calls.
    RestTemplate getRestTemplate();
    
    void setRestTemplate(RestTemplate restTemplate);
    
    // Posts to root + "/i" with only the request body; no path variables are filled.
    @Accept("application/json")
    @Post("/i")
    PosInitPairingResponse initPairing(PosInitPairingRequest request);
    
    @Accept("application/json")
    @Post("/p")
    PosPairResponse pair(PosPairRequest request);
    
    // With u = "abc", d = "x1" and p = 7 this posts to root + "/abc/ctx;d=x1;p=7"; d and p are
    // matrix parameters on the last path segment.
    @Accept("application/json")
    @Post("/{u}/ctx;d={d};p={p}")
    PosCreateTxResponse createTx(String u, String d, Long p, PosCreateTxRequest request);
    
    @Accept("application/json")
    @Post("/{u}/ptxr;d={d};p={p}")
    PosPollTxResultResponse pollTxResult(String u, String d, Long p, PosPollTxResultRequest request);
    
    @Accept("application/json")
    @Post("/{u}/irtx;d={d};p={p}")
    PosInstantRefundTxResponse instantRefundTx(String u, String d, Long p, PosInstantRefundTxRequest request);
    
    @Accept("application/json")
    @Post("/{u}/rtx;d={d};p={p}")
    PosRefundTxResponse refundTx(String u, String d, Long p, PosRefundTxRequest request);
    
    @Accept("application/json")
    @Post("/{u}/gs;d={d};p={p}")
    PosGetStaffsResponse getStaffs(String u, String d, Long p, PosGetStaffsRequest request);
    
    // The extra s segment gives root + "/abc/s/lis;d=x1;p=7" for the same example values;
    // logoutStaff differs only in los.
    @Accept("application/json")
    @Post("/{u}/s/lis;d={d};p={p}")
    PosLoginStaffResponse loginStaff(String u, String d, Long p, PosLoginStaffRequest request);
    
    @Accept("application/json")
    @Post("/{u}/s/los;d={d};p={p}")
    PosLogoutStaffResponse logoutStaff(String u, String d, Long p, PosLogoutStaffRequest request);
    
    // Still declared despite @Deprecated, so PosRESTServiceInfoFactory.getDataListInfo can still
    // resolve it by reflection.
    @Deprecated
    @Accept("application/json")
    @Post("/{u}/gdl;d={d};p={p}")
    PosGetDataListResponse getDataList(String u, String d, Long p, PosGetDataListRequest request);
    
    @Accept("application/json")
    @Post("/{u}/tl;d={d};p={p}")
    PosGetTxListResponse getTxList(String u, String d, Long p, PosGetTxListRequest request);
    
    @Accept("application/json")
    @Post("/{u}/catx;d={d};p={p}")
    PosCancelTxResponse cancelTx(String u, String d, Long p, PosCancelTxRequest request);
    
    @Accept("application/json")
    @Post("/{u}/up;d={d};p={p}")
    PosUnpairResponse unpair(String u, String d, Long p, PosUnpairRequest request);
    
    @Accept("application/json")
    @Post("/{u}/zl;d={d};p={p}")
    PosGetZnapSvgResponse getZnapSvg(String u, String d, Long p, PosGetZnapSvgRequest request);
    
    // Its request type lacks the Pos prefix, and the factory's lookup must name PayByPosRequest
    // exactly.
    @Accept("application/json")
    @Post("/{u}/pbp;d={d};p={p}")
    PayByPosResponse payByPos(String u, String d, Long p, PayByPosRequest request);
    
}
