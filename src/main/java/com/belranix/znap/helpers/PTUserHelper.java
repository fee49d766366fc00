package com.belranix.znap.helpers;

import com.belranix.mobile.rs.api.pairing.v5.InitPairingResponse;
import com.belranix.mobile.rs.component.UserVersion;

/**
 * Helper methods for PT users.
 */
public class PTUserHelper
{
    /**
     * Whether the server response describes an incomplete registration
     * of a user whose version is known and is not PT1.0.
     */
    public static boolean isPTUser(InitPairingResponse response)
    {
        // The order of the checks matters: each null check guards the call after it. A null
        // version gives false.
        return (response != null)
               && 
               (response.getIncompleteRegistration()) 
               && 
               (response.getUserVersion() != null) 
               && 
               !(response.getUserVersion().equals(UserVersion.PT1_0.name()))
               ;
    }
}
