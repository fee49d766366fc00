/*
 * Implements the push-notification feedback call by posting the request body to rootUrl plus
 * "/{u}/upnuf;d={d}", asking for JSON and decoding the reply. The class holds its own
 * RestTemplate, which setRestTemplate can replace. A RestClientException goes to restErrorHandler,
 * in which case the method returns null; when no handler is set, the exception is rethrown.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.mobilepush.UpdatePushNotificationUserFeedbackRequest;
import com.belranix.mobile.rs.api.mobilepush.UpdatePushNotificationUserFeedbackResponse;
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

public final class PushNotificationRESTService_
    implements PushNotificationRESTService
{
    private RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    public PushNotificationRESTService_() {
        restTemplate = new RestTemplate();
        rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/pns";
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new CustomStringHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * A replacement template has none of the converters added in the constructor, so it must
     * already be able to decode JSON into the response type.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * Example: u "a1" and d "b2" post to rootUrl + "/a1/upnuf;d=b2". The map keys must match the
     * placeholder names, and the returned body may be null if the server sends no content.
     */
    @Override
    public UpdatePushNotificationUserFeedbackResponse updatePushNotificationUserFeedback(String u, String d, UpdatePushNotificationUserFeedbackRequest request) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        HttpEntity<UpdatePushNotificationUserFeedbackRequest> requestEntity_ = new HttpEntity<UpdatePushNotificationUserFeedbackRequest>(request, httpHeaders_);
        HashMap<String, Object> urlVariables_ = new HashMap<String, Object>();
        urlVariables_.put("u", u);
        urlVariables_.put("d", d);
        ResponseEntity<UpdatePushNotificationUserFeedbackResponse> responseEntity_ = null;
        UpdatePushNotificationUserFeedbackResponse result_ = null;
        try {
            responseEntity_ = restTemplate.exchange((rootUrl +"/{u}/upnuf;d={d}"), HttpMethod.POST,requestEntity_, UpdatePushNotificationUserFeedbackResponse.class, urlVariables_);
            result_ = responseEntity_.getBody();
            return result_;
        } catch (RestClientException e) {
            // With a handler set, the exception never reaches the caller, and the method ends at
            // the final return with null.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

}
