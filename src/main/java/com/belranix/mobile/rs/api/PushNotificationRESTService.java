/*
 * Declares a single REST endpoint that posts push-notification user feedback and reads back a JSON
 * response, plus accessors for replacing the HTTP template.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.mobilepush.UpdatePushNotificationUserFeedbackRequest;
import com.belranix.mobile.rs.api.mobilepush.UpdatePushNotificationUserFeedbackResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * PushNotificationRESTService_ uses the same root URL and the same two converters in the same
 * order, so changing one of them without the other makes the two disagree.
 */
@Rest (rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/pns", 
converters = { MappingJackson2HttpMessageConverter.class, CustomStringHttpMessageConverter.class})
public interface PushNotificationRESTService {

    RestTemplate getRestTemplate();

    void setRestTemplate(RestTemplate restTemplate);

    // {u} and {d} are bound to the parameters u and d by name, and the request object becomes the
    // POST body. PushNotificationRESTServiceInfoFactory looks this method up by name and parameter
    // types, so renaming it or changing its parameters breaks that lookup at runtime.
    @Post("/{u}/upnuf;d={d}")
    @Accept("application/json")
    UpdatePushNotificationUserFeedbackResponse updatePushNotificationUserFeedback(
    		String u,
    		String d,   		
    		UpdatePushNotificationUserFeedbackRequest request);
    
}
