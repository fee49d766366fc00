/*
 * Bundles a push-notification feedback request into an RsApiServiceInfo together with the
 * interface type and the reflective Method it targets, so the object carries both what to call and
 * what to send.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.mobilepush.UpdatePushNotificationUserFeedbackRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * Only static members are declared in this class.
 */
public abstract class PushNotificationRESTServiceInfoFactory {
    // Method which creates the ZNAP API information from the Rest interface
	// Service & the parameters
	
    public static RsApiServiceInfo updatePushNotificationUserFeedbackInfo(UpdatePushNotificationUserFeedbackRequest request) {
    	RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();    	
    	try {    		
            // The parameter types must match PushNotificationRESTService exactly: two String
            // values followed by the request type. getDeclaredMethod only searches methods
            // declared on that interface itself.
            rsApiInfo.setApiMethod(PushNotificationRESTService.class.getDeclaredMethod("updatePushNotificationUserFeedback", String.class, String.class, UpdatePushNotificationUserFeedbackRequest.class));
        } catch (NoSuchMethodException nsme) {
            // The checked NoSuchMethodException becomes an unchecked IllegalArgumentException, so
            // callers need no throws clause, but a signature mismatch only shows up when this
            // runs.
            throw new IllegalArgumentException("[updatePushNotificationUserFeedback] info not correctly generated!");
        }
        rsApiInfo.setZnapRequest(request);
        
        // Set the API interface type
        rsApiInfo.setApiInterfaceType(PushNotificationRESTService.class);
		
        return rsApiInfo;
    }
    
}
