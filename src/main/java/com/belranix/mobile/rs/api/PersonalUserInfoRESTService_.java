/*
 * Sends personal-user-info operations to a remote service as JSON POSTs through a Spring
 * RestTemplate. Each of the four operations builds the same Accept header, puts u and d into a
 * variable map, appends its own path suffix to rootUrl and sends its argument as the body. The
 * reply is read into a PUIResponse. The template, its converters and rootUrl are set once in the
 * instance initializer and shared by every call. restErrorHandler decides whether a
 * RestClientException reaches the caller or is handed off, in which case the method returns null.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.api.pui.PUIRequest;
import com.belranix.mobile.rs.api.pui.PUIResponse;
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

public final class PersonalUserInfoRESTService_
    implements PersonalUserInfoRESTService
{

    /**
     * When null, each method rethrows any RestClientException; when set, the handler receives the
     * exception and the method goes on to return null.
     */
    private RestErrorHandler restErrorHandler;
    private RestTemplate restTemplate;
    /**
     * Base for every request URL; each method joins its suffix on with String.concat, so a
     * trailing slash here would produce a double slash.
     */
    private String rootUrl;

    {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/pui";
        // Both converters are appended after the ones RestTemplate registers by default, and
        // Spring uses the first converter in the list that accepts a type, so these are consulted
        // only after the defaults.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * A replacement template is used as is by all later calls; the two converters added in the
     * initializer are not copied onto it.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * RestTemplate fills {u} and {d} from urlVariables, so u = "abc" and d = "x1" post to rootUrl
     * + "/abc/am;d=x1", with d carried as a matrix parameter of the last segment.
     */
    public PUIResponse addMember(String u, String d, PUIRequest request) {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity< ? > requestEntity = new HttpEntity(request, headers);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        // Stays null when restErrorHandler absorbs a failure, and can also be null if the response
        // carries no body.
        PUIResponse result = null;
        try {
            String url = this.rootUrl.concat("/{u}/am;d={d}");
            HttpEntity< ? > httpEntity = requestEntity;
            ResponseEntity<PUIResponse> responseEntity = restTemplate.exchange(url, HttpMethod.POST, httpEntity, PUIResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result;
    }

    /**
     * Same flow as addMember, posting to the um suffix.
     */
    public PUIResponse updateMember(String u, String d, PUIRequest request) {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity< ? > requestEntity = new HttpEntity(request, headers);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        PUIResponse result = null;
        try {
            String url = this.rootUrl.concat("/{u}/um;d={d}");
            HttpEntity< ? > httpEntity = requestEntity;
            ResponseEntity<PUIResponse> responseEntity = restTemplate.exchange(url, HttpMethod.POST, httpEntity, PUIResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result;
    }

    /**
     * Sends the dummy ZnapRequest as the JSON body with the gm suffix; it uses POST like the other
     * operations rather than GET.
     */
    public PUIResponse getMembers(String u, String d, ZnapRequest dummy) {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity< ? > requestEntity = new HttpEntity(dummy, headers);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        PUIResponse result = null;
        try {
            String url = this.rootUrl.concat("/{u}/gm;d={d}");
            HttpEntity< ? > httpEntity = requestEntity;
            ResponseEntity<PUIResponse> responseEntity = restTemplate.exchange(url, HttpMethod.POST, httpEntity, PUIResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result;
    }

    /**
     * Same flow as addMember, posting the PUIRequest to the rm suffix; the result is the server's
     * PUIResponse or null under the same rules.
     */
    public PUIResponse removeMember(String u, String d, PUIRequest request) {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity< ? > requestEntity = new HttpEntity(request, headers);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("d", d);
        urlVariables.put("u", u);
        PUIResponse result = null;
        try {
            String url = this.rootUrl.concat("/{u}/rm;d={d}");
            HttpEntity< ? > httpEntity = requestEntity;
            ResponseEntity<PUIResponse> responseEntity = restTemplate.exchange(url, HttpMethod.POST, httpEntity, PUIResponse.class, urlVariables);
            result = responseEntity.getBody();
        } catch (RestClientException e) {
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
        }
        return result;
    }

}
