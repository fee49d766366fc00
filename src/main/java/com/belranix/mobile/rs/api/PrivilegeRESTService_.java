/*
 * Calls a remote HTTP service for coupon, loyalty program and followed-merchant operations, with
 * one method per endpoint. Each method sends a POST with the request object as its body and reads
 * the reply into a typed response. The constructor builds the RestTemplate and root URL that every
 * method shares, and setRestTemplate can replace the template afterwards. Each call fills the URL
 * variables u and d into rootUrl plus an endpoint segment, calls exchange and returns the body. On
 * a RestClientException a method either hands it to restErrorHandler and returns null, or rethrows
 * it when no handler is set.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.privilege.AddCouponRequest;
import com.belranix.mobile.rs.api.privilege.AddCouponResponse;
import com.belranix.mobile.rs.api.privilege.GetCouponRequest;
import com.belranix.mobile.rs.api.privilege.GetCouponResponse;
import com.belranix.mobile.rs.api.privilege.GetFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.GetFollowedMerchantResponse;
import com.belranix.mobile.rs.api.privilege.GetLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.privilege.GetLoyaltyProgramResponse;
import com.belranix.mobile.rs.api.privilege.ListCouponRequest;
import com.belranix.mobile.rs.api.privilege.ListCouponResponse;
import com.belranix.mobile.rs.api.privilege.ListFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.ListFollowedMerchantResponse;
import com.belranix.mobile.rs.api.privilege.ListLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.privilege.ListLoyaltyProgramResponse;
import com.belranix.mobile.rs.api.privilege.UpdateFollowedMerchantRequest;
import com.belranix.mobile.rs.api.privilege.UpdateLoyaltyProgramRequest;
import com.belranix.mobile.rs.api.user.ListMerchantRequest;
import com.belranix.mobile.rs.api.user.ListMerchantResponse;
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

/**
 * All thirteen endpoint methods below repeat the same sequence of headers, URL variables, exchange
 * and error handling, so a change to any of these has to be made in each of them.
 */
