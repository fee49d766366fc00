/*
 * Response counterpart of the pre-pairing request: a MobileResponse that adds the same one-time
 * token and key pair through the overridden OneTimeSecuredData accessors, each a plain field read
 * or write.
 */
package com.sellatia.api.mobile.model;

import com.belranix.mobile.rs.OneTimeSecuredData;

/**
 * Base class for response before pairing.
 * 
 */
public class BeforePairingMobileResponse extends MobileResponse implements OneTimeSecuredData
{

    /**
     * A fixed serialVersionUID lets Java serialization accept streams written by earlier builds of
     * this class; it has to be changed by hand if the fields change incompatibly.
     */
    private static final long serialVersionUID = -7829559132844133576L;

    // One time token value.
    private String oneTimeToken;

    // One time token key.
    private String oneTimeKey;

    @Override
    public String getOneTimeToken()
    {
        return oneTimeToken;
    }

    @Override
    public void setOneTimeToken(String oneTimeToken)
    {
        this.oneTimeToken = oneTimeToken;
    }

    @Override
    public String getOneTimeKey()
    {
        return oneTimeKey;
    }

    @Override
    public void setOneTimeKey(String oneTimeKey)
    {
        this.oneTimeKey = oneTimeKey;
    }

}
