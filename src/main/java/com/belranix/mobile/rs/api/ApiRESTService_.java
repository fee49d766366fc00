/*
 * Implements ApiRESTService over Spring's RestTemplate. Every call writes its request through the
 * template's message converters and POSTs it to a fixed root URL plus a short path suffix. The
 * reply is read into the matching response type, with JSON requested through the Accept header.
 * The constructor builds the template and registers a JSON converter and a custom string
 * converter, and all eleven calls share that template, the root URL and the optional error
 * handler. Each call builds its own headers and request entity, so no per-request state is kept
 * between calls.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.bootstrap.AirportRequest;
import com.belranix.mobile.rs.api.bootstrap.AirportResponse;
import com.belranix.mobile.rs.api.bootstrap.BankCardRequest;
import com.belranix.mobile.rs.api.bootstrap.BankCardResponse;
import com.belranix.mobile.rs.api.bootstrap.BeaconQueryRequest;
import com.belranix.mobile.rs.api.bootstrap.BeaconQueryResponse;
import com.belranix.mobile.rs.api.bootstrap.BeaconUuidQueryRequest;
import com.belranix.mobile.rs.api.bootstrap.BeaconUuidQueryResponse;
import com.belranix.mobile.rs.api.bootstrap.PolicyReferenceRequest;
import com.belranix.mobile.rs.api.bootstrap.PolicyReferenceResponse;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.api.bootstrap.StaticDataPUIRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataPUIResponse;
import com.belranix.mobile.rs.api.bootstrap.StaticDataRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataResponse;
import com.belranix.mobile.rs.api.bootstrap.VersionRequest;
import com.belranix.mobile.rs.api.bootstrap.VersionResponse;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.Collections;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class ApiRESTService_
    implements ApiRESTService
{

    /**
     * Shared by every call. Replacing it through setRestTemplate changes the converters and
     * settings that all later calls use.
     */
    private RestTemplate restTemplate;
    /**
     * Each endpoint suffix is appended to this value with concat. The suffixes therefore start
     * with a slash and the root must not end with one.
     */
    private String rootUrl;
    /**
     * Optional. When non-null, it receives client exceptions and the call returns null instead of
     * throwing.
     */
    private RestErrorHandler restErrorHandler;

    /**
     * The two converters are appended after whatever RestTemplate registers by default.
     * RestTemplate tries converters in list order, so an earlier default converter that can handle
     * a type is chosen over these.
     */
    public ApiRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/boot/v3/api";
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Replaces the template as a whole. The converters added in the constructor are not added to
     * the new template, so whoever supplies it must configure it.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Sets the pattern every call here repeats: fresh headers, the request wrapped in an entity,
     * one POST through exchange, and the response body returned.
     */
    public SecurityQuestionResponse listSecurityChallenge(SecurityQuestionRequest securityQuestionRequest) {
        HttpHeaders headers_ = new HttpHeaders();
        // Only the Accept header is set. The request's content type is left to the converter that
        // writes the body.
        headers_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        // The caller's request becomes the entity body, sent together with the Accept header.
        HttpEntity<SecurityQuestionRequest> requestEntity_ = new HttpEntity<SecurityQuestionRequest>(securityQuestionRequest, headers_);
        // Stays null when the exchange fails and the error handler absorbs the exception.
        SecurityQuestionResponse result_ = null;
        try {
            // POSTs to rootUrl plus "/lsq". exchange also returns the status and headers, but only
            // the body is kept.
            ResponseEntity<SecurityQuestionResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/lsq"), HttpMethod.POST, requestEntity_, SecurityQuestionResponse.class);
            // getBody returns null for a reply without content, so callers can receive null from a
            // successful call as well.
            result_ = responseEntity_.getBody();
        } catch (RestClientException e) {
            // Only RestClientException is caught here; any other runtime exception passes straight
            // through to the caller.
            if (restErrorHandler!= null) {
                // With a handler, the exception stops here and the method falls through to return
                // null.
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                // Without a handler, the original exception propagates unchanged.
                throw e;
            }
        }
        return result_;
    }

    public BeaconUuidQueryResponse getBeaconUuidList(BeaconUuidQueryRequest beaconUuidQueryRequest) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<BeaconUuidQueryRequest> requestEntity_ = new HttpEntity<BeaconUuidQueryRequest>(beaconUuidQueryRequest, headers_);
        BeaconUuidQueryResponse result_ = null;
        try {
            // POSTs to rootUrl plus "/buq" and keeps only the BeaconUuidQueryResponse body.
            ResponseEntity<BeaconUuidQueryResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/buq"), HttpMethod.POST, requestEntity_, BeaconUuidQueryResponse.class);
            result_ = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    public StaticDataCountryResponse getStaticDataCountry(StaticDataCountryRequest getStaticDataCountryRequest) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<StaticDataCountryRequest> requestEntity_ = new HttpEntity<StaticDataCountryRequest>(getStaticDataCountryRequest, headers_);
        StaticDataCountryResponse result_ = null;
        try {
            // POSTs to rootUrl plus "/sdc".
            ResponseEntity<StaticDataCountryResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/sdc"), HttpMethod.POST, requestEntity_, StaticDataCountryResponse.class);
            result_ = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    public BeaconQueryResponse getBeaconQuery(BeaconQueryRequest getBeaconQueryRequest) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<BeaconQueryRequest> requestEntity_ = new HttpEntity<BeaconQueryRequest>(getBeaconQueryRequest, headers_);
        BeaconQueryResponse result_ = null;
        try {
            // POSTs to rootUrl plus "/bq".
            ResponseEntity<BeaconQueryResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/bq"), HttpMethod.POST, requestEntity_, BeaconQueryResponse.class);
            result_ = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    public StaticDataPUIResponse getStaticDataPUI(StaticDataPUIRequest getStaticDataPUIRequest) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<StaticDataPUIRequest> requestEntity_ = new HttpEntity<StaticDataPUIRequest>(getStaticDataPUIRequest, headers_);
        StaticDataPUIResponse result_ = null;
        try {
            // Uses "/sdp". getStaticDataPUITree sends the same request and response types to
            // "/sdpt", so the suffix is the only difference between the two calls.
            ResponseEntity<StaticDataPUIResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/sdp"), HttpMethod.POST, requestEntity_, StaticDataPUIResponse.class);
            result_ = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    public AirportResponse getAirport(AirportRequest getAirportRequest) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<AirportRequest> requestEntity_ = new HttpEntity<AirportRequest>(getAirportRequest, headers_);
        AirportResponse result_ = null;
        try {
            // POSTs to rootUrl plus "/ap".
            ResponseEntity<AirportResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/ap"), HttpMethod.POST, requestEntity_, AirportResponse.class);
            result_ = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    public BankCardResponse getBinMapping(BankCardRequest getBinMappingRequest) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<BankCardRequest> requestEntity_ = new HttpEntity<BankCardRequest>(getBinMappingRequest, headers_);
        BankCardResponse result_ = null;
        try {
            // POSTs to rootUrl plus "/bc", reading the reply as a BankCardResponse.
            ResponseEntity<BankCardResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/bc"), HttpMethod.POST, requestEntity_, BankCardResponse.class);
            result_ = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    public VersionResponse checkVersion(VersionRequest checkVersionRequest) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<VersionRequest> requestEntity_ = new HttpEntity<VersionRequest>(checkVersionRequest, headers_);
        VersionResponse result_ = null;
        try {
            // For example, the target is the root URL with "/version" appended by concat, and the
            // reply is read as a VersionResponse.
            ResponseEntity<VersionResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/version"), HttpMethod.POST, requestEntity_, VersionResponse.class);
            result_ = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    public StaticDataPUIResponse getStaticDataPUITree(StaticDataPUIRequest getStaticDataPUITreeRequest) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<StaticDataPUIRequest> requestEntity_ = new HttpEntity<StaticDataPUIRequest>(getStaticDataPUITreeRequest, headers_);
        StaticDataPUIResponse result_ = null;
        try {
            // Uses "/sdpt", unlike getStaticDataPUI, which uses "/sdp".
            ResponseEntity<StaticDataPUIResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/sdpt"), HttpMethod.POST, requestEntity_, StaticDataPUIResponse.class);
            result_ = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    public PolicyReferenceResponse requestPolicy(PolicyReferenceRequest requestPolicyRequest) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<PolicyReferenceRequest> requestEntity_ = new HttpEntity<PolicyReferenceRequest>(requestPolicyRequest, headers_);
        PolicyReferenceResponse result_ = null;
        try {
            // POSTs to rootUrl plus "/tcpp".
            ResponseEntity<PolicyReferenceResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/tcpp"), HttpMethod.POST, requestEntity_, PolicyReferenceResponse.class);
            result_ = responseEntity_.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    public StaticDataResponse getStaticData(StaticDataRequest getStaticDataRequest) {
        HttpHeaders headers_ = new HttpHeaders();
        headers_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<StaticDataRequest> requestEntity_ = new HttpEntity<StaticDataRequest>(getStaticDataRequest, headers_);
        StaticDataResponse result_ = null;
        try {
            // POSTs to rootUrl plus "/sd". concat builds the full path, so this call never reaches
            // the longer "/sdc", "/sdp" or "/sdpt" endpoints.
            ResponseEntity<StaticDataResponse> responseEntity_ = restTemplate.exchange(rootUrl.concat("/sd"), HttpMethod.POST, requestEntity_, StaticDataResponse.class);
            result_ = responseEntity_.getBody();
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
