/*
 * Sends each POS operation as an HTTP POST with a JSON Accept header through one shared Spring
 * RestTemplate, and returns the deserialized response body. Every method takes the same path:
 * build the headers, wrap the request object as the body, expand rootUrl plus a fixed path
 * template, call exchange, then unwrap the body. Thirteen methods fill the u, d and p placeholders
 * from their arguments, while pair and initPairing send the body alone. Message converters are
 * registered once, in the constructor, so a template passed to setRestTemplate later must bring
 * its own.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class PosRESTService_
    implements PosRESTService
{

    /**
     * Shared by every request method, so swapping it through setRestTemplate changes the transport
     * and converters for all later calls at once.
     */
    private RestTemplate restTemplate;
    /**
     * Base prefix for every call; each method appends a path that begins with "/", so this value
     * must not end with a slash or the URL gets a double slash.
     */
    private String rootUrl;
    /**
     * When non-null, a RestClientException from any call is passed here instead of being rethrown,
     * and that method then returns null. The constructor never assigns it, so by default every
     * failure propagates to the caller.
     */
    private RestErrorHandler restErrorHandler;

    public PosRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/pos";
        {
            // RestTemplate tries its converters in list order and uses the first that can read or
            // write the type, so these two are only reached for types the template's default
            // converters do not accept.
            restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
            restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
        }
    }

    @Override
    public RestTemplate getRestTemplate() {
        // Returns the live shared instance, so changes made to it, such as adding converters,
        // affect every request method.
        return restTemplate;
    }

    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        // Does not re-add the JSON and string converters, so a bare new RestTemplate would lose
        // them and response bodies of these types may then fail to deserialize.
        this.restTemplate = restTemplate;
    }

    @Override
    public PayByPosResponse payByPos(String u, String d, Long p, PayByPosRequest request) {
        // Only the Accept header is set; no Content-Type is given, so the converter that writes
        // the request body decides it.
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PayByPosRequest> requestEntity = new HttpEntity<PayByPosRequest>(request, httpHeaders);
        // Each key must match a placeholder in the path, and Spring's template expansion rejects a
        // placeholder that has no value, so dropping a put breaks the call before it is sent. The
        // order of the puts does not matter.
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PayByPosResponse> responseEntity = null;
        try {
            // d and p travel as matrix parameters on the last path segment. For example u="m1",
            // d="x", p=42 expands to rootUrl + "/m1/pbp;d=x;p=42", with each value URI-encoded.
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/pbp;d={d};p={p}")), HttpMethod.POST, requestEntity, PayByPosResponse.class, urlVariables);
        } catch (final RestClientException e) {
            // A registered handler swallows the exception here, so execution falls through with
            // responseEntity still null.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PayByPosResponse responseValue = null;
        // A null entity can only mean the exception was handed to restErrorHandler, so the caller
        // gets null instead of an exception. A successful call can still return a null body when
        // the server sends none.
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosGetStaffsResponse getStaffs(String u, String d, Long p, PosGetStaffsRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosGetStaffsRequest> requestEntity = new HttpEntity<PosGetStaffsRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PosGetStaffsResponse> responseEntity = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/gs;d={d};p={p}")), HttpMethod.POST, requestEntity, PosGetStaffsResponse.class, urlVariables);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosGetStaffsResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosPairResponse pair(PosPairRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosPairRequest> requestEntity = new HttpEntity<PosPairRequest>(request, httpHeaders);
        ResponseEntity<PosPairResponse> responseEntity = null;
        try {
            // Uses the exchange overload without URI variables, since "/p" has no placeholders to
            // expand; the call goes to rootUrl + "/p".
            responseEntity = restTemplate.exchange((rootUrl .concat( "/p")), HttpMethod.POST, requestEntity, PosPairResponse.class);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosPairResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosGetZnapSvgResponse getZnapSvg(String u, String d, Long p, PosGetZnapSvgRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosGetZnapSvgRequest> requestEntity = new HttpEntity<PosGetZnapSvgRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PosGetZnapSvgResponse> responseEntity = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/zl;d={d};p={p}")), HttpMethod.POST, requestEntity, PosGetZnapSvgResponse.class, urlVariables);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosGetZnapSvgResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosLogoutStaffResponse logoutStaff(String u, String d, Long p, PosLogoutStaffRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosLogoutStaffRequest> requestEntity = new HttpEntity<PosLogoutStaffRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PosLogoutStaffResponse> responseEntity = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/s/los;d={d};p={p}")), HttpMethod.POST, requestEntity, PosLogoutStaffResponse.class, urlVariables);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosLogoutStaffResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosInstantRefundTxResponse instantRefundTx(String u, String d, Long p, PosInstantRefundTxRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosInstantRefundTxRequest> requestEntity = new HttpEntity<PosInstantRefundTxRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PosInstantRefundTxResponse> responseEntity = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/irtx;d={d};p={p}")), HttpMethod.POST, requestEntity, PosInstantRefundTxResponse.class, urlVariables);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosInstantRefundTxResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosRefundTxResponse refundTx(String u, String d, Long p, PosRefundTxRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosRefundTxRequest> requestEntity = new HttpEntity<PosRefundTxRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PosRefundTxResponse> responseEntity = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/rtx;d={d};p={p}")), HttpMethod.POST, requestEntity, PosRefundTxResponse.class, urlVariables);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosRefundTxResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosInitPairingResponse initPairing(PosInitPairingRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosInitPairingRequest> requestEntity = new HttpEntity<PosInitPairingRequest>(request, httpHeaders);
        ResponseEntity<PosInitPairingResponse> responseEntity = null;
        try {
            // Targets rootUrl + "/i"; the path contains no placeholders.
            responseEntity = restTemplate.exchange((rootUrl .concat( "/i")), HttpMethod.POST, requestEntity, PosInitPairingResponse.class);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosInitPairingResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosGetDataListResponse getDataList(String u, String d, Long p, PosGetDataListRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosGetDataListRequest> requestEntity = new HttpEntity<PosGetDataListRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PosGetDataListResponse> responseEntity = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/gdl;d={d};p={p}")), HttpMethod.POST, requestEntity, PosGetDataListResponse.class, urlVariables);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosGetDataListResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosCreateTxResponse createTx(String u, String d, Long p, PosCreateTxRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosCreateTxRequest> requestEntity = new HttpEntity<PosCreateTxRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PosCreateTxResponse> responseEntity = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/ctx;d={d};p={p}")), HttpMethod.POST, requestEntity, PosCreateTxResponse.class, urlVariables);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosCreateTxResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosCancelTxResponse cancelTx(String u, String d, Long p, PosCancelTxRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosCancelTxRequest> requestEntity = new HttpEntity<PosCancelTxRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PosCancelTxResponse> responseEntity = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/catx;d={d};p={p}")), HttpMethod.POST, requestEntity, PosCancelTxResponse.class, urlVariables);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosCancelTxResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosPollTxResultResponse pollTxResult(String u, String d, Long p, PosPollTxResultRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosPollTxResultRequest> requestEntity = new HttpEntity<PosPollTxResultRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PosPollTxResultResponse> responseEntity = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/ptxr;d={d};p={p}")), HttpMethod.POST, requestEntity, PosPollTxResultResponse.class, urlVariables);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosPollTxResultResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosUnpairResponse unpair(String u, String d, Long p, PosUnpairRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosUnpairRequest> requestEntity = new HttpEntity<PosUnpairRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PosUnpairResponse> responseEntity = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/up;d={d};p={p}")), HttpMethod.POST, requestEntity, PosUnpairResponse.class, urlVariables);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosUnpairResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosGetTxListResponse getTxList(String u, String d, Long p, PosGetTxListRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosGetTxListRequest> requestEntity = new HttpEntity<PosGetTxListRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PosGetTxListResponse> responseEntity = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/tl;d={d};p={p}")), HttpMethod.POST, requestEntity, PosGetTxListResponse.class, urlVariables);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosGetTxListResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

    @Override
    public PosLoginStaffResponse loginStaff(String u, String d, Long p, PosLoginStaffRequest request) {
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> acceptMediaTypes = new ArrayList<MediaType>();
        acceptMediaTypes.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(acceptMediaTypes);
        HttpEntity<PosLoginStaffRequest> requestEntity = new HttpEntity<PosLoginStaffRequest>(request, httpHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("p", p);
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        ResponseEntity<PosLoginStaffResponse> responseEntity = null;
        try {
            responseEntity = restTemplate.exchange((rootUrl .concat( "/{u}/s/lis;d={d};p={p}")), HttpMethod.POST, requestEntity, PosLoginStaffResponse.class, urlVariables);
        } catch (final RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        PosLoginStaffResponse responseValue = null;
        if (responseEntity!= null) {
            responseValue = responseEntity.getBody();
        }
        return responseValue;
    }

}
