/*
 * Calls the consumer gate endpoints over HTTP: setting, validating and resetting a paired
 * consumer's passcode, and validating, changing and resetting a password. Every method follows the
 * same path. It builds headers that accept JSON, wraps the request object as the POST body, fills
 * {u} into the path when the endpoint has one, posts through the shared RestTemplate and returns
 * the parsed body. The RestTemplate and base URL are set up once in the constructor and shared by
 * all calls. A RestClientException goes to restErrorHandler when one is set; otherwise it reaches
 * the caller.
 */
package com.sellatia.api.mobile.resource;

import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;
import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.gate.ConsumerChangePasscodeRequest;
import com.sellatia.api.mobile.model.gate.ConsumerChangePasswordRequest;
import com.sellatia.api.mobile.model.gate.ConsumerGateTokenResponse;
import com.sellatia.api.mobile.model.gate.ConsumerResetPasscodeRequest;
import com.sellatia.api.mobile.model.gate.ConsumerResetPasswordRequest;
import com.sellatia.api.mobile.model.gate.ConsumerValidatePasscodeRequest;
import com.sellatia.api.mobile.model.gate.ConsumerValidatePasswordRequest;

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

public final class ConsumerGateResource_ implements ConsumerGateResource {

    /**
     * Shared by every call, so swapping it through setRestTemplate changes the transport and
     * converters for all later requests.
     */
    private RestTemplate restTemplate;
    /**
     * Base path that every endpoint suffix is appended to; it is fixed in the constructor and has
     * no setter in this class.
     */
    private String rootUrl;
    /**
     * When non-null, this handler receives RestClientExceptions instead of letting them propagate,
     * and the failing call then returns null.
     */
    private RestErrorHandler restErrorHandler;

    public ConsumerGateResource_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/sellatia/v1/consumers";
        // Both converters are appended after whatever converters the RestTemplate registers by
        // default. RestTemplate uses the first converter in list order that can handle a type, so
        // the defaults win wherever both apply.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }
    

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Posts the request to /paired/{u}/passcodes/set. For u = "42" the path becomes rootUrl +
     * "/paired/42/passcodes/set". Returns the response body, which is null if the body is empty or
     * if an error was handled.
     */
    @Override
    public MobileResponse setPasscode(String u, ConsumerChangePasscodeRequest query) {
        // Stays null if the exchange fails and restErrorHandler consumes the exception.
        MobileResponse result = null;
        HttpHeaders headers;
        HttpEntity<? extends Object> request;
        HashMap<String, Object> uriVariables;
        headers = new HttpHeaders();
        // Only Accept is set here; the Content-Type of the body comes from the converter that
        // writes the request object.
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        request = new HttpEntity<ConsumerChangePasscodeRequest>(query, headers);
        uriVariables = new HashMap<String, Object>();
        // The key must match the {u} placeholder name, because RestTemplate looks up each
        // placeholder in this map and encodes the value into the URI.
        uriVariables.put("u", u);
        try {
            ResponseEntity<MobileResponse> re = restTemplate.exchange(((rootUrl+"/paired/{u}/passcodes/set")), HttpMethod.POST, request, MobileResponse.class, uriVariables);
            result = re.getBody();
        } catch (RestClientException e) {
            // With a handler the exception is consumed and the method returns null; without one
            // the same exception is rethrown.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw(e);
            }
        }
        return result;
    }

    /**
     * Posts the password check for u to /paired/{u}/passwords/validate and returns the token
     * response parsed from JSON, using the same flow as setPasscode.
     */
    @Override
    public ConsumerGateTokenResponse validatePassword(String u, ConsumerValidatePasswordRequest query) {
        ConsumerGateTokenResponse result = null;
        HttpHeaders headers;
        HttpEntity<? extends Object> request;
        HashMap<String, Object> uriVariables;
        headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        request = new HttpEntity<ConsumerValidatePasswordRequest>(query, headers);
        uriVariables = new HashMap<String, Object>();
        uriVariables.put("u", u);
        try {
            ResponseEntity<ConsumerGateTokenResponse> re = restTemplate.exchange(((rootUrl+"/paired/{u}/passwords/validate")), HttpMethod.POST, request, ConsumerGateTokenResponse.class, uriVariables);
            result = re.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw(e);
            }
        }
        return result;
    }

    /**
     * Posts to /paired/{u}/passwords/change and returns the generic MobileResponse, or null after
     * a handled error.
     */
    @Override
    public MobileResponse changePassword(String u, ConsumerChangePasswordRequest query) {
        MobileResponse result = null;
        HttpHeaders headers;
        HttpEntity<? extends Object> request;
        HashMap<String, Object> uriVariables;
        headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        request = new HttpEntity<ConsumerChangePasswordRequest>(query, headers);
        uriVariables = new HashMap<String, Object>();
        uriVariables.put("u", u);
        try {
            ResponseEntity<MobileResponse> re = restTemplate.exchange(((rootUrl+"/paired/{u}/passwords/change")), HttpMethod.POST, request, MobileResponse.class, uriVariables);
            result = re.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw(e);
            }
        }
        return result;
    }

    /**
     * Unlike the other methods, this one takes no u and posts straight to rootUrl +
     * "/passwords/reset". No URI variable map is built, so the exchange overload without variables
     * is used.
     */
    @Override
    public MobileResponse resetPassword(ConsumerResetPasswordRequest query) {
        MobileResponse result = null;
        HttpHeaders headers;
        HttpEntity<? extends Object> request;
        headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        request = new HttpEntity<ConsumerResetPasswordRequest>(query, headers);
        try {
            ResponseEntity<MobileResponse> re = restTemplate.exchange(((rootUrl+"/passwords/reset")), HttpMethod.POST, request, MobileResponse.class);
            result = re.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw(e);
            }
        }
        return result;
    }

    /**
     * Posts to /paired/{u}/passcodes/validate and, like validatePassword, returns a
     * ConsumerGateTokenResponse.
     */
    @Override
    public ConsumerGateTokenResponse validatePasscode(String u, ConsumerValidatePasscodeRequest query) {
        ConsumerGateTokenResponse result = null;
        HttpHeaders headers;
        HttpEntity<? extends Object> request;
        HashMap<String, Object> uriVariables;
        headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        request = new HttpEntity<ConsumerValidatePasscodeRequest>(query, headers);
        uriVariables = new HashMap<String, Object>();
        uriVariables.put("u", u);
        try {
            ResponseEntity<ConsumerGateTokenResponse> re = restTemplate.exchange(((rootUrl+"/paired/{u}/passcodes/validate")), HttpMethod.POST, request, ConsumerGateTokenResponse.class, uriVariables);
            result = re.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw(e);
            }
        }
        return result;
    }

    /**
     * Posts to /paired/{u}/passcodes/reset; errors and null results follow the same rules as the
     * other methods.
     */
    @Override
    public MobileResponse resetPasscode(String u, ConsumerResetPasscodeRequest query) {
        MobileResponse result = null;
        HttpHeaders headers;
        HttpEntity<? extends Object> request;
        HashMap<String, Object> uriVariables;
        headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        request = new HttpEntity<ConsumerResetPasscodeRequest>(query, headers);
        uriVariables = new HashMap<String, Object>();
        uriVariables.put("u", u);
        try {
            ResponseEntity<MobileResponse> re = restTemplate.exchange(((rootUrl+"/paired/{u}/passcodes/reset")), HttpMethod.POST, request, MobileResponse.class, uriVariables);
            result = re.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw(e);
            }
        }
        return result;
    }
}
