package com.sellatia.api.mobile.model.passcode;

import com.sellatia.api.mobile.model.datatype.GateToken;

/**
 * The reset passcode request.
 *  
 *
 */
public class ResetPasscodeRequest extends ChangePasscodeRequest {

    /**
     * Serial Version Id.
     */
    private static final long serialVersionUID = 7034336451488329525L;
    
    /**
     * <p>The gateToken storing the all gate data</p>.
     */
    private GateToken gateToken;

    /**
     * @return the gateToken
     */
    public GateToken getGateToken() {
        // Unlike PayRequest, which carries its gate token as a String, this holds a GateToken
        // object and is null when unset.
        return gateToken;
    }

    /**
     * @param gateToken the gateToken to set
     */
    public void setGateToken(GateToken gateToken) {
        this.gateToken = gateToken;
    }

}
