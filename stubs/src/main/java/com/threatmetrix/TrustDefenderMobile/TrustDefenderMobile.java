// Stand-in for the ThreatMetrix profiling SDK (not served): no device profiling; a request succeeds, keeps or makes a session id and completes its callback.
package com.threatmetrix.TrustDefenderMobile;

import android.content.Context;

import java.util.UUID;

public class TrustDefenderMobile {

    public enum THMStatusCode {
        THM_OK, THM_Internal_Error
    }

    private String sessionId;
    private ProfileNotifyV2 notifier;

    /** Nothing here waits on a network, so there is no timeout to keep. */
    public void setTimeout(int seconds) {
    }

    public void setSessionID(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCompletionNotifier(ProfileNotifyV2 notifier) {
        this.notifier = notifier;
    }

    public THMStatusCode doProfileRequest(Context context, String orgId) {
        if (orgId == null || context == null) {
            return THMStatusCode.THM_Internal_Error;
        }
        if (sessionId == null || sessionId.length() == 0) {
            sessionId = UUID.randomUUID().toString().replace("-", "");
        }
        return THMStatusCode.THM_OK;
    }

    /** Profiles, then hands the status to the completion notifier (on the calling thread). */
    public THMStatusCode doProfileRequest(Context context, String orgId, String fpServer, String url, int options)
            throws InterruptedException {
        THMStatusCode status = doProfileRequest(context, orgId);
        if (notifier != null) {
            notifier.complete(status);
        }
        return status;
    }
}
