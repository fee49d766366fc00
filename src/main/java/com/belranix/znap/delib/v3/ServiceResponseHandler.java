/*
 * Callbacks for a service call's three outcomes: success, server error code, or thrown failure.
 */
package com.belranix.znap.delib.v3;

import java.util.Map;

public interface ServiceResponseHandler {

    void onSuccess(String response);

    void onServerException(int errCode, String errMessage, Map<String, String> nameValuePairs);

    void onError(Throwable error);

}
