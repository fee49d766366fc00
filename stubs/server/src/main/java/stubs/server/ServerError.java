// Replacement server for the app's backends: an error answer, coded as the app's ServiceErrorCode.
package stubs.server;

import com.belranix.mobile.rs.ServiceErrorCode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Thrown by a handler; answered in plain JSON (errorCode, errorMessage, nvps, timestamp) with HTTP
 * 400, the error status whose body the app reads (StubServer).
 */
public final class ServerError extends Exception {

    private static final long serialVersionUID = 1L;

    final ServiceErrorCode code;
    final Map<String, String> nvps = new LinkedHashMap<String, String>();

    public ServerError(ServiceErrorCode code) {
        super(code.getMessage());
        this.code = code;
    }

    public ServerError nvp(String key, String value) {
        nvps.put(key, value);
        return this;
    }
}
