/*
 * Implements ConsumerResource as a blocking HTTP client built on Spring's RestTemplate, with one
 * method per consumer endpoint under a root URL set in the constructor. Each call method builds
 * headers asking for application/json and wraps them, with any request body, in an HttpEntity.
 * Where the path has placeholders, it maps each one to its value; it then appends the endpoint
 * path to rootUrl and lets exchange send the request and decode the reply into the method's
 * response class. A RestClientException goes to restErrorHandler with a null result when a handler
 * is set, and is rethrown otherwise. All calls share the restTemplate field, which setRestTemplate
 * can replace.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.info.ConsumerChangeEmailRequest;
import com.sellatia.api.mobile.model.info.ConsumerCreateMobileNumberRequest;
import com.sellatia.api.mobile.model.info.ConsumerMissingInfoResponse;
import com.sellatia.api.mobile.model.info.ConsumerNameRequest;
import com.sellatia.api.mobile.model.info.ConsumerNameResponse;
import com.sellatia.api.mobile.model.info.ConsumerUpdateMobileNumberRequest;
import com.sellatia.api.mobile.model.info.GetPuisResponse;
import com.sellatia.api.mobile.model.info.UpdatePuiRequest;
import com.sellatia.api.mobile.model.passcode.ChangePasscodeRequest;
import com.sellatia.api.mobile.model.passcode.ResetPasscodeRequest;
import com.sellatia.api.mobile.model.registration.ConsumerCreateRequest;
import com.sellatia.api.mobile.model.registration.ConsumerCreateResponse;
import com.sellatia.api.mobile.model.settings.ConsumerSettingsResponse;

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

public final class ConsumerResource_
    implements ConsumerResource
{

    /**
     * Shared by every call method and read afresh on each call, so a template swapped in through
     * setRestTemplate takes effect on the next request.
     */
    private RestTemplate restTemplate;
    /**
     * Prefix for every request: each method copies it into a fresh StringBuilder and appends its
     * own path, so no call ever modifies it.
     */
    private String rootUrl;
    /**
     * When non-null, failed calls are reported here and return null instead of throwing; when
     * null, the RestClientException reaches the caller.
     */
    private RestErrorHandler restErrorHandler;

    /**
     * Creates the template and appends the Jackson JSON converter and
     * CustomStringHttpMessageConverter to its converter list; they live on this template instance
     * only, so a template passed to setRestTemplate does not get them automatically.
     */
    public ConsumerResource_() {
        this.restTemplate = new RestTemplate();
        this.rootUrl = "http://192.168.2.31:9080/sellatia/v1/consumers";
        // Added after the template's default converters; RestTemplate asks converters in list
        // order and uses the first that can read the response type, so defaults earlier in the
        // list take precedence.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }



    @Override
    public RestTemplate getRestTemplate() {
        // Returns the live instance, not a copy, so interceptors or converters the caller adds to
        // it apply to all later calls on this object.
        return restTemplate;
    }

    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        // A null template is accepted here; the next call then throws NullPointerException, which
        // the RestClientException catch blocks do not intercept.
        this.restTemplate = restTemplate;
    }

    /**
     * GETs rootUrl + "/paired/{u}/settings"; with u = "42" the request goes to rootUrl +
     * "/paired/42/settings" and the JSON reply is decoded into ConsumerSettingsResponse.
     */
    @Override
    public ConsumerSettingsResponse getConsumerSettings(String u) {

        // Only the Accept header is set here; for calls that carry a body, the converter that
        // writes it supplies the Content-Type.
        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        // The list holds a single parsed entry, so the server is asked for JSON only.
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);

        // The key must match the {u} placeholder exactly; RestTemplate expands the template from
        // this map and throws IllegalArgumentException if a placeholder has no entry.
        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("/paired/{u}/settings");

        ConsumerSettingsResponse responseBody;
        try {
            // exchange expands the template, sends the request and decodes the body; with the
            // default response error handler a 4xx or 5xx status raises a subclass of
            // RestClientException, as do I/O failures, so all of them reach the catch below.
            ResponseEntity<ConsumerSettingsResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.GET, requestEntity, ConsumerSettingsResponse.class, urlVariables);
            // getBody() is null when the reply carries no body, so a null return does not by
            // itself mean the error handler ran.
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            // With a handler the exception is consumed and the method returns null, so callers
            // must null-check the result; without one the original exception propagates unchanged.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                // The assignment is needed so responseBody is definitely assigned before the
                // return below; Java rejects the code otherwise.
                responseBody = null;
            } else {
                // Compiles without a throws clause because RestClientException is unchecked.
                throw e;
            }
        }
        // Reached either with the decoded body or with null after the handler consumed a failure.
        return responseBody;
    }

    /**
     * GETs rootUrl + "/paired/{u}/info/missing" and decodes the reply into
     * ConsumerMissingInfoResponse; request building and error handling match getConsumerSettings.
     */
    @Override
    public ConsumerMissingInfoResponse getConsumerMissingInfo(String u) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);

        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("/paired/{u}/info/missing");

        ConsumerMissingInfoResponse responseBody;
        try {
            ResponseEntity<ConsumerMissingInfoResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.GET, requestEntity, ConsumerMissingInfoResponse.class, urlVariables);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * GETs the collection at rootUrl + "/paired/{u}/info/puis"; updatePui addresses one entry of
     * it by appending "/{puiId}".
     */
    @Override
    public GetPuisResponse getPuis(String u) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);

        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("/paired/{u}/info/puis");

        GetPuisResponse responseBody;
        try {
            ResponseEntity<GetPuisResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.GET, requestEntity, GetPuisResponse.class, urlVariables);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * POSTs consumerNamesRequest to rootUrl + "/paired/{u}/info/names"; the body is serialized by
     * the first registered converter that can write its type, and the reply is decoded into
     * ConsumerNameResponse.
     */
    @Override
    public ConsumerNameResponse setConsumerName(String u, ConsumerNameRequest consumerNamesRequest) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<ConsumerNameRequest> requestEntity = new HttpEntity<ConsumerNameRequest>(consumerNamesRequest, httpHeaders);

        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("/paired/{u}/info/names");

        ConsumerNameResponse responseBody;
        try {
            ResponseEntity<ConsumerNameResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.POST, requestEntity, ConsumerNameResponse.class, urlVariables);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * POSTs to rootUrl + "/paired/{u}/info/mobileNumbers", the same path setMobileNumber uses with
     * PUT, so the HTTP method alone tells the server which of the two operations is meant.
     */
    @Override
    public MobileResponse createMobileNumber(String u, ConsumerCreateMobileNumberRequest consumerCreateMobileNumberRequest) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<ConsumerCreateMobileNumberRequest> requestEntity = new HttpEntity<ConsumerCreateMobileNumberRequest>(consumerCreateMobileNumberRequest, httpHeaders);

        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("/paired/{u}/info/mobileNumbers");

        MobileResponse responseBody;
        try {
            // MobileResponse is the reply type shared by createMobileNumber, resetPasscode,
            // unpair, setPasscode, updatePui, changeEmail and setMobileNumber.
            ResponseEntity<MobileResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.POST, requestEntity, MobileResponse.class, urlVariables);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * POSTs resetPasscodeRequest to rootUrl + "/paired/{u}/passcodes/reset"; like the other write
     * calls it returns MobileResponse, or null when a set error handler consumed a failure.
     */
    @Override
    public MobileResponse resetPasscode(String u, ResetPasscodeRequest resetPasscodeRequest) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<ResetPasscodeRequest> requestEntity = new HttpEntity<ResetPasscodeRequest>(resetPasscodeRequest, httpHeaders);

        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("/paired/{u}/passcodes/reset");

        MobileResponse responseBody;
        try {
            ResponseEntity<MobileResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.POST, requestEntity, MobileResponse.class, urlVariables);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * POSTs with no body: the entity carries only the Accept header, so the request is defined by
     * the method and the path rootUrl + "/paired/{u}/unpair" alone.
     */
    @Override
    public MobileResponse unpair(String u) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);

        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("/paired/{u}/unpair");

        MobileResponse responseBody;
        try {
            ResponseEntity<MobileResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.POST, requestEntity, MobileResponse.class, urlVariables);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * POSTs changePasscodeRequest to rootUrl + "/paired/{u}/passcodes/set", the sibling of the
     * path used by resetPasscode.
     */
    @Override
    public MobileResponse setPasscode(String u, ChangePasscodeRequest changePasscodeRequest) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<ChangePasscodeRequest> requestEntity = new HttpEntity<ChangePasscodeRequest>(changePasscodeRequest, httpHeaders);

        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("/paired/{u}/passcodes/set");

        MobileResponse responseBody;
        try {
            ResponseEntity<MobileResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.POST, requestEntity, MobileResponse.class, urlVariables);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Expands two placeholders; with u = "7" and _puiId = "3" the POST goes to rootUrl +
     * "/paired/7/info/puis/3" carrying updatePuiRequest as its body.
     */
    @Override
    public MobileResponse updatePui(String u, String _puiId, UpdatePuiRequest updatePuiRequest) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<UpdatePuiRequest> requestEntity = new HttpEntity<UpdatePuiRequest>(updatePuiRequest, httpHeaders);

        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        // The map key is "puiId", not the parameter name, because it must equal the {puiId}
        // placeholder in the template built below.
        urlVariables.put("puiId", _puiId);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("/paired/{u}/info/puis/{puiId}");

        MobileResponse responseBody;
        try {
            // Both variables come from one map keyed by name, so their position in the template
            // does not affect the lookup.
            ResponseEntity<MobileResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.POST, requestEntity, MobileResponse.class, urlVariables);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * The only call without a consumer identifier: it POSTs consumerCreateRequest straight to
     * rootUrl with no extra path and decodes the reply into ConsumerCreateResponse.
     */
    @Override
    public ConsumerCreateResponse createConsumer(ConsumerCreateRequest consumerCreateRequest) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<ConsumerCreateRequest> requestEntity = new HttpEntity<ConsumerCreateRequest>(consumerCreateRequest, httpHeaders);

        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");

        ConsumerCreateResponse responseBody;
        try {
            // The template has no placeholders, so the exchange overload without a variables map
            // is used.
            ResponseEntity<ConsumerCreateResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.POST, requestEntity, ConsumerCreateResponse.class);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * POSTs consumerChangeEmailRequest to rootUrl + "/paired/{u}/info/emails" and returns the
     * decoded MobileResponse.
     */
    @Override
    public MobileResponse changeEmail(String u, ConsumerChangeEmailRequest consumerChangeEmailRequest) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<ConsumerChangeEmailRequest> requestEntity = new HttpEntity<ConsumerChangeEmailRequest>(consumerChangeEmailRequest, httpHeaders);

        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("/paired/{u}/info/emails");

        MobileResponse responseBody;
        try {
            ResponseEntity<MobileResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.POST, requestEntity, MobileResponse.class, urlVariables);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }

    /**
     * Uses PUT on rootUrl + "/paired/{u}/info/mobileNumbers"; createMobileNumber targets the same
     * path with POST, so changing the method here would send a create instead of an update.
     */
    @Override
    public MobileResponse setMobileNumber(String u, ConsumerUpdateMobileNumberRequest consumerUpdateMobileNumberRequest) {

        HttpHeaders httpHeaders = new HttpHeaders();
        List<MediaType> mediaTypeList = new ArrayList<MediaType>();
        mediaTypeList.add(MediaType.parseMediaType("application/json"));
        httpHeaders.setAccept(mediaTypeList);

        // Populate the headers in an HttpEntity object to use for the request
        HttpEntity<ConsumerUpdateMobileNumberRequest> requestEntity = new HttpEntity<ConsumerUpdateMobileNumberRequest>(consumerUpdateMobileNumberRequest, httpHeaders);

        Map<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("u", u);
        StringBuilder urlTemplateBuilder = new StringBuilder(rootUrl);
        urlTemplateBuilder.append("");
        urlTemplateBuilder.append("/paired/{u}/info/mobileNumbers");

        MobileResponse responseBody;
        try {
            ResponseEntity<MobileResponse> responseEntity = restTemplate.exchange(urlTemplateBuilder.toString(), HttpMethod.PUT, requestEntity, MobileResponse.class, urlVariables);
            responseBody = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                responseBody = null;
            } else {
                throw e;
            }
        }
        return responseBody;
    }


}
