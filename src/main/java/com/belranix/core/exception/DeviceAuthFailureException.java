/*
 * Checked exception for a failed device authentication that can carry name-value details, such as
 * the remaining retry count, to whoever catches it. The pair list starts null and is created on
 * the first added pair, so until then getNameValuePairs returns null.
 */
package com.belranix.core.exception;

import com.belranix.core.NameValuePair;
import com.belranix.core.NameValuePairContainer;

import java.util.ArrayList;
import java.util.List;

public class DeviceAuthFailureException
        extends Exception
        implements NameValuePairContainer {
    private static final long serialVersionUID = 2703075582213116086L;
    private List<NameValuePair> nameValuePairs;

    public DeviceAuthFailureException() {
    }

    public DeviceAuthFailureException(String message) {
        super(message);
    }

    public DeviceAuthFailureException(Throwable cause) {
        super(cause);
    }

    public DeviceAuthFailureException(String message, Throwable cause) {
        super(message, cause);
    }

    public List<NameValuePair> getNameValuePairs() {
        return this.nameValuePairs;
    }

    /**
     * Stores the given list reference itself, so later calls to setRetryLeft and addNameValuePair
     * append to that caller-supplied list.
     */
    public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

    /**
     * Appends a "retryLeft" pair with the count in decimal, so 3 gives the value "3"; calling it
     * twice adds two pairs rather than replacing the first.
     */
    public void setRetryLeft(int retryLeft) {
        if (this.nameValuePairs == null) {
            this.nameValuePairs = new ArrayList(1);
        }
        this.nameValuePairs.add(new NameValuePair("retryLeft", String.valueOf(retryLeft)));
    }

    public void addNameValuePair(String key, String value) {
        if (this.nameValuePairs == null) {
            this.nameValuePairs = new ArrayList();
        }
        this.nameValuePairs.add(new NameValuePair(key, value));
    }
}