public final class PrivilegeRESTService_
    implements PrivilegeRESTService
{
    /**
     * Performs every HTTP exchange in this class and is replaced as a whole by setRestTemplate.
     */
    private RestTemplate restTemplate;
    /**
     * Assigned only in the constructor; each method appends "/{u}/<segment>;d={d}" to it and lets
     * RestTemplate expand the placeholders.
     */
    private String rootUrl;
    /**
     * When null, every RestClientException propagates to the caller; when non-null, the failing
     * method returns null instead of throwing.
     */
    private RestErrorHandler restErrorHandler;

    /**
     * Each instance builds its own RestTemplate, so converters and settings are not shared between
     * instances.
     */
    public PrivilegeRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/privs";
        // The JSON converter writes request objects and reads responses. Both converters are
        // appended after the converters RestTemplate registers by default, and RestTemplate uses
        // the first converter in list order that can handle a given type and media type.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    /**
     * Returns the live template, so changes made to it affect every later call.
     */
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * The new template is used as given: the two converters added in the constructor belong to the
     * old template, so the replacement must already be able to read JSON into the response types.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Posts an UpdateLoyaltyProgramRequest to the "uloyp" segment and returns the decoded
     * GetLoyaltyProgramResponse; the steps below are the template every other method here follows.
     */
    @Override
    public GetLoyaltyProgramResponse updateLoyaltyProgram(String u, String d, UpdateLoyaltyProgramRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        // Only the Accept header is set; the Content-Type of the body comes from whichever
        // converter writes the request object.
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<UpdateLoyaltyProgramRequest> requestEntity_ = new HttpEntity<UpdateLoyaltyProgramRequest>(request, httpHeaders_);
        // Values are matched to the placeholders by key, so the keys must equal {u} and {d} in the
        // template; a missing key makes URI expansion fail before any request is sent.
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<GetLoyaltyProgramResponse> responseEntity_ = null;
        GetLoyaltyProgramResponse result_ = null;
        try {
            // Example: u "a1" and d "b2" expand to rootUrl + "/a1/uloyp;d=b2", so d travels as a
            // matrix-style parameter on the last path segment rather than as a query string, and
            // both values are URI-encoded during expansion.
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/uloyp;d={d}"), HttpMethod.POST,requestEntity_, GetLoyaltyProgramResponse.class, urlVariables_);
            // The body may be null when the server replies without content, and the caller then
            // receives null.
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                // The exception stops at the handler, so control falls through to the final return
                // and the method yields null.
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        // Reached only after the handler path, when result_ still holds its initial null.
        return result_;
    }

    /**
     * Posts to "lloyp"; listMerchantLoyaltyPrograms sends the same request and response types to
     * "lmerlp", so the two differ only in endpoint.
     */
    @Override
    public ListLoyaltyProgramResponse listLoyaltyPrograms(String u, String d, ListLoyaltyProgramRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<ListLoyaltyProgramRequest> requestEntity_ = new HttpEntity<ListLoyaltyProgramRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<ListLoyaltyProgramResponse> responseEntity_ = null;
        ListLoyaltyProgramResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/lloyp;d={d}"), HttpMethod.POST,requestEntity_, ListLoyaltyProgramResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Posts to "acoup" and returns AddCouponResponse, with the same header, URL-variable and
     * null-on-handled-failure behaviour as updateLoyaltyProgram.
     */
    @Override
    public AddCouponResponse addCoupon(String u, String d, AddCouponRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AddCouponRequest> requestEntity_ = new HttpEntity<AddCouponRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<AddCouponResponse> responseEntity_ = null;
        AddCouponResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/acoup;d={d}"), HttpMethod.POST,requestEntity_, AddCouponResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Uses the same request and response types as updateLoyaltyProgram and differs only in the
     * "aloyp" segment, so calling the wrong method sends an identical payload to a different
     * endpoint.
     */
    @Override
    public GetLoyaltyProgramResponse addLoyaltyProgram(String u, String d, UpdateLoyaltyProgramRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<UpdateLoyaltyProgramRequest> requestEntity_ = new HttpEntity<UpdateLoyaltyProgramRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<GetLoyaltyProgramResponse> responseEntity_ = null;
        GetLoyaltyProgramResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/aloyp;d={d}"), HttpMethod.POST,requestEntity_, GetLoyaltyProgramResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Uses ListMerchantRequest and ListMerchantResponse from the user package rather than the
     * privilege package, and posts to "lavailfolm" under this service's root URL.
     */
    @Override
    public ListMerchantResponse listMerchants(String u, String d, ListMerchantRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<ListMerchantRequest> requestEntity_ = new HttpEntity<ListMerchantRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<ListMerchantResponse> responseEntity_ = null;
        ListMerchantResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/lavailfolm;d={d}"), HttpMethod.POST,requestEntity_, ListMerchantResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Posts to "lfolm" and returns ListFollowedMerchantResponse.
     */
    @Override
    public ListFollowedMerchantResponse listFollowedMerchants(String u, String d, ListFollowedMerchantRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<ListFollowedMerchantRequest> requestEntity_ = new HttpEntity<ListFollowedMerchantRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<ListFollowedMerchantResponse> responseEntity_ = null;
        ListFollowedMerchantResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/lfolm;d={d}"), HttpMethod.POST,requestEntity_, ListFollowedMerchantResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Posts to "lcoup". Like every method here it uses POST even for a read, so the request object
     * always travels in the body and never in the query string.
     */
    @Override
    public ListCouponResponse listCoupons(String u, String d, ListCouponRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<ListCouponRequest> requestEntity_ = new HttpEntity<ListCouponRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<ListCouponResponse> responseEntity_ = null;
        ListCouponResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/lcoup;d={d}"), HttpMethod.POST,requestEntity_, ListCouponResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Posts to "ufolm"; addFollowedMerchant sends the same UpdateFollowedMerchantRequest and
     * expects the same GetFollowedMerchantResponse, and only the segment differs.
     */
    @Override
    public GetFollowedMerchantResponse updateFollowedMerchant(String u, String d, UpdateFollowedMerchantRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<UpdateFollowedMerchantRequest> requestEntity_ = new HttpEntity<UpdateFollowedMerchantRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<GetFollowedMerchantResponse> responseEntity_ = null;
        GetFollowedMerchantResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/ufolm;d={d}"), HttpMethod.POST,requestEntity_, GetFollowedMerchantResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Posts to "gcoup" and returns GetCouponResponse.
     */
    @Override
    public GetCouponResponse getCoupon(String u, String d, GetCouponRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<GetCouponRequest> requestEntity_ = new HttpEntity<GetCouponRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<GetCouponResponse> responseEntity_ = null;
        GetCouponResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/gcoup;d={d}"), HttpMethod.POST,requestEntity_, GetCouponResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Posts to "afolm" with the same body type that updateFollowedMerchant uses.
     */
    @Override
    public GetFollowedMerchantResponse addFollowedMerchant(String u, String d, UpdateFollowedMerchantRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<UpdateFollowedMerchantRequest> requestEntity_ = new HttpEntity<UpdateFollowedMerchantRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<GetFollowedMerchantResponse> responseEntity_ = null;
        GetFollowedMerchantResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/afolm;d={d}"), HttpMethod.POST,requestEntity_, GetFollowedMerchantResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Posts to "gloyp" and returns the same GetLoyaltyProgramResponse type as updateLoyaltyProgram
     * and addLoyaltyProgram.
     */
    @Override
    public GetLoyaltyProgramResponse getLoyaltyProgram(String u, String d, GetLoyaltyProgramRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<GetLoyaltyProgramRequest> requestEntity_ = new HttpEntity<GetLoyaltyProgramRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<GetLoyaltyProgramResponse> responseEntity_ = null;
        GetLoyaltyProgramResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/gloyp;d={d}"), HttpMethod.POST,requestEntity_, GetLoyaltyProgramResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Posts to "gfolm"; its response type is the one that addFollowedMerchant and
     * updateFollowedMerchant also return.
     */
    @Override
    public GetFollowedMerchantResponse getFollowedMerchant(String u, String d, GetFollowedMerchantRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<GetFollowedMerchantRequest> requestEntity_ = new HttpEntity<GetFollowedMerchantRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<GetFollowedMerchantResponse> responseEntity_ = null;
        GetFollowedMerchantResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/gfolm;d={d}"), HttpMethod.POST,requestEntity_, GetFollowedMerchantResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Posts to "lmerlp" with ListLoyaltyProgramRequest, the same types listLoyaltyPrograms uses.
     */
    @Override
    public ListLoyaltyProgramResponse listMerchantLoyaltyPrograms(String u, String d, ListLoyaltyProgramRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<ListLoyaltyProgramRequest> requestEntity_ = new HttpEntity<ListLoyaltyProgramRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<ListLoyaltyProgramResponse> responseEntity_ = null;
        ListLoyaltyProgramResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/lmerlp;d={d}"), HttpMethod.POST,requestEntity_, ListLoyaltyProgramResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

}
