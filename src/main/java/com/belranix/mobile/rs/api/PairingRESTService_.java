package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.api.pairing.PairResponse;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import java.util.ArrayList;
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

public final class PairingRESTService_
    implements PairingRESTService
{

    private RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    public PairingRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/oapi/v3/pair";
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public PairResponse requestPairingOneTimePassword(PairRequest request) {
        HttpHeaders zPrefsHeaders = new HttpHeaders();
        List<MediaType> zPrefsAcceptableMediaTypes = new ArrayList<MediaType>();
        zPrefsAcceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        zPrefsHeaders.setAccept(zPrefsAcceptableMediaTypes);
        HttpEntity<PairRequest> zPrefsRequestEntity = new HttpEntity<PairRequest>(request, zPrefsHeaders);
        ResponseEntity<PairResponse> zPrefsResponseEntity = null;
        PairResponse zPrefsResult = null;
        try {
            zPrefsResponseEntity = restTemplate.exchange((rootUrl.concat("/rpp")), HttpMethod.POST, zPrefsRequestEntity, PairResponse.class);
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

    public SecurityQuestionResponse getRandomSecurityQuestion(SecurityQuestionRequest request) {
        HttpHeaders zPrefsHeaders = new HttpHeaders();
        List<MediaType> zPrefsAcceptableMediaTypes = new ArrayList<MediaType>();
        zPrefsAcceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        zPrefsHeaders.setAccept(zPrefsAcceptableMediaTypes);
        HttpEntity<SecurityQuestionRequest> zPrefsRequestEntity = new HttpEntity<SecurityQuestionRequest>(request, zPrefsHeaders);
        ResponseEntity<SecurityQuestionResponse> zPrefsResponseEntity = null;
        SecurityQuestionResponse zPrefsResult = null;
        try {
            zPrefsResponseEntity = restTemplate.exchange((rootUrl.concat("/grsq")), HttpMethod.POST, zPrefsRequestEntity, SecurityQuestionResponse.class);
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

    public PairResponse confirmPairing(PairRequest request) {
        HttpHeaders zPrefsHeaders = new HttpHeaders();
        List<MediaType> zPrefsAcceptableMediaTypes = new ArrayList<MediaType>();
        zPrefsAcceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        zPrefsHeaders.setAccept(zPrefsAcceptableMediaTypes);
        HttpEntity<PairRequest> zPrefsRequestEntity = new HttpEntity<PairRequest>(request, zPrefsHeaders);
        ResponseEntity<PairResponse> zPrefsResponseEntity = null;
        PairResponse zPrefsResult = null;
        try {
            zPrefsResponseEntity = restTemplate.exchange((rootUrl.concat("/cp")), HttpMethod.POST, zPrefsRequestEntity, PairResponse.class);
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

    public PairResponse initPairing(PairRequest request) {
        HttpHeaders zPrefsHeaders = new HttpHeaders();
        List<MediaType> zPrefsAcceptableMediaTypes = new ArrayList<MediaType>();
        zPrefsAcceptableMediaTypes.add(MediaType.parseMediaType("application/json"));
        zPrefsHeaders.setAccept(zPrefsAcceptableMediaTypes);
        HttpEntity<PairRequest> zPrefsRequestEntity = new HttpEntity<PairRequest>(request, zPrefsHeaders);
        ResponseEntity<PairResponse> zPrefsResponseEntity = null;
        PairResponse zPrefsResult = null;
        try {
            zPrefsResponseEntity = restTemplate.exchange((rootUrl.concat("/i")), HttpMethod.POST, zPrefsRequestEntity, PairResponse.class);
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
