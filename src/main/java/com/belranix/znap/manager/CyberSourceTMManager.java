/*
 * Runs device profiling through one static TrustDefenderMobile object shared by every instance. It
 * uses the E2E log track id as the session id and the release organisation id. doProfile(Context)
 * reports the status through a completion notifier to the listener set with setOnDoProfileListner,
 * while doProfile() returns the session id only when the status is THM_OK. A separate counter
 * tracks risk failures against MAX_RETRY_COUNT.
 */
package com.belranix.znap.manager;

import android.content.Context;

import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.E2ELogManager_;
import com.threatmetrix.TrustDefenderMobile.ProfileNotifyV2;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile.THMStatusCode;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class CyberSourceTMManager {
	protected static String	TAG					=	CyberSourceTMManager.class.getSimpleName();
	private static TrustDefenderMobile	profile					= 	new TrustDefenderMobile();
	
	@RootContext
	protected Context context;
	private onDoProfileListener mOnDoProfileListener;
	private int				riskFailureCount		=	0;
	
	public interface onDoProfileListener {
		public void onDoProfile(THMStatusCode code);
	}
	
	public void setOnDoProfileListner(onDoProfileListener listener) {
		mOnDoProfileListener = listener;
	}
	
	/**
	 * An InterruptedException from the request is caught and ignored here.
	 */
	public void doProfile(final Context context) {
		try {
			doProfile(context, new ProfileNotifyV2() {

                @Override
                public void complete(THMStatusCode arg0) {
                    if (mOnDoProfileListener != null) {
                        mOnDoProfileListener.onDoProfile(arg0);
                    }
                }
            });
		}
		catch (InterruptedException e) {}
	}

	private void doProfile(final Context context, ProfileNotifyV2 profileNotify) throws InterruptedException {
		profile.setTimeout(CyberSourceTMConfiguration.SESSION_TIME_OUT);
        // The notifier is replaced on every call, because the profiling object is static and
        // shared.
        profile.setCompletionNotifier(profileNotify);
        int profile_flags = 255;

        profile.setSessionID(getSessionId());
        profile.doProfileRequest(context, getORGId(), null, null, profile_flags);
	}
	
	private String getSessionId() {
		String sessionId = E2ELogManager_.getInstance_(context).getTrackId();
		return sessionId;
	}
    
    private String getORGId() {
		return CyberSourceTMConfiguration.ORG_ID_RELEASE;
    }
    
    /**
     * Example: a THM_OK status with track id "abc" returns "abc"; any other status, or any
     * exception, returns an empty string.
     */
    public String doProfile() {
	    String sessionId = getSessionId();
        try {
	        profile.setTimeout(CyberSourceTMConfiguration.SESSION_TIME_OUT);
	        profile.setSessionID(sessionId);
	        
	        THMStatusCode status = profile.doProfileRequest(context, getORGId());
	        return validStatus(status, sessionId);
        } catch (Exception e) {
	        Log.d(TAG, "Threat matrix do profile error : " + e.getMessage());
        }
	    return "";
    }
    
    private String validStatus(THMStatusCode status, String sessionId) {
	    if (status != THMStatusCode.THM_OK)
	    	return "";
	    else
	    	return sessionId;
    }
    
    /**
     * Example: after three addRiskFailureCount calls the count is 3, which meets MAX_RETRY_COUNT,
     * so this returns true until resetRiskFailureCount runs.
     */
    public boolean riskFailureOverLimit() {
    	return riskFailureCount >= CyberSourceTMConfiguration.MAX_RETRY_COUNT;
    }
    
    public int getRiskFailureCount() {
		return riskFailureCount;
	}
    
    public void addRiskFailureCount() {
		riskFailureCount++;
	}

	public void resetRiskFailureCount() {
		riskFailureCount = 0;
	}

}
