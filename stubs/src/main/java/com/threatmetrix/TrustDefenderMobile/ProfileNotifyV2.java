// Stand-in for the ThreatMetrix profiling SDK (not served): the completion callback of a profiling request.
package com.threatmetrix.TrustDefenderMobile;

public interface ProfileNotifyV2 {
    void complete(TrustDefenderMobile.THMStatusCode statusCode);
}
